/*
 * Loads sensitive-word lists from a remote service: one shared default list and one list per
 * tenant. The getters carry WeaverCache annotations, and the matching remove methods carry
 * WeaverCacheEvict annotations on empty bodies, so the annotations are their only effect. Each
 * getter sets the downgrade flag on WeaverSentinelContext to false before the remote call. Both
 * swallow RpcException and log WeaverPurchaseException, returning a fresh empty list in either
 * case. A discovery-based helper picks instances of the content-moderation service in turn using a
 * shared counter.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.contentmoderation.remote.DSSensitiveContentRemotingService;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Resource;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@AopClass
@Service
public class DSSensitiveContentCache {

    private static final Logger logger = LoggerFactory.getLogger(DSSensitiveContentCache.class);

    @RpcReference
    private DSSensitiveContentRemotingService dsSensitiveContentRemotingService;

    @Resource
    private DiscoveryClient discoveryClient;

    private final static String CONTENT_MODERATION_SERVICE = "weaver-contentmoderation-service";

    /**
     * Starts at 1 and is only incremented, so with more than one instance registered the first
     * pick is at index 1.
     */
    private final AtomicInteger requestCnt = new AtomicInteger(1);

    private static final String URL = "/sapi/bs/contentmoderation/scanSensitiveListGW";


    @WeaverCache(cacheModule = "DATASECURITYGW",
            cacheKey = "DEFULTSENSITIVECONTENTCACHE",
            depict = "数据敏感词", expireTime = 7200, ignoreIndexCase = true, objectZip = true,
            keyVersion = "v2", tableNames = "ds_sensitive_content", forceFirstCache = true, firstCacheMaxSize = 1)
    public List<SensitiveContent> getDefaultSensitiveContent() {
        List<SensitiveContent> resList = new ArrayList<>();

        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Calls with "2" and no tenant and returns the remote result as is, so a null from the
            // service comes back as null.
            return dsSensitiveContentRemotingService.getSensitiveContent("2", null);
        } catch (RpcException e) {

        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }

        return resList;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITYGW",
            cacheKey = "DEFULTSENSITIVECONTENTCACHE",
            ignoreIndexCase = true, keyVersion = "v2")
    public void removeDefaultSensitiveContentCache() {
    }

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTCACHE",
            index = "#tenantKey", depict = "数据敏感词", expireTime = 7200, ignoreIndexCase = true,
            objectZip = true, keyVersion = "v2", forceFirstCache = true, firstCacheMaxSize = 100)
    public List<SensitiveContent> getSensitiveContent(String tenantKey) {
        List<SensitiveContent> resList = new ArrayList<>();

        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Same remote call as the default list but with "1" and the given tenant key, which is
            // also the cache annotation's index.
            return dsSensitiveContentRemotingService.getSensitiveContent("1", tenantKey);
        } catch (RpcException e) {

        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }

        return resList;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTCACHE",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v2")
    public void removeSensitiveContentCache(String tenantKey) {
    }

    /**
     * Returns the base URI of a registered instance of the named service, or null when discovery
     * finds none.
     */
    private String getServiceUrl() {
        List<ServiceInstance> serviceInstanceList = discoveryClient.getInstances(CONTENT_MODERATION_SERVICE);
        //如果未查询到服务
        if (CollectionUtils.isEmpty(serviceInstanceList)) {
            return null;
        }

        // 轮询选取服务实例
        int size = serviceInstanceList.size();
        // Picks by modulo: with 3 instances and the counter at 1, 2 and 3, the chosen indexes are
        // 1, 2 and 0.
        int index = requestCnt.get() % size;
        requestCnt.incrementAndGet();

        return serviceInstanceList.get(index).getUri().toString();
    }
}
