package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;

/**
 * One tenant's setting for one sensitive-word model: whether pages of that model are scanned.
 */
public class DsSensitiveModelConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 模型编码
     */
    private String modelCode;
    /**
     * 模块编码，逗号包围的列表，如 ",doc,em,"
     */
    private String itemCode;
    /**
     * 是否审核：1 审核，0 不审核
     */
    private Integer available;

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public Integer getAvailable() {
        return available;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }
}
