package com.zalmevel.datasecurity.dto.gdpr;

import java.io.Serializable;

import lombok.Data;

/**
 * 隐私协议：PrivacyAgreementBrowser lists these as picker items, chosen by id and shown by the
 * "name" data key.
 */
@Data
public class AgreementDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 协议ID
     */
    private Long id;

    /**
     * 协议模板名称
     */
    private String name;
}
