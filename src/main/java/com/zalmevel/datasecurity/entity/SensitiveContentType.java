/*
 * A sensitive-word category, keyed by id and shown by its short typeName.
 */
package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词类型
 */
@Data
public class SensitiveContentType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    //类型简称
    private String typeName;
}
