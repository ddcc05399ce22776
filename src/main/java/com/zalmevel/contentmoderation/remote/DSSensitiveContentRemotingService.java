package com.zalmevel.contentmoderation.remote;

import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;

import java.util.List;

/**
 * @description： 敏感词远程服务接口声明
 **/
public interface DSSensitiveContentRemotingService {

    /**
     * 根据租户，获取敏感词列表
     *
     * @param tenantKey    租户
     * @param scopeType 范围
     * @return 符合条件的敏感词列表
     */
    List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey);

    /**
     * 获取要查询白名单 List
     */
    List<DsSensitiveWhiteList> getSensitiveWhiteList();

    /**
     * 获取要查询白名单根据租户 List
     */
    List<DsSensitiveWhiteList> getSensitiveWhiteList(String tenantKey);
}
