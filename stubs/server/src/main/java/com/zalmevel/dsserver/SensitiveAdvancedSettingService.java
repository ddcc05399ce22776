// Stand-in for the data-security server's sensitive-word advanced settings: a tenant listed in the
// store's section sensitiveAdvancedSettings has one (the setting holds no fields).
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.datasecurity.dto.sensitive.SensitiveAdvancedSettingDTO;
import com.zalmevel.datasecurity.remote.DefaultSensitiveAdvancedSettingRemotingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SensitiveAdvancedSettingService extends DefaultSensitiveAdvancedSettingRemotingService {

    @Autowired
    private DataStore store;

    @Override
    public SensitiveAdvancedSettingDTO getAdvancedSetting(String tenantKey) {
        return store.list("sensitiveAdvancedSettings", JSONObject.class, row -> ModerationSensitiveContentService.ofTenant(row, tenantKey)).stream()
                .findFirst().map(row -> row.toJavaObject(SensitiveAdvancedSettingDTO.class)).orElse(null);
    }
}
