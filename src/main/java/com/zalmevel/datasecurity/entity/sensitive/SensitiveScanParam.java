/*
 * Carries one sensitive-content scan request: who made it (employee, request URL, IP address), the
 * task id under which results are logged, and what to scan. The content can be text, a byte array
 * or an InputStream, with file name, size, id and attachment link. The stream type, attachment
 * flag, scan scenario and sync flag tell the scanning code how to treat the request, and this
 * class only stores them.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import com.zalmevel.datasecurity.enums.SensitiveScanType;
import com.zalmevel.datasecurity.enums.StreamType;

import java.io.InputStream;
import java.io.Serializable;

public class SensitiveScanParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so it stays null until set; fileSize and fielId behave the same way.
     */
    private Long employeeId;
    private String requestUrl;
    private String ipAddr;
    /**
     * 日志id用来记录识别识别结果
     */
    private String taskId;
    /**
     * 待识别文本
     */
    private String content;
    /**
     * 待识别文件流
     */
    private byte[] inputStream;

    private String fileName;
    /**
     * 待识别类型，文本、流
     */
    private StreamType streamType;
    /**
     * 是否为附件
     */
    private boolean isAttachment;
    /**
     * 敏感词扫描场景类型，@see com.zalmevel.datasecurity.enums.SensitiveScanType
     */
    private SensitiveScanType sensitiveScanType;
    /**
     * 附件链接地址
     */
    private String loadLink;
    /**
     * 租户key
     */
    private String tenantKey;
    /**
     * 同步or异步
     */
    private boolean syncOrAsync;
    /**
     * 识别的文件大小
     */
    private Long fileSize;
    private Long fielId;
    /**
     * Not transient, so serializing an instance with a stream set works only if that stream object
     * is itself serializable.
     */
    private InputStream is;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored byte array itself, not a stream and not a copy, so changes the caller
     * makes show in this object.
     */
    public byte[] getInputStream() {
        return inputStream;
    }

    public void setInputStream(byte[] inputStream) {
        this.inputStream = inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * Named with get rather than is, so bean tools that read this getter see the property as
     * isAttachment.
     */
    public boolean getIsAttachment() {
        return isAttachment;
    }

    public void setIsAttachment(boolean isAttachment) {
        this.isAttachment = isAttachment;
    }

    public SensitiveScanType getSensitiveScanType() {
        return sensitiveScanType;
    }

    public void setSensitiveScanType(SensitiveScanType sensitiveScanType) {
        this.sensitiveScanType = sensitiveScanType;
    }

    public String getLoadLink() {
        return loadLink;
    }

    public void setLoadLink(String loadLink) {
        this.loadLink = loadLink;
    }

    public String getTenantKey() {
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    /**
     * Primitive boolean, so an unset flag reads as false; isAttachment has the same default.
     */
    public boolean isSyncOrAsync() {
        return syncOrAsync;
    }

    public void setSyncOrAsync(boolean syncOrAsync) {
        this.syncOrAsync = syncOrAsync;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The accessors keep the field's spelling, so bean tools expose the property as fielId, not
     * fileId.
     */
    public Long getFielId() {
        return fielId;
    }

    public void setFielId(Long fielId) {
        this.fielId = fielId;
    }

    public InputStream getIs() {
        return is;
    }

    public void setIs(InputStream is) {
        this.is = is;
    }
}
