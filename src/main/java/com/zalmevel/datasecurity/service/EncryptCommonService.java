package com.zalmevel.datasecurity.service;

import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.datasecurity.dto.encrypt.SignDTO;
import com.zalmevel.datasecurity.dto.encrypt.TransDesensitizationData;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.entity.EncryptSecondAuth;
import com.zalmevel.datasecurity.entity.EncryptSecondAuthSetting;
import com.zalmevel.datasecurity.entity.EncryptShare;
import com.zalmevel.datasecurity.entity.EncryptShareSetting;
import com.zalmevel.datasecurity.enums.SecondAuthType;
import com.zalmevel.datasecurity.enums.TransDesensitizationType;

import java.util.List;
import java.util.Map;

/**
 * 加密共享接口
 *
 */
public interface EncryptCommonService {

    /**
     * 获取加解密模板配置
     *
     * @param mouldCode 模板code
     * @param tenantKey 租户标识
     * @return
     */
    EncryptMouldConfig getEncryptMouldConfig(String mouldCode, String tenantKey);

    /**
     * 获取加解密字段配置, 根据模板code和模块code
     *
     * @param mouldCode 模板code
     * @param itemCode  模块code
     * @param tenantKey 租户标识
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfigsByMouldCodeItemCode(String mouldCode, String itemCode, String tenantKey);

    /**
     * 获取列表分享配置 根据多模块的itemcode
     *
     * @param modeCode 模块
     * @param tenantKey
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfigs(String modeCode, String tenantKey);

    /**
     * 获取加解密字段配置，根据字段itemid
     *
     * @param mouldCode itemCode
     * @param itemId    字段code
     * @return
     */
    EncryptFieldConfig getEncryptFieldConfig(String mouldCode, String itemCode, String itemId);

    /**
     * 根据单据类型获取加密字段
     *
     * @param mouldCode       模板code
     * @param fieldIndex      单据类型
     * @param billImageFields 模板配置字段，主子表的多模块的itemcode
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfigs4Bill(String mouldCode, List<String> billImageFields, String fieldIndex);

    /**
     * 根据模版编码，模块编码配置字头和单据类型，获取需要加密字段列表
     *
     * @param mouldCode  模板编码
     * @param itemCode   模块编码
     * @param fieldIndex 单据类型 字段
     * @param tenantKey
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfig4Bill(String mouldCode, String itemCode, List<String> fieldIndex, String tenantKey);

    /**
     * 根据模版编码，模块编码，单据类型获取单个加密字段配置，主要用于流程数据加密配置
     * 
     * @param mouldCode  模板编码
     * @param itemCode   模块编码
     * @param fieldIndex 单据类型 字段
     * @param tenantKey
     * @return
     */
    EncryptFieldConfig getEncryptFieldConfigSingle4Bill(String mouldCode, String itemCode, String fieldIndex, String tenantKey);

    /**
     * 加密
     *
     * @param keyId      秘钥id
     * @param mouldCode  模板code
     * @param itemCode   模块code
     * @param value      加密字段值
     * @param fieldIndex 字段id
     * @return
     */
    String encrypt(String keyId, String mouldCode, String itemCode, String value, String fieldIndex);

    /**
     * 加密
     *
     * @param mouldCode 模板code
     * @param itemCode  模块code
     * @param value     加密字段值
     * @param fieldId   字段id
     * @return
     */
    String encrypt(String mouldCode, String itemCode, String value, String fieldId);

    /**
     * 批量加密
     *
     * @param mouldCode     模板code
     * @param groupField    单据字段名
     * @param encryptFields 待加密字段值
     * @param fieldIndex    字段id
     * @return
     */
    List<Map<String, String>> encrypts(String mouldCode, String groupField, List<Map<String, String>> encryptFields, String fieldIndex);

    /**
     * 解密
     *
     * @param keyId      秘钥id
     * @param mouldCode  模板code
     * @param itemCode   模块code
     * @param value      加密字段值
     * @param fieldIndex 字段id
     * @return
     */
    String decrypt(String keyId, String mouldCode, String itemCode, String value, String fieldIndex);

    /**
     * 解密
     *
     * @param mouldCode  模板code
     * @param itemCode   模块code
     * @param value      加密字段值
     * @param fieldIndex 字段id
     * @return
     */
    String decrypt(String mouldCode, String itemCode, String value, String fieldIndex);

    /**
     * 批量解密
     *
     * @param mouldCode       模板code
     * @param hasEncryptField 已加密的字段list
     * @param tenantKey       租户key
     * @return
     */
    List<Map<String, String>> decrypts(String mouldCode, List<Map<String, String>> hasEncryptField, String tenantKey);

    /**
     * 特殊字段指定租户解密
     *
     * @param dbName     数据库名
     * @param keyId      秘钥id
     * @param mouldCode  模板code
     * @param itemCode   模块code
     * @param value      加密字段值
     * @param fieldIndex 字段id
     * @return
     */
    String decryptByDataBase(String dbName, String keyId, String mouldCode, String itemCode, String value, String fieldIndex);

    /**
     * 特殊字段指定租户解密
     *
     * @param dbName     数据库名
     * @param mouldCode  模板code
     * @param itemCode   模块code
     * @param value      加密字段值
     * @param fieldIndex 字段id
     *
     * @return
     */
    String decryptByDataBase(String dbName, String mouldCode, String itemCode, String value, String fieldIndex);

    /**
     * 特殊字段指定租户解密
     *
     * @param dbName          数据库名
     * @param hasEncryptField 已加密的字段list
     * @param tenantKey       租户key
     * @return
     */
    List<Map<String, String>> decryptsByDataBase(String dbName, String tenantKey, List<Map<String, String>> hasEncryptField, String fieldCode);

    /**
     * 批量解密 后续不再使用，调用切换到 AES 批量加解密
     *
     * @param decryptArg    待解密数据
     * @param decryptType   加密算法类型
     * @return
     */
    Map<String, Map<Long, String>> batchDecrypt(Map<String, List<Long>> decryptArg, String decryptType);

    /**
     * 批量解密 后续不再使用，调用切换到 AES 批量加解密
     *
     * @param decryptArg    待解密数据
     * @param decryptType   加密算法类型
     * @return
     */
    Map<String, Map<Long, String>> batchDecryptByDataBase(String tenantKey, Map<String, List<Long>> decryptArg, String decryptType);

    /**
     * 生成签名
     *
     * @param keyId 秘钥id
     * @param value 字段值
     * @return
     */
    String sign(String keyId, String value);

    /**
     * 验签
     *
     * @param keyId 秘钥id
     * @param value 字段值
     * @param sign  签名
     * @return
     */
    boolean verifySign(String keyId, String value, String sign);

    /**
     * 根据配置获取脱敏之后的结果
     *
     * @param value
     * @return
     */
    String getEncryptDesensitizationValue(String value);

    /**
     * 获取脱敏之后的数据值
     *
     * @param itemInfo
     * @param fieldValue
     * @return
     */
    String transDesensitizationValue(EncryptFieldConfig itemInfo, String fieldValue);

    /**
     * 获取多条 脱敏的值
     *
     * @param transMap
     * @return
     */
    Map<EncryptFieldConfig, List<String>> batchTransDesensitizationValue(Map<EncryptFieldConfig, List<String>> transMap);

    /**
     * 获取多条数据脱敏的值，[{id,value}] 第二个参数指定操作人
     *
     * @param transMap
     * @return
     */
    Map<EncryptFieldConfig, Map<Long, String>> batchTransDesensitizationValue(Map<EncryptFieldConfig, Map<Long, String>> transMap, String tenantKey, Long userId);

    /**
     * 获取多条数据脱敏的值，脱敏类型范围内
     *
     * @param transMap
     * @param typeEnum
     * @param tenantKey
     *            租户标识
     * @param userId
     *            用户ID
     * @return
     */
    Map<EncryptFieldConfig, Map<Long, String>> batchTransDesensitizationValue(Map<EncryptFieldConfig, Map<Long, String>> transMap, TransDesensitizationType typeEnum, String tenantKey, Long userId);

    /**
     * 实际转换逻辑
     *
     * @param itemInfo
     * @param tenantKey
     * @param userId
     * @param typeEnum
     * @return
     */
    String transData(EncryptFieldConfig itemInfo, Long userId, String tenantKey, String reportUrl, Long billId, TransDesensitizationType typeEnum);

    /**
     * 批量转换数据
     *
     * @param decryptArgs
     * @param tenantKey
     * @return
     */
    List<TransDesensitizationData> batchTransData(List<TransDesensitizationData> decryptArgs, String tenantKey, Long userId, TransDesensitizationType typeEnum);

    /**
     * 校验秒级权限
     *
     * @param secondAuth
     * @return
     */
    boolean checkSecondAuthToken4Com(EncryptSecondAuth secondAuth);

    /**
     * Takes the same record type as checkSecondAuthToken4Com and likewise yields only pass or
     * fail.
     */
    boolean checkSecondAuthToken(EncryptSecondAuth record);

    /**
     * 校验密文分享链接
     *
     * @param record
     * @return
     */
    boolean checkEncryptShare(EncryptShare record);

    /**
     * 根据授权的安全认证的enum配置来获取选项
     * 
     * @param language 语言
     * @return 鉴定方式options
     */
    List<WeaFormOption> getAuthTypeOptions(String language);

    /**
     * 根据租户获取语言
     * 
     * @param tenantKey
     * @param language 语言
     * @return 鉴定方式options
     */
    List<WeaFormOption> getAuthTypeOptions(String tenantKey, String language);

    /**
     * 默认的鉴定类型
     * 
     * @param tenantKey
     * @return 系统默认的安认方式
     */
    SecondAuthType getDefaultAuthType(String tenantKey);

    /**
     * Maps one EncryptSecondAuth record to its EncryptSecondAuthSetting. The doubled "e" in the
     * name is part of the signature callers bind to.
     */
    EncryptSecondAuthSetting getEencryptSecondAuthSetting(EncryptSecondAuth encryptSecondAuth);

    /**
     * Share counterpart: maps one EncryptShare record, the same input type checkEncryptShare
     * takes, to its EncryptShareSetting.
     */
    EncryptShareSetting getEncryptShareSetting(EncryptShare encryptShareData);

    /**
     * Deprecated single-value form; batchHashAndSign handles a list of SignDTO for one tenant in
     * one call.
     */
    @Deprecated
    SignDTO hashAndSign(String value, String tenantKey);

    /**
     * Deprecated; batchVerifyHashAndSign is the list form. The signature is checked under a tenant
     * key, not a key id as in verifySign.
     */
    @Deprecated
    boolean verifyHashAndSign(String value, SignDTO sign, String tenantKey);

    /**
     * Input and output are both SignDTO lists, and one tenant key applies to every entry.
     */
    List<SignDTO> batchHashAndSign(List<SignDTO> signList, String tenantKey);

    /**
     * Returns a SignDTO list rather than a single boolean, unlike verifyHashAndSign.
     */
    List<SignDTO> batchVerifyHashAndSign(List<SignDTO> signList, String tenantKey);
}
