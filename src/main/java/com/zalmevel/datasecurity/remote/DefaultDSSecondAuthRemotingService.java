/*
 * Implements DSSecondAuthRemotingService. getEncryptSecondAuthSetting ignores its argument and
 * returns null, so callers must handle a missing second-auth setting.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptSecondAuth;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;

public class DefaultDSSecondAuthRemotingService implements DSSecondAuthRemotingService {
    @Override
    public EncryptSecondAuthSetting getEncryptSecondAuthSetting(EncryptSecondAuth encryptSecondAuth) {
        return null;
    }
}
