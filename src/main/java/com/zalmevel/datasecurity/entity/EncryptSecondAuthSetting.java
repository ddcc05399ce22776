package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 二次认证设置；the library only passes it through the remote services.
 */
@Data
public class EncryptSecondAuthSetting implements Serializable {

    private static final long serialVersionUID = 1L;
}
