package com.zalmevel.datasecurity.enums;

/**
 * 字段加密初始化
 */
public class EncryptMqType {

    /**
     * 执行加密字段初始化的TOPIC
     */
    public static final String INITENCRYPTFIELDDATA = "initEncryptFieldData";

}
