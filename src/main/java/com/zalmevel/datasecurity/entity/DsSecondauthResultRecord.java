package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 二次认证结果记录；the library only passes it through DSCommonRemotingService.
 */
@Data
public class DsSecondauthResultRecord implements Serializable {

    private static final long serialVersionUID = 1L;
}
