/*
 * Caches one tenant's SensitiveAdvancedSettingDTO from a remote service, with a per-tenant
 * eviction that shares the getter's cacheKey, index and keyVersion.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.datasecurity.dto.sensitive.SensitiveAdvancedSettingDTO;
import com.zalmevel.datasecurity.remote.SensitiveAdvancedSettingRemotingService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@AopClass
@Service
public class SensitiveAdvancedSettingCache {

    private static final Logger log = LoggerFactory.getLogger(SensitiveAdvancedSettingCache.class);

    @RpcReference
    private SensitiveAdvancedSettingRemotingService sensitiveAdvancedSettingRemotingService;

    /**
     * allowNullValues is set here without nullValuesMagnification, which every other null-allowing
     * getter in these cache classes sets to 10.
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "SensitiveAdvancedSetting", index = "#tenantKey", depict = "敏感词高级设置", keyVersion = "v1", ignoreIndexCase = true, tableNames = "ds_sensitive_advanced_setting", allowNullValues = true)
    public SensitiveAdvancedSettingDTO getAdvancedSetting(String tenantKey){

        SensitiveAdvancedSettingDTO sensitiveAdvancedSettingDTO = null;
        // Unlike the other data-security cache getters, no sentinel downgrade type is set before
        // this call. The catch takes every Exception, including RpcException, and returns null
        // without logging.
        try {
            sensitiveAdvancedSettingDTO = sensitiveAdvancedSettingRemotingService.getAdvancedSetting(tenantKey);
        }catch (Exception e){
            // 远程调用异常时返回null
        }
        return sensitiveAdvancedSettingDTO;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "SensitiveAdvancedSetting", index = "#tenantKey", keyVersion = "v1", ignoreIndexCase = true)
    public void removeAdvancedSettingCache(String tenantKey){

    }

}
