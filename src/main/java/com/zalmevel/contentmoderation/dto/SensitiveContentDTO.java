package com.zalmevel.contentmoderation.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词：词本身、处理方式和替换内容。CopyListUtil copies SensitiveContent into it by property
 * name, so the names match that entity's.
 */
@Data
public class SensitiveContentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    //敏感词
    private String content;
    //处理方式：1 仅记录日志，2 直接删除，3 脱敏显示，4 替换显示
    private String processType;
    //替换显示时的替换内容
    private String replaceContent;
}
