/*
 * Carries one whitelist change as a message payload: which operation, which kind of entry, and the
 * entry's content now and before the change. It is a plain serializable holder with getters and
 * setters and no checks, so any field may be null. Unlike DsSensitiveWhiteList, it has no modelUrl
 * field.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;

/**
 * One whitelist change on topic DSGetWaySensitiveWhiteList.
 */
public class DsSensitiveWhiteListMQDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * add, delete, update or refresh
     */
    private String operateType;
    /**
     * DsSensitiveWhiteList.interceptTypeUrl or interceptTypeModel
     */
    private String interceptType;
    private String whiteContent;
    /**
     * 更新前的内容，update时使用
     */
    private String oldWhiteContent;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getWhiteContent() {
        return whiteContent;
    }

    public void setWhiteContent(String whiteContent) {
        this.whiteContent = whiteContent;
    }

    public String getOldWhiteContent() {
        return oldWhiteContent;
    }

    public void setOldWhiteContent(String oldWhiteContent) {
        this.oldWhiteContent = oldWhiteContent;
    }
}
