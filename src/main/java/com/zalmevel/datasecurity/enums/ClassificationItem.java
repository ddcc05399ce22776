package com.zalmevel.datasecurity.enums;

/**
 * 密级校验的功能标识 in CheckResourceSeclevel; the library names no value.
 */
public enum ClassificationItem {
}
