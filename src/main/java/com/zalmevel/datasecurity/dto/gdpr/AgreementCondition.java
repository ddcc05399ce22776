/*
 * Carries the paging, filter and client context fields for an agreement query. Lombok @Data
 * generates the accessors, equals, hashCode and toString. @Accessors(chain = true) makes each
 * setter return this, so calls can be chained.
 */
package com.zalmevel.datasecurity.dto.gdpr;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 协议条件查询
 */
@Data
@Accessors(chain = true)
public class AgreementCondition implements Serializable {

    private final static long serialVersionUID = -5588577698992233476L;

    /**
     * 页号
     */
    private Long current;

    /**
     * 条数
     */
    private Long pageSize;
    /**
     * 协议模板名称
     */
    private String agreementName;
    /**
     * 租户标识
     */
    private String tenantKey;
    /**
     * 创建人
     */
    private Long employeeId;
    /**
     * ids
     */
    private List<Long> ids;
    /**
     * 用户iP地址
     */
    private String clientIp;
    /**
     * langId
     */
    private Integer langId;

}
