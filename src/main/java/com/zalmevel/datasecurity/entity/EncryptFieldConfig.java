/*
 * Holds the data-security rule for one source table column. The rule records the module and
 * function item the column belongs to, the source table and the storage table, and flags for
 * encryption, desensitization, second authentication, privacy and historical-data initialization,
 * along with view-scope and display-method strings. Like the base settings bean, it has only
 * private fields with plain getters and setters, with no checks and no logic linking fields. Flags
 * such as isEncrypt and isEncryptDisabled are therefore stored independently, and nothing here
 * keeps them consistent. The class-level ElogTransform names the ds_enc_field_config table.
 */
package com.zalmevel.datasecurity.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zalmevel.common.elog.annotation.ElogTransform;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * (EncryptFieldConfig)实体类
 *
 */
@ApiModel("数据字段加密配置表")
@ElogTransform(tablename = "ds_enc_field_config", name = "数据字段加密配置表", labelId = 158623)
public class EncryptFieldConfig implements Serializable {
    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -162556496976927609L;
    /**
     * 主键
     */
    private String id;
    /**
     * 所属模块
     */
    @ApiModelProperty("所属模块")
    @ElogTransform(name = "所属模块", labelId = 158624)
    private String mouldCode;
    /**
     * 功能编码
     */
    @ApiModelProperty("功能编码")
    @ElogTransform(name = "功能编码", labelId = 158625)
    private String itemCode;
    /**
     * 源数据表
     */
    @ApiModelProperty("源数据表")
    @ElogTransform(name = "源数据表", labelId = 158626)
    private String tableName;
    /**
     * 源字段名
     */
    @ApiModelProperty("源字段名")
    @ElogTransform(name = "源字段名", labelId = 158627)
    private String fieldName;
    /**
     * 字段标签
     */
    @ApiModelProperty("字段标签")
    @ElogTransform(name = "字段标签", labelId = 158628)
    private String fieldLabel;
    /**
     * 字段名
     */
    @ApiModelProperty("字段名")
    @ElogTransform(name = "字段名", labelId = 158629)
    private String fieldLabelName;
    /**
     * 数据存储表
     */
    @ApiModelProperty("数据存储表")
    @ElogTransform(name = "数据存储表", labelId = 158630)
    private String dataTableName;
    /**
     * 是否加密
     */
    @ApiModelProperty("是否加密")
    @ElogTransform(name = "是否加密", labelId = 158631)
    private boolean isEncrypt;

    /**
     * 是否已开启加密
     */
    @ApiModelProperty("是否已开启加密")
    private boolean isEncryptDisabled;
    /**
     * 是否脱敏
     */
    @ApiModelProperty("是否脱敏")
    @ElogTransform(name = "是否脱敏", labelId = 158632)
    private boolean desensitization;
    /**
     * 是否二次认证
     */
    @ApiModelProperty("是否二次认证")
    @ElogTransform(name = "是否二次认证", labelId = 158633)
    private boolean secondAuth;
    /**
     * 范围设置
     */
    @ApiModelProperty("范围设置")
    @ElogTransform(name = "范围设置", labelId = 158634)
    private String viewScope;
    /**
     * 自定义显示
     */
    @ApiModelProperty("自定义显示")
    @ElogTransform(name = "自定义显示", labelId = 158635)
    private String transMethod;
    /**
     * 初始化历史数据主键
     */
    @ApiModelProperty("初始化历史数据主键")
    private String primaryKey;
    /**
     * 初始化历史数据
     */
    @ApiModelProperty("初始化历史数据")
    @JsonProperty("need_init_data")
    private boolean needInitData;
    /**
     * 是否自动解密
     */
    @ApiModelProperty("是否自动解密")
    private String isAutoDecrypt;
    /**
     * 数据类型
     */
    @ApiModelProperty("数据类型")
    private String dataType;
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
     * The ApiModelProperty describes whether a view scope has been set, but nothing in this class
     * derives it from viewScope; it changes only through setHasData.
     */
    @ApiModelProperty("是否设置过查看范围")
    @ElogTransform(name = "是否设置过查看范围", labelId = 223425)
    private boolean hasData;
    /**
     * 是否为隐私字段
     */
    @ApiModelProperty("是否为隐私字段")
    @ElogTransform(name = "是否为隐私字段", labelId = 280946)
    private boolean isPrivacyField;

    /**
     * 是否有脱敏字段
     */
    private boolean hasDesensitization;

    /**
     * 是否有隐私字段
     */
    private boolean hasPrivacyField;

    /**
     * The id is a String here, whereas EncryptBaseSetting uses a Long id, so ids cannot be passed
     * between the two entities without conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMouldCode() {
        return mouldCode;
    }

    public void setMouldCode(String mouldCode) {
        this.mouldCode = mouldCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public String getFieldLabelName() {
        return fieldLabelName;
    }

    public void setFieldLabelName(String fieldLabelName) {
        this.fieldLabelName = fieldLabelName;
    }

    public String getDataTableName() {
        return dataTableName;
    }

    public void setDataTableName(String dataTableName) {
        this.dataTableName = dataTableName;
    }

    /**
     * The getIsEncrypt/setIsEncrypt pair exposes the property as "isEncrypt" with the prefix kept;
     * isEncryptDisabled and isPrivacyField follow the same pattern, so renaming these accessors
     * changes their serialized names.
     */
    public boolean getIsEncrypt() {
        return this.isEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /**
     * isEncryptDisabled has no ElogTransform annotation, unlike isEncrypt, so the annotation gives
     * it no name or label id.
     */
    public boolean getIsEncryptDisabled() {
        return this.isEncryptDisabled;
    }

    public void setIsEncryptDisabled(boolean isEncryptDisabled) {
        this.isEncryptDisabled = isEncryptDisabled;
    }

    public boolean getDesensitization() {
        return this.desensitization;
    }

    public void setDesensitization(boolean desensitization) {
        this.desensitization = desensitization;
    }

    public boolean getSecondAuth() {
        return this.secondAuth;
    }

    public void setSecondAuth(boolean secondAuth) {
        this.secondAuth = secondAuth;
    }

    public String getViewScope() {
        return viewScope;
    }

    public void setViewScope(String viewScope) {
        this.viewScope = viewScope;
    }

    public String getTransMethod() {
        return transMethod;
    }

    public void setTransMethod(String transMethod) {
        this.transMethod = transMethod;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The field's JsonProperty("need_init_data") makes Jackson read and write this property as
     * need_init_data, while the getter and setter keep the camel-case Java name.
     */
    public boolean getNeedInitData() {
        return needInitData;
    }

    public void setNeedInitData(boolean needInitData) {
        this.needInitData = needInitData;
    }

    /**
     * isAutoDecrypt is a String, not a boolean, despite its is prefix, so it can hold any text or
     * null, and no conversion happens here.
     */
    public String getIsAutoDecrypt() {
        return this.isAutoDecrypt;
    }

    public void setIsAutoDecrypt(String isAutoDecrypt) {
        this.isAutoDecrypt = isAutoDecrypt;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    /**
     * Boxed Integer, so an unset deletion marker reads as null; unboxing it to int in that state
     * throws NullPointerException.
     */
    public Integer getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(Integer deleteType) {
        this.deleteType = deleteType;
    }

    /**
     * Returns the stored mutable Date itself, so changes a caller makes to the returned object
     * alter this entity's creation time.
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

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Both accessors use the IsPrivacyField suffix, so the bean property is "isPrivacyField" even
     * though the setter parameter is named privacyField.
     */
    public boolean getIsPrivacyField() { return isPrivacyField; }

    public void setIsPrivacyField(boolean privacyField) { isPrivacyField = privacyField; }

    /**
     * hasDesensitization and hasPrivacyField have no ApiModelProperty or ElogTransform annotation,
     * and their is-prefixed accessors give bean properties of the same names.
     */
    public boolean isHasDesensitization() {
        return hasDesensitization;
    }

    public void setHasDesensitization(boolean hasDesensitization) {
        this.hasDesensitization = hasDesensitization;
    }

    /**
     * Stored independently of isPrivacyField; setting one does not change the other.
     */
    public boolean isHasPrivacyField() {
        return hasPrivacyField;
    }

    public void setHasPrivacyField(boolean hasPrivacyField) {
        this.hasPrivacyField = hasPrivacyField;
    }
}
