package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

/**
 * 可编辑列的表单属性, held by EditableTable per column comKey.
 */
public class FormItemInfos<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
