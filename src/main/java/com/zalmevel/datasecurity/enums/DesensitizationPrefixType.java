package com.zalmevel.datasecurity.enums;

/**
 * 加密脱敏-前缀
 */
public class DesensitizationPrefixType {

    /**
     * 脱敏前缀
     */
    public static final String DESENSITIZATION_STR = "desensitization__";
    /**
     * 加密前缀
     */
    public static final String ENCRYPTION_STR = "encryption__";
}
