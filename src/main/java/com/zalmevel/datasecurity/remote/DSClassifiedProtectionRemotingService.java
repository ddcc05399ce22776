package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.AttClassificationSetting;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;

import java.util.List;

/**
 * 等级保护
 */
public interface DSClassifiedProtectionRemotingService {

    /**
     * 获取基础配置信息（所有租户）
     * @return
     */
    List<DSClassificationConfig> getAllClassificationConfig();


    /**
     * 租户下获取基础配置信息
     * @param tenantKey 租户key
     * @return
     */
    DSClassificationConfig getClassificationConfig(String tenantKey);

    /**
     * 获取所有用户密级配置(根据租户北京语言)
     * @param tenantKey 租户key
     * @return
     */
    List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption);
    /**
     * 获取所有用户密级配置
     * @param tenantKey 租户key
     * @return
     */
    List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption, Integer langid);


    /**
     * 租户下获取资源密级配置
     * @param tenantKey 租户key
     * @param isOption true启用，false未启用
     * @return 已设置的所有资源等级
     */
    List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption);
    /**
     * 租户下获取资源密级配置
     * @param tenantKey 租户key
     * @param isOption true启用，false未启用
     * @return 已设置的所有资源等级
     */
    List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption, Integer langid);

    /**
     * 租户下获取用户密级信息
     * @param tenantKey 租户key
     * @param secLevel 密级标识
     * @return
     */
    DSClassification getUserClassification(String tenantKey, Integer secLevel);

    /**
     * 租户下获取资源密级信息(取得是当前用户语言)
     * @param tenantKey 租户key
     * @param secLevel 密级标识
     * @return
     */
    DSClassification getResourceClassification(String tenantKey, Integer secLevel);
    /**
     * 租户下获取资源密级信息(指定获取语言)
     * @param tenantKey 租户key
     * @param secLevel 密级标识
     * @return
     */
    DSClassification getResourceClassification(String tenantKey, Integer secLevel, Integer langid);

    /**
     * 获取文件密级管理配置信息
     * @param tenantKey
     * @return
     */
    AttClassificationSetting getAttClassificationSetting(String tenantKey);
}
