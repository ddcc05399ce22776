/*
 * Holds a tenant's classification protection settings. These are switches for classification
 * protection and for tamper checking of levels, a two-valued protection type, and a prompt for the
 * confidentiality period, along with id, tenant and audit fields. It is a plain bean with no
 * logic. The class-level ElogTransform names the table ds_classification_config, and each field
 * carries its own ElogTransform name and label id alongside its Swagger description.
 */
package com.zalmevel.datasecurity.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.zalmevel.common.elog.annotation.ElogTransform;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "分级保护配置表")
@ElogTransform(tablename = "ds_classification_config", name = "分级保护配置表",labelId = 158614)
public class DSClassificationConfig implements Serializable {
    private static final long serialVersionUID = -7773019302189940263L;

    /**
     * ID
     */
    private Long id;

    /**
     * 是否开启分级保护
     */
    @ApiModelProperty(value = "是否开启分级保护")
    @ElogTransform(name = "是否开启分级保护",labelId = 158615)
    private boolean isOpenClassification;
    /**
     * 是否开启密级防篡改
     */
    @ApiModelProperty(value = "是否开启密级防篡改")
    @ElogTransform(name = "是否开启密级防篡改",labelId = 158616)
    private boolean isOpenCrc;
    /**
     * 等级保护类型
     */
    @ApiModelProperty(value = "等级保护类型")
    @ElogTransform(name = "等级保护类型",labelId = 185116)
    private boolean classificationType;

    /**
     * 租户标识
     */
    @ApiModelProperty(value = "租户标识")
    @ElogTransform(name = "租户标识",labelId = 158617)
    private String tenantKey;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    @ElogTransform(name = "创建人",labelId = 158606)
    private Long creator;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    @ElogTransform(name = "创建时间",labelId = 158604)
    private Date create_time;

    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    @ElogTransform(name = "更新时间",labelId = 158605)
    private Date update_time;

    /**
     * 保密期限提示语
     */
    @ApiModelProperty(value = "保密期限提示语")
    @ElogTransform(name = "保密期限提示语",labelId = 214757)
    private String validityPrompt;
    /**
     * The Long id is written to JSON as a string. A browser client reading it as a JavaScript
     * number would otherwise round ids above 2^53, such as 9007199254740993.
     */
    @JsonSerialize(using= ToStringSerializer.class)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Because these getters use a get prefix on primitive booleans, bean introspection names the
     * properties isOpenClassification and isOpenCrc. The fields default to false, so a new config
     * reads as both switches off.
     */
    public boolean getIsOpenClassification() {
        return isOpenClassification;
    }

    public void setIsOpenClassification(boolean isOpenClassification) {
        this.isOpenClassification = isOpenClassification;
    }

    public boolean getIsOpenCrc() {
        return isOpenCrc;
    }

    public void setIsOpenCrc(boolean isOpenCrc) {
        this.isOpenCrc = isOpenCrc;
    }

    /**
     * classificationType is a primitive boolean, so only two protection types can be stored, and
     * an unset value reads as false.
     */
    public boolean getClassificationType() {
        return classificationType;
    }

    public void setClassificationType(boolean classificationType) {
        this.classificationType = classificationType;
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

    public String getValidityPrompt() {
        return validityPrompt;
    }

    /**
     * The prompt is stored as given; nothing here checks its length or content.
     */
    public void setValidityPrompt(String validityPrompt) {
        this.validityPrompt = validityPrompt;
    }
}
