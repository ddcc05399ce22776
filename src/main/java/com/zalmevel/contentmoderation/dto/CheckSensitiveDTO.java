package com.zalmevel.contentmoderation.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词检测结果；the library only passes it through DSSensitiveCommonRemotingService.
 */
@Data
public class CheckSensitiveDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
