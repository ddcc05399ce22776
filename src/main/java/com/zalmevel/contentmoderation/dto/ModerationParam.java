package com.zalmevel.contentmoderation.dto;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 审核接口封装的moderationObj
 */
@Data
public class ModerationParam implements Serializable {
    /**
     * Fixed so serialized instances stay compatible across builds; changing it makes existing
     * serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -2149287414045446242L;
    // 配置的模块对象 (JSONObject)
    private JSONObject moderationObject;
    // 字符串内容
    private String content;
    // 租户key
    private String tenantKey;
    // 模块编码
    private String moduleCode;
    //是否不走 配置中心配置 （false 走配置 true 不走配置，传了什么走什么内容类型）
    private boolean skipSetting;
    //内容类型数据 、基础版-外链、流程排版-普通文本内容(包含其他内容 如表格 附件-图片部分) 【URL】
    private List<Object> contentList;
    // 流程排版、文档、日志、新建文档等-普通文本内容(包含其他内容 如表格 附件-图片部分) ,群聊-普通文本等
    //   字符串类型 + 地址类型
    private List<Map<String,String>> contentMap;
    // supervise 的 type 值
    private Integer superviseType;

    //基础版 - 日志  -- 内容类型数据 new   List 每个值 就多个content
    private List<String> contents;
    //基础版 - 文件 -  -- 内容类型数据 new
    private List<List<String>> contentsList;
    //基础版 - 文档  审核用 -- 内容类型数据 new  完全参照契约  List - List
    private List<List<Map<String,String>>> contentsMap;
    // 员工ID
    private Long employeeId;
    // 是否含敏感内容
    private boolean hasSensitive;


}
