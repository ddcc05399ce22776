/*
 * Looks up a per-employee authenticator key over RPC and caches it for 36000 seconds. The cache
 * index joins tenant key and employee id, for example "t1:42" for tenant t1 and employee 42. The
 * lookup sets the target tenant in the RPC context and rethrows RpcException. Any other exception
 * is logged and the lookup returns null. removeAuthenticatorKey clears the same entry through its
 * annotation.
 */
package com.zalmevel.datasecurity.cache.authenticator;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.remote.authenticator.AuthenticatorRemotingService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.framework.spring.annotation.AopClass;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 动态口令密钥key缓存
 */
@AopClass
@Service
public class AuthenticatorCache {
    private static final Logger log = LoggerFactory.getLogger(AuthenticatorCache.class);
    @RpcReference
    private AuthenticatorRemotingService authenticatorRemotingService;

    /**
     * 获取动态口令密钥key
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "AUTHENTICATOR",
            index = "#tenantKey + ':' + #employeeId", expireTime = 36000, ignoreIndexCase = true,depict = "多因素认证密钥",allowNullValues = true)
    public String getAuthenticatorKey(String tenantKey,Long employeeId){
        String key = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // The tenant is set in the RPC context before the remote call, in addition to being
            // passed as an argument.
            TenantRpcContext.setTargetTenantKey(tenantKey);
            key = authenticatorRemotingService.getAuthenticatorKey(tenantKey, employeeId);
        }catch (RpcException e){
            // A failed call is thrown on, not cached as a missing key.
            log.error("RPC authenticatorRemotingService.getAuthenticatorKey error", e);
            throw e;
        }catch (Exception e){
            log.error("RPC authenticatorRemotingService.getAuthenticatorKey error", e);
        }
        return key;
    }

    /**
     *  删除动态口令密钥key
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "AUTHENTICATOR",
            index = "#tenantKey + ':' + #employeeId", ignoreIndexCase = true)
    public void removeAuthenticatorKey(String tenantKey,Long employeeId){
    }

}
