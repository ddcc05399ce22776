/*
 * Stores a tenant's sensitive-word settings: switches for scanning page text and attachments,
 * encryption, forced feedback, reminder and supervise types, highlighting, English checking,
 * replacement text and the list of reminder-channel settings, plus id, creator and timestamps.
 * Flags and types are plain ints with no range checks, so any value passes through the setters.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the class
 * shape and any change to the fields can break reading of older serialized forms.
 */
public class SensitiveWordBaseSetting implements Serializable {

    private Long id;
    /**
     *网页正文是否开启
     */
    private int pageScan;

    /**
     *附件内容是否开启
     */
    private int attachmentScan;

    /**
     *是否进行内容加密
     */
    private int isEncrypt;

    /**
     *是否强制反馈
     */
    private int feedback;

    private int remindtype;

    /**
     * An int here, while SensitiveScanResult carries superviseType as a String, so moving the
     * value between them needs a conversion.
     */
    private int superviseType;

    /**
     *提醒渠道设置
     */
    private List<SensitiveRemindUserSetting> remindUserSetting;

    /**
     *租户key
     */
    private String tenantKey;


    /**
     * Boxed Integer, unlike the other int fields, so it can be null when not set, while the int
     * flags default to 0.
     */
    private Integer deleteType;

    /**
     * java.util.Date is mutable and the getter and setter pass the same instance, so changing a
     * returned date changes this setting too; updateTime works the same way.
     */
    private Date createTime;

    private Long creator;

    private Date updateTime;

    private int pageScanType;

    private int checkEnglish;

    private int attachmentScanType;

    private String replaceContent;

    private int isHighLight;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPageScan() {
        return pageScan;
    }

    public void setPageScan(int pageScan) {
        this.pageScan = pageScan;
    }

    public int getAttachmentScan() {
        return attachmentScan;
    }

    public void setAttachmentScan(int attachmentScan) {
        this.attachmentScan = attachmentScan;
    }


    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getRemindtype() {
        return remindtype;
    }

    public void setRemindtype(int remindtype) {
        this.remindtype = remindtype;
    }


    /**
     * Returns the list reference held, not a copy, and returns null when no reminder settings were
     * set.
     */
    public List<SensitiveRemindUserSetting> getRemindUserSetting() {
        return remindUserSetting;
    }

    public void setRemindUserSetting(List<SensitiveRemindUserSetting> remindUserSetting) {
        this.remindUserSetting = remindUserSetting;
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

    public int getSuperviseType() {
        return superviseType;
    }

    public void setSuperviseType(int superviseType) {
        this.superviseType = superviseType;
    }

    public int getPageScanType() {
        return pageScanType;
    }

    public void setPageScanType(int pageScanType) {
        this.pageScanType = pageScanType;
    }

    public int getCheckEnglish() {
        return checkEnglish;
    }

    public void setCheckEnglish(int checkEnglish) {
        this.checkEnglish = checkEnglish;
    }

    public int getAttachmentScanType() {
        return attachmentScanType;
    }

    public void setAttachmentScanType(int attachmentScanType) {
        this.attachmentScanType = attachmentScanType;
    }

    public String getReplaceContent() {
        return replaceContent;
    }

    public void setReplaceContent(String replaceContent) {
        this.replaceContent = replaceContent;
    }

    public int getIsHighLight() {
        return isHighLight;
    }

    public void setIsHighLight(int isHighLight) {
        this.isHighLight = isHighLight;
    }
}
