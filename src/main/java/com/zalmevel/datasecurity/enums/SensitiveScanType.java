package com.zalmevel.datasecurity.enums;

/**
 * 敏感词扫描场景类型 in SensitiveScanParam; the library names no value.
 */
public enum SensitiveScanType {
}
