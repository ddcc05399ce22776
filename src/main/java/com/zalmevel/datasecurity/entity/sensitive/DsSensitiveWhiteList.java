package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;

/**
 * 敏感词白名单：一个不检测的请求地址，或一个不检测的模型。
 */
public class DsSensitiveWhiteList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * interceptType of a URL entry: whiteContent is matched as a substring of the request URL.
     */
    public static final String interceptTypeUrl = "url";
    /**
     * interceptType of a model entry: modelUrl is the model's URL.
     */
    public static final String interceptTypeModel = "model";

    private String interceptType;
    private String whiteContent;
    private String modelUrl;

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

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }
}
