package com.zalmevel.datasecurity.enums;

/**
 * 加密脱敏-类型
 */
public class DesensitizationType {

    /**
     * 加密
     */
    public static final String ENCRYPTION = "encryption";

    /**
     * 脱敏
     */
    public static final String DESENSITIZATION = "desensitization";

    /**
     * 过滤
     */
    public static final String DISPLAY = "display";

}
