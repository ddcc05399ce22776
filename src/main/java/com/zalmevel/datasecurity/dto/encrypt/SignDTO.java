package com.zalmevel.datasecurity.dto.encrypt;

import java.io.Serializable;

import lombok.Data;

/**
 * 签名数据；named only in EncryptCommonService, which nothing implements.
 */
@Data
public class SignDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
