package com.zalmevel.datasecurity.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 脱敏使用范围；the library only passes it through DSDesensitizationShareRemotingService.
 */
@Data
public class DesensitizationShare implements Serializable {

    private static final long serialVersionUID = 1L;
}
