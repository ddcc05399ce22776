/*
 * Carries one sensitive-word log record: the matched words, the submitted content, the caller IP
 * and URL, the tenant, the scan type and the employee.
 */
package com.zalmevel.contentmoderation.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

/**
 * 敏感词日志DTO
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class SensitiveLogDTO implements Serializable {

    /**
     * Lombok adds a null check to the setter and the all-args constructor, which throw
     * NullPointerException on null, but the no-args constructor leaves this field null.
     */
    @NonNull
    private List<String> wordsList;
    //上送内容
    private String content;
    //ip地址
    private String ipAddr;
    //调用接口 url
    private String requestUrl;
    //租户
    @NotEmpty
    private String tenantKey;
    //检测类型
    @NotNull
    private Integer scanType;
    //员工ID
    @NotNull
    private Long employeeId;
}
