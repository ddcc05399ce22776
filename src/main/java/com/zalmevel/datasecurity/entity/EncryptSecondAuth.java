package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 二次认证数据；the library only passes it through the remote services.
 */
@Data
public class EncryptSecondAuth implements Serializable {

    private static final long serialVersionUID = 1L;
}
