/*
 * Returns the outcome of a sensitive-content scan: the task id it answers, a numeric code with a
 * message, the supervise type, the filtered text, the attachment's file id, two ResultData holders
 * and a free-form parameter map. Fields are plain state with getters and setters, and no logic
 * links them.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;
import java.util.Map;

public class SensitiveScanResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String taskId;
    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int sensitiveScanCode;
    private String sensitiveScanMsg;
    //现在的识别结果
    private ResultData data;
    private String superviseType;
    private String filteredContent;//过滤后的文本
    /**
     * Values are typed Object, so readers must cast them, and serializing the result needs every
     * stored value to be serializable.
     */
    private Map<String, Object> transferParam;
    /**
     * A second ResultData beside data; the two are set and read independently.
     */
    private ResultData sensitiveData;
    //附件fileid
    private Long fileId;


    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getSensitiveScanCode() {
        return sensitiveScanCode;
    }

    public void setSensitiveScanCode(int sensitiveScanCode) {
        this.sensitiveScanCode = sensitiveScanCode;
    }

    public String getSensitiveScanMsg() {
        return sensitiveScanMsg;
    }

    public void setSensitiveScanMsg(String sensitiveScanMsg) {
        this.sensitiveScanMsg = sensitiveScanMsg;
    }

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public String getSuperviseType() {
        return superviseType;
    }

    public void setSuperviseType(String superviseType) {
        this.superviseType = superviseType;
    }

    public String getFilteredContent() {
        return filteredContent;
    }

    public void setFilteredContent(String filteredContent) {
        this.filteredContent = filteredContent;
    }

    public Map<String, Object> getTransferParam() {
        return transferParam;
    }

    public void setTransferParam(Map<String, Object> transferParam) {
        this.transferParam = transferParam;
    }

    public ResultData getSensitiveData() {
        return sensitiveData;
    }

    public void setSensitiveData(ResultData sensitiveData) {
        this.sensitiveData = sensitiveData;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
}
