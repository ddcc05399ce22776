package com.zalmevel.datasecurity.service;

import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

import java.util.List;

/**
 * 敏感词通用服务
 *
 */
public interface SensitiveContentCommonService {

    /**
     * 获取所有敏感词(系统敏感词+租户敏感词)
     *
     * @param tenantKey 租户标识
     * @return 敏感词列表
     */
    List<SensitiveContent> getAllSensitiveContent(String tenantKey);

    /**
     * 获取租户敏感词
     *
     * @param tenantKey 租户标识
     * @return 敏感词列表
     */
    List<SensitiveContent> getTenantSensitiveContent(String tenantKey);

    /**
     * 获取敏感词系统基础配置
     *
     * @param modulecode 模块code
     * @param tenantKey  租户标识
     * @return 敏感词配置信息
     */
    SensitiveWordBaseSetting getBaseSetting(String modulecode, String tenantKey);

}
