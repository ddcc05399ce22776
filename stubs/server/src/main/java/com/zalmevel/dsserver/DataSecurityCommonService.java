// Stand-in for the data-security server's common service (encrypt settings): answers from the
// store's sections encryptBaseSettings and encryptFieldConfigs.
package com.zalmevel.dsserver;

import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.remote.DefaultDSCommonRemotingService;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataSecurityCommonService extends DefaultDSCommonRemotingService {

    @Autowired
    private DataStore store;

    @Override
    public EncryptBaseSetting getEncryptBaseSetting(String tenantKey) {
        return store.list("encryptBaseSettings", EncryptBaseSetting.class, setting -> Objects.equals(tenantKey, setting.getTenantKey()))
                .stream().findFirst().orElse(null);
    }

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigs(String tenantKey) {
        return store.list("encryptFieldConfigs", EncryptFieldConfig.class, config -> Objects.equals(tenantKey, config.getTenantKey()));
    }
}
