// Stand-in for the data-security server's sensitive-word base settings (data-security contract):
// the tenant's setting, and per module the same with page scan switched as that module's model
// config says.
package com.zalmevel.dsserver;

import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.remote.DefaultDSSensitiveWordBSRemotingService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataSecuritySensitiveWordBSService extends DefaultDSSensitiveWordBSRemotingService {

    @Autowired
    private ModerationSensitiveWordBSService moderationSensitiveWordBSService;

    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey) {
        return moderationSensitiveWordBSService.getSensitiveWordBaseSetting(tenantKey);
    }

    /**
     * Where the tenant scans pages per model (page scan and page scan type 1), page scan follows
     * the model config whose item codes (",doc,em,") hold the module.
     */
    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey, String moduleCode) {
        SensitiveWordBaseSetting setting = getSensitiveWordBaseSetting(tenantKey);
        if (Objects.nonNull(setting) && setting.getPageScan() == 1 && setting.getPageScanType() == 1) {
            moderationSensitiveWordBSService.getSensitiveModelConfig(tenantKey).stream()
                    .filter(config -> Objects.nonNull(config.getItemCode()) && config.getItemCode().contains("," + moduleCode + ","))
                    .findFirst()
                    .ifPresent(config -> setting.setPageScan(Objects.equals(config.getAvailable(), 1) ? 1 : 0));
        }
        return setting;
    }
}
