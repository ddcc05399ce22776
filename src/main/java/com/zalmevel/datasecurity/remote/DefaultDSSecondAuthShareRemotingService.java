/*
 * Implements DSSecondAuthShareRemotingService. Both share lookups return null, and
 * isNeedSecondAuth returns false for every input. No state is held between calls.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.DsSecondAuthShare;
import com.zalmevel.datasecurity.entity.EncryptSecondAuth;

import java.util.List;

public class DefaultDSSecondAuthShareRemotingService implements DSSecondAuthShareRemotingService {
    @Override
    public DsSecondAuthShare getSecondAuthShare(DsSecondAuthShare dsSecondAuthShare, Long employeeId, String tenantKey) {
        return null;
    }

    /**
     * Because the answer is always false, any caller that gates access on this check sees second
     * authentication as never required.
     */
    @Override
    public boolean isNeedSecondAuth(EncryptSecondAuth encryptSecondAuth, Long employeeId, String tenantKey) {
        return false;
    }

    @Override
    public List<DsSecondAuthShare> getSecondAuthShareByList(List<Long> targetIds, String mouldCode, String itemCode, Long employeeId, String tenantKey) {
        return null;
    }
}
