/*
 * Implements the key lookup by returning null for every tenant and employee, so callers always see
 * no bound key.
 */
package com.zalmevel.datasecurity.remote.authenticator.impl;

import com.zalmevel.datasecurity.remote.authenticator.AuthenticatorRemotingService;

public class DefaultAuthenticatorRemotingService implements AuthenticatorRemotingService {
    @Override
    public String getAuthenticatorKey(String tenantKey, Long employeeId) {
        return null;
    }
}
