/*
 * Describes one security classification level. It holds the numeric level, default and custom
 * display names with a translation label, enable flags, and the confidentiality period with its
 * display settings. It also holds the resource levels the level may apply to, in both string and
 * list form, a tamper-proofing key with a CRC value, tenant and audit fields, and an identifier.
 * It is a plain bean with no logic; getters and setters only pass references through. Jackson
 * annotations on two Long getters change their JSON form, and Swagger annotations document the
 * fields.
 */
package com.zalmevel.datasecurity.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel(value = "密级表")
public class DSClassification implements Serializable {
    private static final long serialVersionUID = -6202698143881175646L;

    /**
     * ID
     */
    private Long id;

    /**
     * 密级
     */
    @ApiModelProperty(value = "密级")
    private Integer secLevel;

    /**
     * 密级名称
     */
    @ApiModelProperty(value = "密级名称")
    private String showName;

    /**
     * 其它语言翻译
     */
    private Long showNameLabel;

    /**
     * 自定义显示名称
     */
    @ApiModelProperty(value = "自定义显示名称")
    private String customShowName;

    /**
     * 是否启用
     */
    @ApiModelProperty(value = "是否启用")
    private Boolean canceled;

    /**
     * 启用是否可编辑
     */
    @ApiModelProperty(value = "启用是否可编辑")
    private Boolean canceledEnable;

    /**
     * 保密期限前台显示属性
     */
    @ApiModelProperty(value = "保密期限前台显示属性")
    private Integer validityShowType;

    /**
     * 资源密级可选项
     */
    @ApiModelProperty(value = "资源密级可选项")
    private String optionalResourceSecLevel;

    /**
     * 资源密级可选项-集合
     */
    @ApiModelProperty(value = "资源密级可选项-集合")
    private List<Object> resourceSecLevelList;

    /**
     * 默认
     */
    @ApiModelProperty(value = "默认")
    private Integer isDefault;

    /**
     * 保密期限
     */
    @ApiModelProperty(value = "保密期限")
    private String validity;

    /**
     * 保密期限-标签
     */
    @ApiModelProperty(value = "保密期限-标签")
    private Integer validityLabel;

    /**
     * 默认显示格式
     */
    @ApiModelProperty(value = "默认显示格式")
    private Integer showValidity;

    /**
     * 默认显示格式
     */
    @ApiModelProperty(value = "默认显示格式")
    private Integer validityDefault;

    /**
     * 防篡改标识
     */
    @ApiModelProperty(value = "防篡改标识")
    private String encKey;

    /**
     * CRC校验码
     */
    @ApiModelProperty(value = "CRC校验码")
    private String crc;

    /**
     * 租户标识
     */
    @ApiModelProperty(value = "租户标识")
    private String tenantKey;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private Long creator;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date create_time;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    private Date update_time;

    /**
     * 是否为初始化
     */
    @ApiModelProperty(value = "是否为初始化")
    private boolean isInit;

    /**
     * 秘密标志符
     * */
    @ApiModelProperty(value = "秘密标志符")
    private String identifier;

    /**
     * ToStringSerializer writes the Long id as a JSON string. JavaScript numbers lose integer
     * precision above 2^53, so this lets clients receive an id such as 9007199254740993 intact
     * instead of rounded to 9007199254740992.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return validityShowType
     */
    public Integer getValidityShowType() {
        return validityShowType;
    }

    /**
     * @param validityShowType 要设置的 validityShowType
     */
    public void setValidityShowType(Integer validityShowType) {
        this.validityShowType = validityShowType;
    }

    /**
     * canceled and canceledEnable are Boolean wrappers and may be null. Unboxing them into
     * boolean, for example in an if condition, throws NullPointerException when they are unset.
     */
    public Boolean getCanceled() {
        return canceled;
    }

    public void setCanceled(Boolean canceled) {
        this.canceled = canceled;
    }

    public Boolean getCanceledEnable() {
        return canceledEnable;
    }

    public void setCanceledEnable(Boolean canceledEnable) {
        this.canceledEnable = canceledEnable;
    }

    /**
     * secLevel is a nullable Integer. Comparing two levels with == compares boxed objects and is
     * reliable only within the Integer cache range of -128 to 127, so comparisons should use
     * equals or intValue.
     */
    public Integer getSecLevel() {
        return secLevel;
    }

    public void setSecLevel(Integer secLevel) {
        this.secLevel = secLevel;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * The translation label id is likewise serialized as a string, which keeps large Long values
     * exact for JavaScript clients.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    public Long getShowNameLabel() {
        return showNameLabel;
    }

    public void setShowNameLabel(Long showNameLabel) {
        this.showNameLabel = showNameLabel;
    }

    public String getCustomShowName() {
        return customShowName;
    }

    public void setCustomShowName(String customShowName) {
        this.customShowName = customShowName;
    }

    /**
     * The string form and resourceSecLevelList are separate fields. Setting one does not update
     * the other, and nothing in this class keeps them consistent.
     */
    public String getOptionalResourceSecLevel() {
        return optionalResourceSecLevel;
    }

    public void setOptionalResourceSecLevel(String optionalResourceSecLevel) {
        this.optionalResourceSecLevel = optionalResourceSecLevel;
    }

    /**
     * encKey and crc are only stored here; this class neither computes nor checks them.
     */
    public String getEncKey() {
        return encKey;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public Long getCreator() {
        return creator;
    }

    public void setCreator(Long creator) {
        this.creator = creator;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    /**
     * isDefault is an Integer rather than a boolean, so it can hold null or any number. The bean
     * places no range on it.
     */
    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * showValidity and validityDefault share the same field description, but they are independent
     * values, each with its own getter and setter.
     */
    public Integer getShowValidity() {
        return showValidity;
    }

    public void setShowValidity(Integer showValidity) {
        this.showValidity = showValidity;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public Integer getValidityDefault() {
        return validityDefault;
    }

    public void setValidityDefault(Integer validityDefault) {
        this.validityDefault = validityDefault;
    }

    /**
     * The getter returns the stored list itself, so any change a caller makes to it is visible
     * through this object.
     */
    public List<Object> getResourceSecLevelList() {
        return resourceSecLevelList;
    }

    public void setResourceSecLevelList(List<Object> resourceSecLevelList) {
        this.resourceSecLevelList = resourceSecLevelList;
    }

    /**
     * The getter is named isInit and the setter setInit. Bean introspection, and Jackson by
     * default, therefore name this property init rather than isInit.
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return validityLabel
     */
    public Integer getValidityLabel() {
        // validityLabel is an Integer, unlike the Long showNameLabel, and has no string
        // serializer.
        return validityLabel;
    }

    /**
     * @param validityLabel 要设置的 validityLabel
     */
    public void setValidityLabel(Integer validityLabel) {
        this.validityLabel = validityLabel;
    }

}
