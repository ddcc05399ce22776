package com.zalmevel.datasecurity.remote;

import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.datasecurity.dto.encrypt.EncryptFieldQueryCondition;
import com.zalmevel.datasecurity.entity.CheckResourceSeclevel;
import com.zalmevel.datasecurity.entity.DsSecondauthResultRecord;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 数据安全公共远程调用
 */
public interface DSCommonRemotingService {

    /**
     * 检查资源密级
     * @param checkResourceSeclevel
     * @return true为成功，false为失败
     */
    boolean checkResourceSeclevel(CheckResourceSeclevel checkResourceSeclevel);
    /**
     * 检查资源密级
     * @param checkResourceSeclevels
     * @return List<CheckResourceSeclevel>  返回check失败的数据，如果全部校验成功，返回null
     */
    List<CheckResourceSeclevel> checkResourceSeclevel(List<CheckResourceSeclevel> checkResourceSeclevels);

    /**
     * Takes no tenant key, unlike most methods here, and returns untyped maps.
     */
    List<Map<String, Object>> getResourceSeclevel(String mouldCode, List<String> resources, String type);

    /**
     * 保存字段加密设置
     * @param encryptFieldConfigs
     * @param tenantKey
     */
    void saveEncryptFieldConfigs(List<EncryptFieldConfig> encryptFieldConfigs, String tenantKey);

    /**
     * 删除字段加密设置
     * @param ids
     * @param tenantKey
     */
    void deleteEncryptFieldConfigs(List<Long> ids, String tenantKey);

    /**
     * 根据模块编码查询加密字段配置
     * @param page
     * @param mouldCode
     * @param fieldCodes
     * @param appLevelIds
     * @return
     */
    Page queryEncryptFieldConfigsByMouldCode(Page page, String mouldCode, List<String> fieldCodes, List<String> appLevelIds);

    /**
     * 删除字段加密设置
     * @param id
     * @param tenantKey
     */
    void deleteEncryptFieldConfig(Long id, String tenantKey);

    /**
     * 保存字段加密设置
     * @param encryptFieldConfig
     * @param tenantKey
     */
    void saveEncryptFieldConfig(EncryptFieldConfig encryptFieldConfig, String tenantKey);

    /**
     * 保存字段加密二次验证设置
     * @param encryptSecondAuthSetting
     * @param tenantKey
     */
    void saveEncryptSecondAuthSetting(EncryptSecondAuthSetting encryptSecondAuthSetting, String tenantKey );

    /**
     * 保存字段加密分享设置
     * @param shareSetting
     * @param tenantKey
     */
    void saveEncryptShareSetting(EncryptShareSetting shareSetting, String tenantKey );

    /**
     * 查询字段加密设置
     * @param tenantKey
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfigs(String tenantKey);

    /**
     * 获取加密基础设置
     * @return
     */
    EncryptBaseSetting getEncryptBaseSetting(String tenantKey);

    /**
     * 是否存在审计日志
     * @param id
     * @param tenantKey
     * @return
     */
    Boolean hasAuditLog(Long id, String tenantKey);

    /**
     * 获取二次验证记录
     * @param id
     * @return
     */
    DsSecondauthResultRecord getDsSecondauthResultRecordById(Long id);

    /**
     * 清除缓存
     * @return
     */
    Boolean clearEncryptFieldCache(String tenantKey);

    /**
     * Tenant-scoped lookup by mould code; fieldLabels are passed straight through to the
     * implementation.
     */
    Map<String, List<String>> getEncryptFieldConfig4Form(String tenantKey, String mouldCode, List<String> fieldLabels);

    List<EncryptFieldConfig> getEncryptFieldConfigByCondition(@NotNull EncryptFieldQueryCondition condition);


    /**
     * Every parameter carries a validation constraint: mouldCode must be non-blank, and both ends
     * of the date range plus isOption must be non-null.
     */
    List<DsSecondauthResultRecord> getKQRecords(@NotBlank String mouldCode, @NotNull LocalDateTime startDate, @NotNull LocalDateTime endDate, @NotNull Boolean isOption);
}
