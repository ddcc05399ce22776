/*
 * Carries the outcome of a classification check: on failure, result and msg go together, and on a
 * pass the checked request comes back.
 */
package com.zalmevel.datasecurity.dto.classification;

import java.io.Serializable;

import lombok.Data;

/**
 * 密级校验结果
 */
@Data
public class VerifyClassificationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    //-校验是否通过，未通过时为false
    private boolean result;
    //-未通过原因
    private String msg;
    //-通过时的校验请求（保密期限已按默认值补全）
    private VerifyClassificationRequest request;
}
