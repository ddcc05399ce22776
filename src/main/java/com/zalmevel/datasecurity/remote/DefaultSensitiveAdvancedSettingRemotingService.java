/*
 * Implements SensitiveAdvancedSettingRemotingService by returning null from getAdvancedSetting for
 * every tenant key, so callers must handle a missing setting.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.sensitive.SensitiveAdvancedSettingDTO;

public class DefaultSensitiveAdvancedSettingRemotingService implements SensitiveAdvancedSettingRemotingService{

    @Override
    public SensitiveAdvancedSettingDTO getAdvancedSetting(String tenantKey) {
        return null;
    }
}
