/*
 * Fetches sensitive-word lists through a remote data-security service and keeps them in the
 * DATASECURITY cache via annotations. getDefaultSensitiveContent asks for type "2" with no tenant,
 * and getSensitiveContent asks for type "1" for one tenant. Each getter has a matching evict
 * method whose empty body relies on its annotation. Both getters return an empty list, not an
 * exception, when the RPC fails or the data-security product is not purchased.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.remote.DSSensitiveContentRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 敏感词
 */
@AopClass
@Service
public class SensitiveContentCache {
    /**
     * Remote service injected by the RPC framework; both getters read through it.
     */
    @RpcReference
    private DSSensitiveContentRemotingService dsSensitiveContentRemotingService;
    private static final Logger logger = LoggerFactory.getLogger(SensitiveContentCache.class);

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "DEFULTSENSITIVECONTENTCACHE",
            index = "#tenantKey", depict = "数据敏感词", expireTime = 7200, ignoreIndexCase = true, objectZip = true,keyVersion = "v2",
    tableNames = {"ds_sensitive_content"})
    public List<SensitiveContent> getDefaultSensitiveContent(){
        // Starts as an empty list, so a swallowed RpcException or a WeaverPurchaseException still
        // yields an empty, non-null result.
        List<SensitiveContent> list = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            list = dsSensitiveContentRemotingService.getSensitiveContent("2",null);
        } catch (RpcException e) {

        }catch (WeaverPurchaseException exception){
            logger.warn("未采购数据安全");
        }
        return list;
    }

    /**
     * Module, key, index and keyVersion v2 must stay equal to the getter's annotation so that both
     * address the same cache entry.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "DEFULTSENSITIVECONTENTCACHE",
            index = "#tenantKey", ignoreIndexCase = true,keyVersion = "v2")
    public void removeDefaultSensitiveContentCache(){
    }


    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "SENSITIVECONTENTCACHE",
            index = "#tenantKey", depict = "数据敏感词", expireTime = 7200, ignoreIndexCase = true, objectZip = true,keyVersion = "v2")
    public List<SensitiveContent> getSensitiveContent(String tenantKey){
        List<SensitiveContent> list = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Same remote call as the default list, but with "1" and the caller's tenant key, so
            // each tenant gets its own entry indexed by tenantKey, ignoring case.
            list = dsSensitiveContentRemotingService.getSensitiveContent("1",tenantKey);
        } catch (RpcException e) {

        }catch (WeaverPurchaseException exception){
            logger.warn("未采购数据安全");
        }
        return list;
    }


    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "SENSITIVECONTENTCACHE",
            index = "#tenantKey", ignoreIndexCase = true,keyVersion = "v2")
    public void removeSensitiveContentCache(String tenantKey){
    }
}
