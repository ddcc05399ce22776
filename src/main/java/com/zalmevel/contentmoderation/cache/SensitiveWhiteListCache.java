/*
 * Fetches a tenant's sensitive-word whitelist from a remote service behind a caching annotation
 * indexed by tenant key. Its evict method is empty-bodied and uses the same module, key, index and
 * version. RPC failures propagate to the caller, while a WeaverPurchaseException is logged and
 * answered with an empty list.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.contentmoderation.remote.DSSensitiveContentRemotingService;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@AopClass
@Service
public class SensitiveWhiteListCache {

    private static final Logger logger = LoggerFactory.getLogger(SensitiveWhiteListCache.class);

    @RpcReference
    private DSSensitiveContentRemotingService dsSensitiveContentRemotingService;

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "DEFULTSENSITIVEWHITELIST",
            index = "#tenantKey",
            depict = "数据敏感词", expireTime = 7200, ignoreIndexCase = true, objectZip = true,
            keyVersion = "v3", tableNames = "ds_sensitive_white_list", forceFirstCache = true, firstCacheMaxSize = 10000)
    public List<DsSensitiveWhiteList> getDefaultSensitiveWhiteList(String tenantKey) {
        // Returned only when the purchase check fails. A successful call returns the remote list
        // directly, null included.
        List<DsSensitiveWhiteList> resList = new ArrayList<>();
        try {
            // Sets the downgrade flag on WeaverSentinelContext to false before the remote call, as
            // the other remote-backed getters do.
            WeaverSentinelContext.setDowngradeType(false);
            return dsSensitiveContentRemotingService.getSensitiveWhiteList(tenantKey);
        } catch (RpcException e) {
            // Thrown on, so a failed call is not cached as an empty whitelist.
            throw e;
        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }

        return resList;
    }

    /**
     * Matches the getter's module, key, index and keyVersion v3; the body is empty, so only the
     * annotation acts.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "DEFULTSENSITIVEWHITELIST",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v3")
    public void removeDefaultSensitiveWhiteList(String tenantKey) {
    }
}
