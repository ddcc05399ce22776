// Stand-in for the data-security server's field-encrypt service: the tenant's module configs from
// the store's section encryptMouldConfigs.
package com.zalmevel.dsserver;

import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.remote.DefaultDSDataEncryptRemotingService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataEncryptService extends DefaultDSDataEncryptRemotingService {

    @Autowired
    private DataStore store;

    @Override
    public List<EncryptMouldConfig> getEncryptMouldConfigData(String tenantKey) {
        return store.ofTenant("encryptMouldConfigs", tenantKey)
                .stream().map(row -> row.toJavaObject(EncryptMouldConfig.class)).collect(Collectors.toList());
    }
}
