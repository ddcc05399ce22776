/*
 * Enumerates three check-handling rules, each pairing a lowercase code string returned by getName
 * with a description.
 */
package com.zalmevel.datasecurity.enums;

/**
 * 校验处理规则
 */
public enum CheckHandleEnums {

    DELETE("delete", "删除处理"),
    DESENSITIZE("desensitize", "脱敏处理"),
    /**
     * DEFAULT defers to each word's own configured handling instead of fixing delete or
     * desensitize.
     */
    DEFAULT("default", "默认按词的配置处理");

    private final String name;
    private final String description;

    CheckHandleEnums(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
