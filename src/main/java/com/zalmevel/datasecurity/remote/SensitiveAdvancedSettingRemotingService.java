/*
 * Declares a single lookup that takes a tenant key and returns a SensitiveAdvancedSettingDTO; the
 * default implementation returns null.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.sensitive.SensitiveAdvancedSettingDTO;

public interface SensitiveAdvancedSettingRemotingService {

    SensitiveAdvancedSettingDTO getAdvancedSetting(String tenantKey);
}
