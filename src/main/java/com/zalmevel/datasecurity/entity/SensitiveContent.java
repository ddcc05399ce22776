package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词. Property names match SensitiveContentDTO, which CopyListUtil fills from this by name.
 */
@Data
public class SensitiveContent implements Serializable {

    private static final long serialVersionUID = 1L;

    //敏感词
    private String content;
    //处理方式：1 仅记录日志，2 直接删除，3 脱敏显示，4 替换显示
    private String processType;
    //替换显示时的替换内容
    private String replaceContent;
}
