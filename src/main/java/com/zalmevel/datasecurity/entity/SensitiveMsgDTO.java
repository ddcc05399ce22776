/*
 * One sensitive-word hit as a queue message: the words matched, the query and body parameters, the
 * URL, address, employee, tenant and time.
 */
package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 敏感词命中消息，sent to the queue GetWaySensitiveScanLog. Field names follow DsSensitiveScanLog.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SensitiveMsgDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The all-arguments constructor takes these fields in declaration order, so reordering them
     * changes which value each positional argument fills.
     */
    private Integer sensitiveScanCode;
    private String sensitiveScanMsg;
    private String sensitiveWords;
    private String reqParam;
    private String bodyParam;
    //命中时间，毫秒
    private Long createTime;
    private Long employeeId;
    private String requestUrl;
    private String ipAddr;
    private String tenantKey;
}
