package com.zalmevel.contentmoderation.secondev.remote;

import com.zalmevel.contentmoderation.secondev.entity.PageDetectionParam;

import io.swagger.annotations.Api;

/**
 * 二开参数过滤
 */
@Api("\u4e8c\u5f00\u670d\u52a1-\u9875\u9762\u68c0\u6d4b\u53c2\u6570\u8fc7\u6ee4\u516c\u5171\u63a5\u53e3")
public interface PageDetectionParamFilter {
    /**
     * 过滤处理检测参数
     * @param param
     * @return
     */
    PageDetectionParam filter(PageDetectionParam param);
}
