/*
 * Single-method remote contract returning the second-authentication setting for an
 * EncryptSecondAuth request.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptSecondAuth;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;

/**
 * 字段加密二次验证远程调用接口
 */
public interface DSSecondAuthRemotingService {

    EncryptSecondAuthSetting getEncryptSecondAuthSetting(EncryptSecondAuth encryptSecondAuth);

}
