/*
 * Holds one tenant's base data-encryption settings as a mutable bean: switches for field
 * encryption, tamper checking and privacy protection, the encryption mode and key numbers,
 * data-retention rules, and the state for automatic key replacement. Each field is private and is
 * read and written only through its paired getter and setter, with no validation or derived values
 * in between. Primitive booleans start as false, and wrapper and object fields start as null. The
 * class-level ElogTransform names the ds_enc_basic_config table, and each field-level
 * ElogTransform gives a display name and label id to the field it marks. ApiModel and
 * ApiModelProperty describe the fields for Swagger documentation.
 */
package com.zalmevel.datasecurity.entity;

import com.zalmevel.common.elog.annotation.ElogTransform;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

/**
 * (EncryptBaseSetting)实体类
 *
 */
@ApiModel("数据加密基础配置表")
@ElogTransform(tablename = "ds_enc_basic_config", name = "数据加密基础配置表", labelId = 158618)
public class EncryptBaseSetting implements Serializable {
    /**
     * Keeping this value unchanged lets Java serialization read back instances that were
     * serialized before compatible field changes; changing it makes those instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 96885904715555501L;
    /**
     * 主键
     */
    private Long id;

    /**
     * 数据库字段加密
     */
    @ApiModelProperty("数据库字段加密")
    @ElogTransform(name = "数据库字段加密", labelId = 158619)
    private boolean enableStatus;
    /**
     * 数据防篡改
     */
    @ApiModelProperty("数据防篡改")
    @ElogTransform(name = "数据防篡改", labelId = 158620)
    private boolean isCrc;
    /**
     * 加密解密方式
     */
    @ApiModelProperty("加密解密方式")
    @ElogTransform(name = "加密解密方式", labelId = 158621)
    private String encMode;
    
    /**
     * 隐私保护设置
     */
    @ApiModelProperty("隐私保护设置")
    @ElogTransform(name = "隐私保护设置", labelId = 276698)
    private boolean privacySetting;
    /**
     * 是否初始化过
     */
    @ApiModelProperty("是否初始化过")
    @ElogTransform(name = "是否初始化过", labelId = 284748)
    private boolean privacySettingInit;

    /**
     *  名称
     */
    @ElogTransform(name = "名称", labelId = 289274)
    private String definedInterfaceName;

    /**
     * Holds a class name as a plain String; nothing in this entity resolves or checks it, so a
     * null or unknown value passes through unchanged.
     */
    @ElogTransform(name = "加密工具类", labelId = 99247)
    private String definedInterfaceClass;

    /**
     * 秘钥号
     */
    @ApiModelProperty("秘钥号")
    @ElogTransform(name = "秘钥号", labelId = 158622)
    private String defaultKey;

    /**
     * 租户标识
     */
    @ApiModelProperty("租户标识")
    @ElogTransform(name = "租户标识", labelId = 158617)
    private String tenantKey;
    /**
     * 是否删除
     */
    @ApiModelProperty("是否删除")
    private Integer deleteType;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    @ElogTransform(name = "创建时间", labelId = 158604)
    private Date createTime;

    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    @ElogTransform(name = "创建人", labelId = 158606)
    private Long creator;

    /**
     * 更新时间
     */
    @ApiModelProperty("更新时间")
    @ElogTransform(name = "更新时间", labelId = 158605)
    private Date updateTime;

    /**
     * E9历史数据密钥号，可能为空
     */
    @ApiModelProperty("E9历史数据密钥")
    private String oldSecretKey;
    
    /**
     * Paired with oldSecretKey for E9 historical data; it is a free-form String, and no charset
     * lookup or check happens here.
     */
    @ApiModelProperty("E9历史数据编码")
    private String oldCharset;

    /**
     * 保留策略
     */
    @ElogTransform(name = "数据是否保留", labelId = 276704,valuesKVPairs ="{\"0\":\"113849\",\"1\":\"113848\"}")
    private boolean dataReserve;

    /**
     * Boxed Integer, so null is possible and is distinct from 0; unboxing it to int while it is
     * unset throws NullPointerException.
     */
    @ElogTransform(name = "数据保留年限", labelId = 276705)
    private Integer reserveYear;

    /**
     * The valuesKVPairs JSON lists only "desensitization" and "delete" as values it maps to label
     * ids, so any other reserveType has no entry there.
     */
    @ElogTransform(name = "数据处理方式", labelId = 276706,valuesKVPairs ="{\"desensitization\":\"101856\",\"delete\":\"270903\"}" )
    private String reserveType;

    /**
     * 第三方加密机配置信息
     */
    @ApiModelProperty("第三方加密机配置信息")
    private String secondevInfo;

    /**
     * 自动更换设置
     */
    @ApiModelProperty("自动更换密钥")
    @ElogTransform(name = "自动更换密钥", labelId = 292793)
    private boolean autoReplaceKey;
    /**
     * 密钥自动更换时间
     */
    @ApiModelProperty("密钥自动更换时间")
    @ElogTransform(name = "密钥自动更换时间", labelId = 292794)
    private Integer autoReplaceDay;
    /**
     * 新的key
     */
    @ApiModelProperty("替换后的key")
    private String replaceKey;
    /**
     * 上一次替换key的时间
     */
    @ApiModelProperty("上一次替换密钥的时间")
    private LocalDateTime lastReplaceDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The get prefix on a boolean accessor still lets bean tools such as Jackson derive the
     * property name enableStatus.
     */
    public boolean getEnableStatus() {
        return this.enableStatus;
    }

    public void setEnableStatus(boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    /**
     * The getIsCrc/setIsCrc pair exposes the property as "isCrc" with the is prefix kept; renaming
     * the getter to isCrc() would change the property name to "crc" for Jackson and other bean
     * tools.
     */
    public boolean getIsCrc() {
        return this.isCrc;
    }

    public void setIsCrc(boolean isCrc) {
        this.isCrc = isCrc;
    }

    public String getEncMode() {
        return this.encMode;
    }

    public void setEncMode(String encMode) {
        this.encMode = encMode;
    }

    public String getDefinedInterfaceName() {
        return this.definedInterfaceName;
    }

    public void setDefinedInterfaceName(String definedInterfaceName) {
        this.definedInterfaceName = definedInterfaceName;
    }

    public String getDefinedInterfaceClass() {
        return this.definedInterfaceClass;
    }

    public void setDefinedInterfaceClass(String definedInterfaceClass) {
        this.definedInterfaceClass = definedInterfaceClass;
    }

    public String getDefaultKey() {
        return this.defaultKey;
    }

    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public Integer getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(Integer deleteType) {
        this.deleteType = deleteType;
    }

    /**
     * Date is mutable and the stored reference is returned directly, so a caller that modifies the
     * returned object changes this entity's creation time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getOldSecretKey() {
        return oldSecretKey;
    }

    public void setOldSecretKey(String oldSecretKey) {
        this.oldSecretKey = oldSecretKey;
    }

    /**
     * An is-prefixed boolean accessor, so the bean property is named privacySetting, unlike the
     * get-prefixed enableStatus and isCrc above.
     */
    public boolean isPrivacySetting() {
        return privacySetting;
    }

    public void setPrivacySetting(boolean privacySetting) {
        this.privacySetting = privacySetting;
    }

    public boolean isPrivacySettingInit() {
        return privacySettingInit;
    }

    public void setPrivacySettingInit(boolean privacySettingInit) {
        this.privacySettingInit = privacySettingInit;
    }

    public String getOldCharset() {
        return oldCharset;
    }

    public void setOldCharset(String oldCharset) {
        this.oldCharset = oldCharset;
    }

    public boolean isDataReserve() {
        return dataReserve;
    }

    public void setDataReserve(boolean dataReserve) {
        this.dataReserve = dataReserve;
    }

    public Integer getReserveYear() {
        return reserveYear;
    }

    public void setReserveYear(Integer reserveYear) {
        this.reserveYear = reserveYear;
    }

    public String getReserveType() {
        return reserveType;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public String getSecondevInfo() {
        return secondevInfo;
    }

    public void setSecondevInfo(String secondevInfo) {
        this.secondevInfo = secondevInfo;
    }

    public boolean isAutoReplaceKey() {
        return autoReplaceKey;
    }

    public void setAutoReplaceKey(boolean autoReplaceKey) {
        this.autoReplaceKey = autoReplaceKey;
    }

    /**
     * Boxed, so an unset interval reads as null rather than 0, and no range check is applied to
     * the number of days.
     */
    public Integer getAutoReplaceDay() {
        return autoReplaceDay;
    }

    public void setAutoReplaceDay(Integer autoReplaceDay) {
        this.autoReplaceDay = autoReplaceDay;
    }

    public String getReplaceKey() {
        return replaceKey;
    }

    public void setReplaceKey(String replaceKey) {
        this.replaceKey = replaceKey;
    }

    /**
     * LocalDateTime carries no time zone, unlike the java.util.Date used for createTime and
     * updateTime, so comparing this value with those timestamps requires an explicit zone
     * conversion.
     */
    public LocalDateTime getLastReplaceDate() {
        return lastReplaceDate;
    }

    public void setLastReplaceDate(LocalDateTime lastReplaceDate) {
        this.lastReplaceDate = lastReplaceDate;
    }
}
