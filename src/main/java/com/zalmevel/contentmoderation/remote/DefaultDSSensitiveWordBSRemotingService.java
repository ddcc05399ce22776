/*
 * Default DSSensitiveWordBSRemotingService in which all four lookups return null, whatever the
 * tenant key or model code. A tenant's base setting, the model URL list, the tenant's model
 * configs and a single model config all come back absent, so each caller must handle null.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.datasecurity.entity.DsSensitiveModelUrl;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

import java.util.List;

public class DefaultDSSensitiveWordBSRemotingService implements DSSensitiveWordBSRemotingService {

    @Override
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey) {
        return null;
    }

    @Override
    public List<DsSensitiveModelUrl> getSensitiveModelUrl() {
        return null;
    }

    @Override
    public List<DsSensitiveModelConfig> getSensitiveModelConfig(String tenantKey) {
        return null;
    }

    @Override
    public DsSensitiveModelConfig getModelConfig(String tenantKey, String modelCode) {
        return null;
    }
}
