package com.zalmevel.datasecurity.dto;

import lombok.Data;

/**
 * 查询分级的Req
 *
 */
@Data
public class ClassificationOptionQO {


    /**
     * 租户key
     */
    private String tenantKey;
    /**
     * 语言ID
     */
    private Integer langId;
}
