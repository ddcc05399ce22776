/*
 * Caches one tenant's EncryptBaseSetting, fetched from the common remote service, and offers a
 * matching per-tenant eviction. The getter rethrows RpcException rather than falling back to a
 * default. The eviction reuses the getter's cacheKey, index and keyVersion v3 so that both address
 * the same entry.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.remote.DSCommonRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @description 字段加密/脱敏，基本信息
*/
@AopClass
@Service
public class EncryptBaseSettingCache {

    @RpcReference
    private DSCommonRemotingService dsCommonRemotingService;

    private static final Logger logger = LoggerFactory.getLogger(EncryptBaseSettingCache.class);

    /**
     * This returns null when no setting exists; a failed remote call is thrown, not cached as
     * null. The purchase error is logged, not thrown, so a tenant without the module just sees
     * null.
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTBASESETTINGCACHE", index = "#tenantKey", depict = "字段加密/脱敏，基本信息", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_enc_basic_config", objectZip = true, allowNullValues = true, nullValuesMagnification = 10)
    public EncryptBaseSetting getEncryptBaseSetting(String tenantKey){
        EncryptBaseSetting encryptBaseSetting = null;
        try {
            // Set just before the remote fetch, the same way the other data-security cache getters
            // do it.
            WeaverSentinelContext.setDowngradeType(false);
            encryptBaseSetting = dsCommonRemotingService.getEncryptBaseSetting(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时抛出，不缓存空值
            throw e;
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return encryptBaseSetting;
    }

    /**
     * The empty body has no effect of its own. Keep cacheKey, index and keyVersion identical to
     * getEncryptBaseSetting, or this will address a different entry.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTBASESETTINGCACHE", index = "#tenantKey", keyVersion = "v3", ignoreIndexCase = true)
    public void removeEncryptBaseSetting(String tenantKey){

    }
}
