package com.zalmevel.datasecurity.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词审批；the library only passes it through DSSensitiveApproveRemotingService.
 */
@Data
public class SensitiveWordApproveTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
