/*
 * Implements DSSecondAuthCommonRemotingService; getRealTargetId returns null for every id and
 * tenant key.
 */
package com.zalmevel.datasecurity.remote;

public class DefaultDSSecondAuthCommonRemotingService implements DSSecondAuthCommonRemotingService {
    @Override
    public Long getRealTargetId(Long id, String tenantKey) {
        return null;
    }
}
