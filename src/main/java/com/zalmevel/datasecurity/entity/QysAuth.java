package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 契约锁认证链接请求，posted as JSON to the contract-lock cloud.
 */
@Data
public class QysAuth implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;
}
