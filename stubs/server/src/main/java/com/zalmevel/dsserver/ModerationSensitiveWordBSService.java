// Stand-in for the data-security server's sensitive-word base settings and models
// (content-moderation contract): sections sensitiveWordBaseSettings, sensitiveModelUrls and
// sensitiveModelConfigs of the store.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.remote.DefaultDSSensitiveWordBSRemotingService;
import com.zalmevel.datasecurity.entity.DsSensitiveModelUrl;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModerationSensitiveWordBSService extends DefaultDSSensitiveWordBSRemotingService {

    @Autowired
    private DataStore store;

    /**
     * The tenant's setting; null when the tenant has none.
     */
    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey) {
        return ofTenant("sensitiveWordBaseSettings", tenantKey, SensitiveWordBaseSetting.class).stream().findFirst().orElse(null);
    }

    @Override
    public List<DsSensitiveModelUrl> getSensitiveModelUrl() {
        return store.list("sensitiveModelUrls", DsSensitiveModelUrl.class);
    }

    @Override
    public List<DsSensitiveModelConfig> getSensitiveModelConfig(String tenantKey) {
        return ofTenant("sensitiveModelConfigs", tenantKey, DsSensitiveModelConfig.class);
    }

    private <T> List<T> ofTenant(String section, String tenantKey, Class<T> type) {
        return store.list(section, JSONObject.class, row -> ModerationSensitiveContentService.ofTenant(row, tenantKey)).stream()
                .map(row -> row.toJavaObject(type)).collect(Collectors.toList());
    }
}
