/*
 * Implements DSSensitiveWordBSRemotingService; both overloads of getSensitiveWordBaseSetting
 * return null.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

public class DefaultDSSensitiveWordBSRemotingService implements DSSensitiveWordBSRemotingService {
    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey) {
        return null;
    }

    /**
     * Passing a modelCode changes nothing: this overload returns the same null as the tenant-only
     * one.
     */
    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey, String modelCode) {
        return null;
    }
}
