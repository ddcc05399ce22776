// Stand-in for the data-security server's classified protection: answers from the store's sections
// classificationConfigs, userClassifications, resourceClassifications and attClassificationSettings.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.datasecurity.entity.AttClassificationSetting;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;
import com.zalmevel.datasecurity.remote.DefaultDSClassifiedProtectionRemotingService;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ClassifiedProtectionService extends DefaultDSClassifiedProtectionRemotingService {

    @Autowired
    private DataStore store;

    @Override
    public List<DSClassificationConfig> getAllClassificationConfig() {
        return store.list("classificationConfigs", DSClassificationConfig.class);
    }

    @Override
    public DSClassificationConfig getClassificationConfig(String tenantKey) {
        return first(store.ofTenant("classificationConfigs", tenantKey), DSClassificationConfig.class);
    }

    /**
     * The tenant's levels in level order, canceled ones too (callers leave those out themselves);
     * labels are not translated, so the language is not read.
     */
    @Override
    public List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption) {
        return levels("userClassifications", tenantKey);
    }

    @Override
    public List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption, Integer langid) {
        return levels("userClassifications", tenantKey);
    }

    @Override
    public List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption) {
        return levels("resourceClassifications", tenantKey);
    }

    @Override
    public List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption, Integer langid) {
        return levels("resourceClassifications", tenantKey);
    }

    @Override
    public DSClassification getUserClassification(String tenantKey, Integer secLevel) {
        return level("userClassifications", tenantKey, secLevel);
    }

    @Override
    public DSClassification getResourceClassification(String tenantKey, Integer secLevel) {
        return level("resourceClassifications", tenantKey, secLevel);
    }

    @Override
    public AttClassificationSetting getAttClassificationSetting(String tenantKey) {
        return first(store.ofTenant("attClassificationSettings", tenantKey), AttClassificationSetting.class);
    }

    private List<DSClassification> levels(String section, String tenantKey) {
        return store.ofTenant(section, tenantKey).stream().map(row -> row.toJavaObject(DSClassification.class))
                .sorted(Comparator.comparing(DSClassification::getSecLevel)).collect(Collectors.toList());
    }

    private DSClassification level(String section, String tenantKey, Integer secLevel) {
        return levels(section, tenantKey).stream().filter(level -> Objects.equals(level.getSecLevel(), secLevel)).findFirst().orElse(null);
    }

    private static <T> T first(List<JSONObject> rows, Class<T> type) {
        return rows.isEmpty() ? null : rows.get(0).toJavaObject(type);
    }
}
