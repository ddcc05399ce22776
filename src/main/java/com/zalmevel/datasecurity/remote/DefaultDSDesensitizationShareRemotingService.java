/*
 * Implements DSDesensitizationShareRemotingService. hasPermission answers false for any id and
 * permission type, and the data, permission-type and privacy lookups all return null. The class
 * keeps no state.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.DesensitizationShare;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;

import java.util.List;
import java.util.Map;

public class DefaultDSDesensitizationShareRemotingService implements DSDesensitizationShareRemotingService {
    @Override
    public List<DesensitizationShare> hasData(List<EncryptFieldConfig> encryptFieldConfigs, String tenantKey) {
        return null;
    }

    /**
     * The primitive result means a permission check made through this class never grants access.
     */
    @Override
    public boolean hasPermission(Long id, Integer permissionType) {
        return false;
    }

    @Override
    public String getPermissionType(Long id, Long employeeId, String tenantKey) {
        return null;
    }

    /**
     * Batch lookups return null instead of a map keyed by id, so a caller cannot look up any id in
     * the result without a null check.
     */
    @Override
    public Map<Long, String> batchGetPermissionType(List<Long> ids, Long employeeId, String tenantKey) {
        return null;
    }

    @Override
    public Map<Long, Boolean> batchGetPrivacyType(List<Long> ids, Long employeeId, String tenantKey) {
        return null;
    }
}
