package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.entity.EncryptSecondAuth;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;

import java.util.List;

/**
 * 字段加密远程调用接口
 */
public interface DSDataEncryptRemotingService {

    /**
     * 加密基础设置
     * @param tenantKey
     * @return
     */
    EncryptBaseSetting getEncryptBaseSetting(String tenantKey);

    /**
     * 校验租户下的表是否为加密表
     * @param tableName
     * @param tenantKey
     * @return
     */
    Boolean checkEncryptTable(String tableName, String tenantKey);

    /**
     * 获取租户下模块对象
     * @param itemCode
     * @param tenantKey
     * @return
     */
    EncryptMouldConfig getEncryptMouldConfig(String itemCode, String tenantKey);


    /**
     * 查询数据源下所有模块
     * @param tenantKey
     * @return
     */
    List<EncryptMouldConfig> getEncryptMouldConfigData(String tenantKey);

    /**
     * 查询数据源下加密字段明细
     * @param tenantKey
     * @return 模块,内容,渠道,分享设置
     */
    List<EncryptFieldConfig> getEncryptFieldConfigs(String tenantKey);

    /**
     * 根据id查询加密字段明细
     * @param id
     * @param tenantKey
     * @return 模块,内容,渠道,分享设置
     */
    EncryptFieldConfig getEncryptFieldConfig(Long id, String tenantKey);

    /**
     * 获取特殊设置（进行特例判断时调用）
     * @param userId
     * @param mouldCode
     * @param itemCode
     * @param tenantKey
     * @return
     */
    EncryptSecondAuthSetting getEncryptSpecialSetting(Long userId, String mouldCode, String itemCode, String tenantKey);

    /**
     * 获取二次验证设置
     * @param mouldCode
     * @param itemCode
     * @param tenantKey
     * @return
     */
    EncryptSecondAuthSetting getEncryptSecondAuthSettingByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey);

    /**
     * 获取分享设置
     * @param mouldCode
     * @param itemCode
     * @param tenantKey
     * @return
     */
    EncryptShareSetting getEncryptShareSettingByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey);


    /**
     * 校验是否需要二次验证
     * @param encryptSecondAuth
     * @return
     */
    EncryptSecondAuthSetting getEencryptSecondAuthSetting(EncryptSecondAuth encryptSecondAuth);

    /**
     * 根据模块编码、内容编码获取字段加密配置
     * @param mouldCode 模块编码
     * @param itemCode 内容编码
     * @param tenantKey
     * @return
     */
    public List<EncryptFieldConfig> getEncryptFieldConfigTempleteByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey);
}
