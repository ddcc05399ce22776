package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 模块功能加密配置；the library only caches what DSDataEncryptRemotingService returns.
 */
@Data
public class EncryptMouldConfig implements Serializable {

    private static final long serialVersionUID = 1L;
}
