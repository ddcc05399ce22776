package com.zalmevel.datasecurity.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 资源密级选项：a form option with the level's default and validity settings.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeaDSFormOption implements Serializable {

    private static final long serialVersionUID = 1L;

    //密级
    private String key;
    //密级展示名称
    private String showname;
    //是否默认
    private Integer isDefault;
    //默认保密期限
    private String validity;
    //保密期限是否必填，0 必填
    private Integer validityDefault;
    //保密期限控件显示状态
    private Integer validityShowType;
}
