/*
 * Caches, per tenant, the list of EncryptMouldConfig entries returned by the data-encrypt remote
 * service, with one matching per-tenant eviction. Its cache annotation names ds_enc_basic_config,
 * the same table the encryption base setting cache names.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.remote.DSDataEncryptRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.List;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @description 模块功能加密配置信息
*/
@AopClass
@Service
public class EncryptMouldConfigCache {

    @RpcReference
    private DSDataEncryptRemotingService dsDataEncryptRemotingService;

    private static final Logger logger = LoggerFactory.getLogger(EncryptMouldConfigCache.class);

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTMOULDCONFIGDATACACHE", index = "#tenantKey", depict = "模块功能加密配置信息", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_enc_basic_config", allowNullValues = true, nullValuesMagnification = 10, objectZip = true)
    public List<EncryptMouldConfig> getEncryptMouldConfigData(String tenantKey){
        // Starting from null rather than an empty list means a failed call or a missing purchase
        // returns null, which allowNullValues permits. Callers must null-check the result before
        // iterating.
        List<EncryptMouldConfig> list = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            list = dsDataEncryptRemotingService.getEncryptMouldConfigData(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            // Only the purchase case is logged; an RpcException leaves null behind silently.
            logger.warn("未采购数据安全");
        }
        return list;
    }

    /**
     * Uses the getter's cacheKey, index and keyVersion v3 so it targets that same tenant entry;
     * change them together.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTMOULDCONFIGDATACACHE", index = "#tenantKey", keyVersion = "v3", ignoreIndexCase = true)
    public void removeEncryptMouldConfigData(String tenantKey){

    }

}
