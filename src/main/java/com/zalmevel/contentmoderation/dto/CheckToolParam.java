/*
 * Holds the input for a sensitive-content check: a single string or a string map, plus a tenant
 * key, a module code and the check action, which defaults to DEFAULT.
 */
package com.zalmevel.contentmoderation.dto;

import com.zalmevel.datasecurity.enums.CheckHandleEnums;

import java.util.Map;

import lombok.Data;

@Data
public class CheckToolParam {
    private String contentStr;

    private Map<String,String> contentMap;

    private String tenantKey;

    private String moduleCode;

    //敏感检查动作
    private CheckHandleEnums HandleType = CheckHandleEnums.DEFAULT;


    /**
     * Fills only the string form and the tenant key, so contentMap and moduleCode stay null.
     */
    public CheckToolParam(String contentStr, String tenantKey) {
        this.contentStr = contentStr;
        this.tenantKey = tenantKey;
    }

    public CheckToolParam(Map contentMap, String tenantKey) {
        this.contentMap = contentMap;
        this.tenantKey = tenantKey;
    }

    public CheckToolParam() {
    }
}
