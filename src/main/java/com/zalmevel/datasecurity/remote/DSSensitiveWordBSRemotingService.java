package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

/**
 * 产品-数据安全-敏感词远程调用
 */
public interface DSSensitiveWordBSRemotingService {

    /**
     * 根据租户获取配置
     * @return
     */
    SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey);

    /**
     * 根据租户、业务来获取配置
     * @param tenantKey
     * @param mouldCode
     * @return
     */
    SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey, String mouldCode);
}
