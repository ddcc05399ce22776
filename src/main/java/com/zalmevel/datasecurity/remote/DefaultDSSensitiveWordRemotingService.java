/*
 * Implements DSSensitiveWordRemotingService. scanSensitive returns null without scanning anything,
 * and both getSensitiveScanResult overloads return null for any task id.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;

public class DefaultDSSensitiveWordRemotingService implements DSSensitiveWordRemotingService {
    @Override
    public SensitiveScanResult scanSensitive(SensitiveScanParam sensitiveScanParam) {
        return null;
    }

    /**
     * A result lookup by task id returns null here whether or not a tenant key is given, matching
     * the null that scanSensitive returns.
     */
    @Override
    public SensitiveScanResult getSensitiveScanResult(String taskId) {
        return null;
    }

    @Override
    public SensitiveScanResult getSensitiveScanResult(String taskId, String tenantKey) {
        return null;
    }
}
