/*
 * Implements DSDataEncryptRemotingService so that every lookup returns null, whatever tenant key,
 * code or id is passed. This covers encryption settings, mould configs, field configs, second-auth
 * settings and share settings. No state is kept, so results never change between calls and the
 * order of calls does not matter.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.entity.EncryptSecondAuth;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

import java.util.List;

public class DefaultDSDataEncryptRemotingService implements DSDataEncryptRemotingService {
    @Override
    public EncryptBaseSetting getEncryptBaseSetting(String tenantKey) {
        return null;
    }

    /**
     * checkEncryptTable returns a null Boolean, neither true nor false, so unboxing it in an if
     * statement throws a NullPointerException.
     */
    @Override
    public Boolean checkEncryptTable(String tableName, String tenantKey) {
        return null;
    }

    @Override
    public EncryptMouldConfig getEncryptMouldConfig(String mouldCode, String tenantKey) {
        return null;
    }

    /**
     * List-returning lookups give null, not an empty list, so any loop over the result needs a
     * null guard.
     */
    @Override
    public List<EncryptMouldConfig> getEncryptMouldConfigData(String tenantKey) {
        return null;
    }

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigs(String tenantKey) {
        return null;
    }

    @Override
    public EncryptFieldConfig getEncryptFieldConfig(Long id, String tenantKey){
        return null;
    }

    @Override
    public EncryptSecondAuthSetting getEncryptSpecialSetting(Long employeeId, String mouldCode, String itemCode, String tenantKey) {
        return null;
    }

    @Override
    public EncryptSecondAuthSetting getEncryptSecondAuthSettingByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey) {
        return null;
    }

    @Override
    public EncryptShareSetting getEncryptShareSettingByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey) {
        return null;
    }

    /**
     * Nothing is read from the EncryptSecondAuth argument, so a null argument gives the same null
     * result.
     */
    @Override
    public EncryptSecondAuthSetting getEencryptSecondAuthSetting(EncryptSecondAuth encryptSecondAuth) {
        return null;
    }

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigTempleteByMouldCodeItemCode(String mouldCode,String itemCode,String tenantKey){
        return null;
    }
}
