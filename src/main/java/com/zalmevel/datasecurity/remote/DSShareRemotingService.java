/*
 * Single-method contract returning the share setting for an EncryptShare request.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptShare;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

/**
 * 字段加密分享接口
 */
public interface DSShareRemotingService {

    EncryptShareSetting getEncryptShareSetting(EncryptShare share);

}
