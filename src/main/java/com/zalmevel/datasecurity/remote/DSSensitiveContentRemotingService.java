/*
 * Remote contract for reading a tenant's sensitive content, with a deprecated scope-based list
 * kept alongside newer lookups.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.datasecurity.entity.SensitiveContent;

import java.util.List;

/**
 * 产品-数据安全-敏感词
 */
public interface DSSensitiveContentRemotingService {
    /**
     * 获取全部敏感词
     */
    @Deprecated
    List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey);

    /**
     * Tenant-only variant of the deprecated lookup, returning moderation DTOs without a scope
     * type.
     */
    List<SensitiveContentDTO> getSensitiveContentNew(String tenantKey);


    List<String> getDisableContent(String tenantKey);
}
