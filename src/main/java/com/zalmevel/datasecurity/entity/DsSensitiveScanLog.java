/*
 * Serializable record of one sensitive-content scan: tenant, result code and message, matched
 * words, request query and body, task, scan type, sensitive type, operator, URL and IP.
 * creatorName and sensitiveTypeName are marked exist = false, so MyBatis-Plus skips them.
 * setEmployeeId also writes creator, so the order of that call and setCreator decides which
 * creator value stays. equals and hashCode use the same fourteen fields and leave out creator,
 * creatorName, updateTime, processType and sensitiveTypeName.
 */
package com.zalmevel.datasecurity.entity;

import com.baomidou.mybatisplus.annotation.TableField;

import java.io.Serializable;
import java.util.Date;

public class DsSensitiveScanLog implements Serializable {
  /**
   * Public boxed Integer constant; since scanType is also an Integer, compare the two with equals
   * rather than ==.
   */
  public static final Integer SCANTYPEGW = 3;
  private Long id;
  private Long creator;
  /**
   * Not a table column, so rows loaded through MyBatis-Plus leave it null until code sets it.
   */
  @TableField(exist = false)
  private String creatorName;

  private Date createTime;
  private Date updateTime;
  private String tenantKey;
  private Integer sensitiveScanCode;
  private String sensitiveScanMsg;
  private String sensitiveWords;
  private String reqParam;
  private String bodyParam;
  private String taskId;
  private Integer scanType;
  private Long sensitiveType;

  /**
   * Not a table column either; it stays null on loaded rows until set.
   */
  @TableField(exist = false)
  private String sensitiveTypeName;

  private String processType;
  /** 操作人工号 */
  private Long employeeId;

  private String requestUrl;
  private String ipAddr;
  /**
   * Appended by toString, so every printed log shows 1 here.
   */
  private static final long serialVersionUID = 1L;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public String getTenantKey() {
    return tenantKey;
  }

  public void setTenantKey(String tenantKey) {
    this.tenantKey = tenantKey;
  }

  public Integer getSensitiveScanCode() {
    return sensitiveScanCode;
  }

  public void setSensitiveScanCode(Integer sensitiveScanCode) {
    this.sensitiveScanCode = sensitiveScanCode;
  }

  public String getCreatorName() {
    return creatorName;
  }

  public void setCreatorName(String creatorName) {
    this.creatorName = creatorName;
  }

  public String getSensitiveScanMsg() {
    return sensitiveScanMsg;
  }

  public void setSensitiveScanMsg(String sensitiveScanMsg) {
    this.sensitiveScanMsg = sensitiveScanMsg;
  }

  public String getSensitiveWords() {
    return sensitiveWords;
  }

  public void setSensitiveWords(String sensitiveWords) {
    this.sensitiveWords = sensitiveWords;
  }

  public String getReqParam() {
    return reqParam;
  }

  public void setReqParam(String reqParam) {
    this.reqParam = reqParam;
  }

  public String getBodyParam() {
    return bodyParam;
  }

  public String getProcessType() {
    return processType;
  }

  /**
   * Stores the argument in processType despite the parameter name.
   */
  public void setProcessType(String processTypeName) {
    this.processType = processTypeName;
  }

  public void setBodyParam(String bodyParam) {
    this.bodyParam = bodyParam;
  }

  public String getTaskId() {
    return taskId;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public Integer getScanType() {
    return scanType;
  }

  public void setScanType(Integer scanType) {
    this.scanType = scanType;
  }

  public Long getSensitiveType() {
    return sensitiveType;
  }

  public void setSensitiveType(Long sensitiveType) {
    this.sensitiveType = sensitiveType;
  }

  public Long getEmployeeId() {
    return employeeId;
  }

  /**
   * Writes both employeeId and creator, so a later setCreator overrides creator, while a later
   * setEmployeeId replaces a creator set earlier; passing null clears both.
   */
  public void setEmployeeId(Long employeeId) {
    this.employeeId = employeeId;
    this.creator = employeeId;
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

  public String getSensitiveTypeName() {
    return sensitiveTypeName;
  }

  public void setSensitiveTypeName(String sensitiveTypeName) {
    this.sensitiveTypeName = sensitiveTypeName;
  }

  public Long getCreator() {
    return creator;
  }

  public void setCreator(Long creator) {
    this.creator = creator;
  }

  public void setIpAddr(String ipAddr) {
    this.ipAddr = ipAddr;
  }

  public Date getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
   * DsSensitiveScanLog.
   */
  @Override
  public boolean equals(Object that) {
    if (this == that) {
      return true;
    }
    if (that == null) {
      return false;
    }
    if (getClass() != that.getClass()) {
      return false;
    }
    DsSensitiveScanLog other = (DsSensitiveScanLog) that;
    // Each field test treats two nulls as equal and the chain stops at the first difference; two
    // logs that differ only in creator, updateTime, processType or a display name compare equal.
    return (this.getId() == null
            ? other.getId() == null
            : this.getId().equals(other.getId()))
        && (this.getCreateTime() == null
            ? other.getCreateTime() == null
            : this.getCreateTime().equals(other.getCreateTime()))
        && (this.getTenantKey() == null
            ? other.getTenantKey() == null
            : this.getTenantKey().equals(other.getTenantKey()))
        && (this.getSensitiveScanCode() == null
            ? other.getSensitiveScanCode() == null
            : this.getSensitiveScanCode().equals(other.getSensitiveScanCode()))
        && (this.getSensitiveScanMsg() == null
            ? other.getSensitiveScanMsg() == null
            : this.getSensitiveScanMsg().equals(other.getSensitiveScanMsg()))
        && (this.getSensitiveWords() == null
            ? other.getSensitiveWords() == null
            : this.getSensitiveWords().equals(other.getSensitiveWords()))
        && (this.getReqParam() == null
            ? other.getReqParam() == null
            : this.getReqParam().equals(other.getReqParam()))
        && (this.getBodyParam() == null
            ? other.getBodyParam() == null
            : this.getBodyParam().equals(other.getBodyParam()))
        && (this.getTaskId() == null
            ? other.getTaskId() == null
            : this.getTaskId().equals(other.getTaskId()))
        && (this.getScanType() == null
            ? other.getScanType() == null
            : this.getScanType().equals(other.getScanType()))
        && (this.getSensitiveType() == null
            ? other.getSensitiveType() == null
            : this.getSensitiveType().equals(other.getSensitiveType()))
        && (this.getEmployeeId() == null
            ? other.getEmployeeId() == null
            : this.getEmployeeId().equals(other.getEmployeeId()))
        && (this.getRequestUrl() == null
            ? other.getRequestUrl() == null
            : this.getRequestUrl().equals(other.getRequestUrl()))
        && (this.getIpAddr() == null
            ? other.getIpAddr() == null
            : this.getIpAddr().equals(other.getIpAddr()));
  }

  /**
   * Hashes exactly the fields equals compares, which keeps equal objects with equal hashes; adding
   * a field to one method without the other breaks hash-based collections.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Each step multiplies by 31 and adds the field hash, null counting as 0; with only id = 5 set
    // this step gives 31 * 1 + 5 = 36, and the thirteen later steps keep multiplying by 31 with
    // int overflow.
    result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
    result = prime * result + ((getCreateTime() == null) ? 0 : getCreateTime().hashCode());
    result = prime * result + ((getTenantKey() == null) ? 0 : getTenantKey().hashCode());
    result =
        prime * result + ((getSensitiveScanCode() == null) ? 0 : getSensitiveScanCode().hashCode());
    result =
        prime * result + ((getSensitiveScanMsg() == null) ? 0 : getSensitiveScanMsg().hashCode());
    result =
        prime * result + ((getSensitiveWords() == null) ? 0 : getSensitiveWords().hashCode());
    result = prime * result + ((getReqParam() == null) ? 0 : getReqParam().hashCode());
    result = prime * result + ((getBodyParam() == null) ? 0 : getBodyParam().hashCode());
    result = prime * result + ((getTaskId() == null) ? 0 : getTaskId().hashCode());
    result = prime * result + ((getScanType() == null) ? 0 : getScanType().hashCode());
    result = prime * result + ((getSensitiveType() == null) ? 0 : getSensitiveType().hashCode());
    result = prime * result + ((getEmployeeId() == null) ? 0 : getEmployeeId().hashCode());
    result = prime * result + ((getRequestUrl() == null) ? 0 : getRequestUrl().hashCode());
    result = prime * result + ((getIpAddr() == null) ? 0 : getIpAddr().hashCode());
    return result;
  }

  /**
   * Builds a bracketed field list that includes the content hash and updateTime but not creator,
   * creatorName, processType or sensitiveTypeName; reqParam and bodyParam are printed in full.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(getClass().getSimpleName());
    sb.append(" [");
    sb.append("Hash = ").append(hashCode());
    sb.append(", id=").append(id);
    sb.append(", createTime=").append(createTime);
    sb.append(",updateTime=").append(updateTime);
    sb.append(", tenantKey=").append(tenantKey);
    sb.append(", sensitiveScanCode=").append(sensitiveScanCode);
    sb.append(", sensitiveScanMsg=").append(sensitiveScanMsg);
    sb.append(", sensitiveWords=").append(sensitiveWords);
    sb.append(", reqParam=").append(reqParam);
    sb.append(", bodyParam=").append(bodyParam);
    sb.append(", taskId=").append(taskId);
    sb.append(", scanType=").append(scanType);
    sb.append(", sensitiveType=").append(sensitiveType);
    sb.append(", employeeId=").append(employeeId);
    sb.append(", requestUrl=").append(requestUrl);
    sb.append(", ipAddr=").append(ipAddr);
    sb.append(", serialVersionUID=").append(serialVersionUID);
    sb.append("]");
    return sb.toString();
  }
}
