package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 加密共享数据；the library only passes it through DSShareRemotingService.
 */
@Data
public class EncryptShare implements Serializable {

    private static final long serialVersionUID = 1L;
}
