/*
 * Request parameters for one contract-lock identity check: who is checked, in which language and
 * mode, whether it is a second check, and where the flow returns afterwards.
 */
package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 契约锁身份认证请求
 */
@Data
public class EncryptQysAuthManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tenantKey;
    //认证人员ID，为空时取当前登录人
    private Long userId;
    //认证人员姓名
    private String userName;
    private Integer langId;
    //是否二次认证
    private boolean secondAuth;
    //认证方式，为空时为FACE
    private String authType;
    //认证成功跳转地址
    private String successPage;
    //为1时采用腾讯认证
    private String tencentMode;
    //授权ID
    private String authId;
}
