/*
 * Reads one tenant's sensitive-word base setting from a remote service and caches it per tenant
 * key under keyVersion v3. A matching evict method has an empty body and relies on its annotation.
 * Unlike the sensitive-content cache, this getter rethrows a failed RPC, while an unpurchased
 * product is logged and yields null.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 获取数据敏感词基础设置
 */
@AopClass
@Service
public class SensitiveWordBaseSettingCache {
    @RpcReference
    private DSSensitiveWordBSRemotingService dsSensitiveWordBSRemotingService;
    private static final Logger logger = LoggerFactory.getLogger(SensitiveWordBaseSettingCache.class);

    /**
     * allowNullValues lets the null from an unpurchased product be cached like any other value.
     * The entry is tied to table ds_sensitive_base_setting and expires after 7200 seconds.
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "SENSITIVEWORDBASESETTINGDS",
            index = "#tenantKey", depict = "数据敏感词基础设置", expireTime = 7200, ignoreIndexCase = true,keyVersion = "v3",
    tableNames = {"ds_sensitive_base_setting"},allowNullValues = true,nullValuesMagnification = 10)
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey){
        // Stays null when the product is not purchased, so callers must handle a null setting; a
        // failed RPC is thrown, not cached as null.
        SensitiveWordBaseSetting sensitiveWordBaseSetting = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            sensitiveWordBaseSetting = dsSensitiveWordBSRemotingService.getSensitiveWordBaseSetting(tenantKey);
        } catch (RpcException e) {
            throw e;
        }catch (WeaverPurchaseException exception){
            logger.warn("未采购数据安全");
        }
        return sensitiveWordBaseSetting;
    }

    /**
     * Index and keyVersion v3 must match the getter's annotation so that this clears the same
     * per-tenant entry.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "SENSITIVEWORDBASESETTINGDS",
            index = "#tenantKey", ignoreIndexCase = true,keyVersion = "v3")
    public void removeSensitiveWordBaseSettingCache(String tenantKey){
    }

}
