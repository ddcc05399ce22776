/*
 * Fetches per-tenant sensitive-word base settings and model configurations from a remote service.
 * Each getter is annotated for caching by tenant key and has an empty-bodied evict method as its
 * partner. Both getters set the downgrade flag on WeaverSentinelContext to false before calling
 * out. Both treat RpcException and WeaverPurchaseException as non-fatal and return a locally built
 * default instead of propagating.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.contentmoderation.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;
import com.zalmevel.utils.WeaverDubboSentinelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@AopClass
@Service
public class DSSensitiveWordBaseSettingCache {

    private final static Logger logger = LoggerFactory.getLogger(DSSensitiveWordBaseSettingCache.class);

    @RpcReference
    private DSSensitiveWordBSRemotingService dsSensitiveWordBSRemotingService;

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVEWORDBASESETTING",
            index = "#tenantKey",
            depict = "数据敏感词基础设置", expireTime = 7200, ignoreIndexCase = true,
            keyVersion = "v2", tableNames = "ds_sensitive_base_setting", forceFirstCache = true, firstCacheMaxSize = 100000,
            allowNullValues = true, nullValuesMagnification = 10)
    public SensitiveWordBaseSetting getSensitiveWordBaseSetting(String tenantKey) {
        // The fallback has pageScan set to 0 and every other field as the no-argument constructor
        // leaves it. It is returned when the service returns null, when the RPC fails, and when
        // the purchase check fails.
        SensitiveWordBaseSetting defaultSensitiveWordBaseSetting = new SensitiveWordBaseSetting();

        defaultSensitiveWordBaseSetting.setPageScan(0);

        try {
            WeaverSentinelContext.setDowngradeType(false);
            SensitiveWordBaseSetting sensitiveWordBaseSetting = dsSensitiveWordBSRemotingService.getSensitiveWordBaseSetting(tenantKey);
            if (Objects.isNull(sensitiveWordBaseSetting)) {
                return defaultSensitiveWordBaseSetting;
            }
            return sensitiveWordBaseSetting;
        } catch (RpcException e) {

        } catch (WeaverPurchaseException exception) {
            // Logged at warn level only; the default setting is still returned below.
            logger.warn("未采购数据安全");
        }

        return defaultSensitiveWordBaseSetting;
    }

    /**
     * Declared with the same cacheModule, cacheKey, index and keyVersion v2 as the base-setting
     * getter; the body is empty.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVEWORDBASESETTING",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v2")
    public void removeSensitiveWordBaseSettingCache(String tenantKey) {
    }

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVEMODELCONFIG",
            index = "#tenantKey",
            depict = "数据敏感词基础设置", expireTime = 7200, ignoreIndexCase = true,
            keyVersion = "v1", tableNames = "ds_sensitive_model_config", forceFirstCache = true, firstCacheMaxSize = 100000,
            allowNullValues = true, nullValuesMagnification = 10)
    public List<DsSensitiveModelConfig> getSensitiveModelConfig(String tenantKey) {
        // Starts as an empty list, which is returned on either caught exception. On success it is
        // replaced by the remote result, so a null from the service is returned as null rather
        // than as an empty list.
        List<DsSensitiveModelConfig> list = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            list = dsSensitiveWordBSRemotingService.getSensitiveModelConfig(tenantKey);
        } catch (RpcException e) {
            if (WeaverDubboSentinelUtil.isRpcNoProviderException(e)) {
            }
            if (WeaverDubboSentinelUtil.isRpcNetWorkException(e)) {
            }
            if (WeaverDubboSentinelUtil.isSentinelException(e)) {
            }
        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }

        return list;
    }

    /**
     * Repeats the model-config getter's module, key, index and keyVersion v1, which differs from
     * the v2 used for base settings.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVEMODELCONFIG",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v1")
    public void removeSensitiveModelConfigCache(String tenantKey) {
    }
}
