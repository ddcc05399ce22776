package com.zalmevel.contentmoderation.dto.sensitive;

import java.io.Serializable;

import lombok.Data;

/**
 * 内容审核参数；the library only passes it through DSSensitiveCommonRemotingService.
 */
@Data
public class CheckContentParam implements Serializable {

    private static final long serialVersionUID = 1L;
}
