/*
 * Maps one model code to one request address, so a model covering several addresses has several
 * rows.
 */
package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词模型包含的请求地址，一个模型可有多条
 */
@Data
public class DsSensitiveModelUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    //模型编码
    private String modelCode;
    //请求地址，按子串匹配
    private String modelUrl;
}
