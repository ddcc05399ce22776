/*
 * Serializable request holding a security level, validity end date, operator ID and tenant key;
 * Lombok adds an empty constructor and one taking all four in declared order.
 */
package com.zalmevel.datasecurity.dto.classification;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 密级校验信息对象
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VerifyClassificationRequest implements Serializable {

    private static final long serialVersionUID = 649884240804742140L;

    //-密级等级
    private Integer secLevel;
    //-密改有效性截至日期
    private String validity;
    //-操作人员ID
    private Long empId;
    // 租户标识
    private String tenantKey;

}
