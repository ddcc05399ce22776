/*
 * Declares the remote checks for sensitive content. There are two deprecated checkSensitive
 * overloads, one for a single string and one for a list of lines, each with a tenant key. There is
 * also moderation, which takes a single parameter object.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.contentmoderation.dto.CheckSensitiveDTO;
import com.zalmevel.contentmoderation.dto.sensitive.CheckContentParam;
import com.zalmevel.contentmoderation.dto.sensitive.CheckContentResponse;

import java.util.List;

/**
 * @description： 通用远程服务接口声明
 **/
public interface DSSensitiveCommonRemotingService {

    /**
     * 通用接口，校验文本内容是否有敏感词
     *
     * @param content   源内容
     * @param tenantKey 租户
     */
    @Deprecated
    CheckSensitiveDTO checkSensitive(String content, String tenantKey);

    /**
     * 检查内容行列表，部分数据敏感
     */
    @Deprecated
    CheckSensitiveDTO checkSensitive(List<String> contentList, String tenantKey);

    CheckContentResponse moderation(CheckContentParam checkContentParam);
}
