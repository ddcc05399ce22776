package com.zalmevel.datasecurity.enums;

/**
 * 脱敏类型范围, named only in EncryptCommonService, which nothing implements.
 */
public enum TransDesensitizationType {
}
