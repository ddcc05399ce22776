/*
 * Implements DSShareRemotingService. getEncryptShareSetting returns null for any EncryptShare,
 * including null, so the caller gets no share setting.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptShare;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

public class DefaultDSShareRemotingService implements DSShareRemotingService {
    @Override
    public EncryptShareSetting getEncryptShareSetting(EncryptShare encryptShare) {
        return null;
    }
}
