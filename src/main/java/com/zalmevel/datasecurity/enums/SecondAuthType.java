/*
 * Enumerates the second-authentication methods, each carrying a string code, a numeric label id
 * and a display name.
 */
package com.zalmevel.datasecurity.enums;

/**
 * 二次验证方式枚举
 */
public enum SecondAuthType {
    DynamicPassword("10", 103262L, "动态密码"),
    DynamicToken("20", 103263L, "动态令牌"),
    SecondAuthPassword("30", 103264L, "二次验证密码"),
    CAAuth("40", 103265L, "CA验证"),
    QYS("50", 117466L, "契约锁"),
    QYS_SRV("70", 158231L, "契约锁服务签署"),
    QYS_UKEY("80", 158232L, "契约锁Ukey签署"),
    TOTP("90", 284325L, "手机令牌");
    /**
     * Codes run from "10" to "90" in steps of ten but skip "60", so ordinal position does not
     * track the code value; the fields have no setters and keep their constructor values.
     */
    private String id;
    private Long labelId;
    private String labelName;

    SecondAuthType(String id, Long label, String labelName) {
        this.id = id;
        this.labelId = label;
        this.labelName = labelName;
    }

    public String getId() {
        return id;
    }

    public Long getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

}
