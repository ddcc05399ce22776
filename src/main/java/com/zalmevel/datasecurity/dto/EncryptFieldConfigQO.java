/*
 * Query parameters: module codes, tenant key and an optional enableEncrypt filter, where null
 * means no filter.
 */
package com.zalmevel.datasecurity.dto;

import java.util.List;

import lombok.Data;

/**
 * 查询是否开启脱敏功能参数
 *
 */
@Data
public class EncryptFieldConfigQO {

    List<String> mouldCode;
    /**
     * 租户key
     */
    String tenantKey;
    /**
     * true:仅返回开启脱敏功能的；flase，仅返回未开启脱敏功能的；入参没有就传null
     */
    Boolean enableEncrypt;
}
