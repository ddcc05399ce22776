package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 加密共享设置；the library only passes it through the remote services.
 */
@Data
public class EncryptShareSetting implements Serializable {

    private static final long serialVersionUID = 1L;
}
