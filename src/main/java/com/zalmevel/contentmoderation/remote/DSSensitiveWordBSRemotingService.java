/*
 * Declares the remote lookups of a tenant's sensitive-word base settings and model entries. Model
 * URLs are fetched without a tenant, while model configs are fetched per tenant, either all of
 * them or one by model code.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.datasecurity.entity.DsSensitiveModelUrl;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

import java.util.List;

public interface DSSensitiveWordBSRemotingService {

    /**
     * 从租户侧查询基础设置
     */
    SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey);

    /**
     * 获取模型
     */
    List<DsSensitiveModelUrl> getSensitiveModelUrl();

    /**
     * 获取模型
     */
    List<DsSensitiveModelConfig> getSensitiveModelConfig(String tenantKey);

    DsSensitiveModelConfig getModelConfig(String tenantKey, String modelCode);
}
