/*
 * Implements DSCommonRemotingService with methods that do no work and keep no state. Every query
 * returns null, the single-resource security-level check returns false, and the save and delete
 * methods return without acting. hasAuditLog and clearEncryptFieldCache return a null Boolean. The
 * class has no fields, so calls can come in any order and never affect one another.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.datasecurity.dto.encrypt.EncryptFieldQueryCondition;
import com.zalmevel.datasecurity.entity.CheckResourceSeclevel;
import com.zalmevel.datasecurity.entity.DsSecondauthResultRecord;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public class DefaultDSCommonRemotingService implements DSCommonRemotingService {
    @Override
    public boolean checkResourceSeclevel(CheckResourceSeclevel checkResourceSeclevel) {
        // The primitive boolean result cannot be null, so a single-resource check through this
        // class reports false for any input, including a null argument.
        return false;
    }

    @Override
    public List<CheckResourceSeclevel> checkResourceSeclevel(List<CheckResourceSeclevel> checkResourceSeclevel) {
        // The list overload returns null rather than an empty list, so a caller that iterates the
        // result must check for null first.
        return null;
    }

    @Override
    public List<Map<String, Object>> getResourceSeclevel(String mouldCode, List<String> resourceIds, String tenantKey) {
        return null;
    }

    /**
     * Both the configs and the tenant key are ignored and nothing is stored, so a later
     * getEncryptFieldConfigs call still returns null.
     */
    @Override
    public void saveEncryptFieldConfigs(List<EncryptFieldConfig> encryptFieldConfigs, String tenantKey) {

    }

    @Override
    public void deleteEncryptFieldConfigs(List<Long> ids, String tenantKey) {

    }

    /**
     * Returns null instead of handing back the given page, so a caller cannot rely on getting its
     * Page object back, filled or empty.
     */
    @Override
    public Page queryEncryptFieldConfigsByMouldCode(Page page, String tenantKey, List<String> mouldList, List<String> itemCodeList) {
        return null;
    }

    @Override
    public void deleteEncryptFieldConfig(Long id, String tenantKey) {

    }

    @Override
    public void saveEncryptFieldConfig(EncryptFieldConfig encryptFieldConfig, String tenantKey) {

    }

    @Override
    public void saveEncryptSecondAuthSetting(EncryptSecondAuthSetting encryptSecondAuthSetting, String tenantKey) {

    }

    @Override
    public void saveEncryptShareSetting(EncryptShareSetting encryptShareSetting, String tenantKey) {

    }

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigs(String tenantKey) {
        return null;
    }

    @Override
    public EncryptBaseSetting getEncryptBaseSetting(String tenantKey) {
        return null;
    }

    /**
     * The Boolean wrapper result is null here, so unboxing it directly in a boolean condition
     * throws a NullPointerException.
     */
    @Override
    public Boolean hasAuditLog(Long employeeId, String tenantKey) {
        return null;
    }

    @Override
    public DsSecondauthResultRecord getDsSecondauthResultRecordById(Long recordId) {
        return null;
    }

    /**
     * Returns null rather than true or false, so the caller cannot tell from the result whether
     * any cache was cleared.
     */
    @Override
    public Boolean clearEncryptFieldCache(String tenantKey) {
        return null;
    }


    @Override
    public Map<String, List<String>> getEncryptFieldConfig4Form(String tenantKey, String mouldCode, List<String> dataTypeList) {
        return null;
    }

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigByCondition(EncryptFieldQueryCondition encryptFieldQueryCondition) {
        return null;
    }

    /**
     * The time window and the authResult filter are never read, so the result is null for any
     * range, even when beginTime is after endTime.
     */
    @Override
    public List<DsSecondauthResultRecord> getKQRecords(String tenantKey, LocalDateTime beginTime, LocalDateTime endTime,Boolean authResult) {
        return null;
    }
}
