/*
 * One stored row of encrypted field data; the mapper finds it again by its id and tenant key
 * together.
 */
package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 脱敏字段数据：模块数据存储表中的一行
 */
@Data
public class EncryptFieldData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 模块主键ID
     */
    private Long id;

    /**
     * 租户标识
     */
    private String tenantKey;

    /**
     * 脱敏字段密文
     */
    private String encryptData;
}
