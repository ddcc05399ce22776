/*
 * Holds one tenant's attachment classification settings. These cover audit fields, a deletion
 * flag, a switch for uploading attachments whose classification was marked locally, and a format
 * string for checking classification in attachment names. It is a plain bean with hand-written
 * getters and setters and no logic. The Swagger annotations only describe the fields for generated
 * API documentation.
 */
package com.zalmevel.datasecurity.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "附件密级设置基础信息表")
public class AttClassificationSetting implements Serializable {
    private static final long serialVersionUID = 5291034641247020971L;

    /**
     * ID
     */
    @ApiModelProperty(value = "ID")
    private Long id;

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
     * 是否删除
     */
    @ApiModelProperty(value = "是否删除")
    private boolean delete_type;

    /**
     * 是否允许附件密级本地标密上传
     */
    @ApiModelProperty(value = "是否允许附件密级本地标密上传")
    private boolean isAllow;
    
    /**
     * 附件名密级校验格式
     */
    @ApiModelProperty(value = "附件名密级校验格式")
    private String verifyFormat;
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
     * Primitive booleans default to false, so a new instance reads as not deleted and not allowed
     * until a setter is called.
     */
    public boolean getDelete_type() {
        return delete_type;
    }

    public void setDelete_type(boolean delete_type) {
        this.delete_type = delete_type;
    }

    /**
     * JavaBeans introspection derives the property name isAllow from this getter, and delete_type
     * from getDelete_type. Renaming either method changes the property name that serializers see.
     */
    public boolean getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(boolean isAllow) {
        this.isAllow = isAllow;
    }

    /**
     * @return verifyFormat
     */
    public String getVerifyFormat() {
        return verifyFormat;
    }

    /**
     * @param verifyFormat 要设置的 verifyFormat
     */
    public void setVerifyFormat(String verifyFormat) {
        // The format is stored as given; this class neither validates nor applies it.
        this.verifyFormat = verifyFormat;
    }

}
