/*
 * Lombok @Data message naming the tenant, module, item, table, field and primary key of data to
 * mask.
 */
package com.zalmevel.datasecurity.dto;

import lombok.Data;

@Data
public class InitEncryptMessage {

    private String tenantKey;
    //模块编码
    private String mouldCode;
    //项目编码
    private String itemCode;
    //模块表名
    private String tableName;
    //脱敏字段
    private String fieldName;
    //主键id
    private String primaryKey;
    //带数据模块表名
    private String dataTableName;
}
