/*
 * Turns a tenant's list of field encryption configs, fetched from the common remote service, into
 * three cached views: a map grouped by table name, a lowercased set of table names, and the raw
 * list. Each getter makes its own remote call under its own cacheKey, so the three views are
 * stored and evicted independently. Refreshing all of them takes all three remove calls. An
 * RpcException or purchase failure does not propagate from any getter; it leaves the empty default
 * in place.
 */
package com.zalmevel.datasecurity.cache;

import cn.hutool.core.collection.CollectionUtil;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.remote.DSCommonRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
* @description 数据加密配置
*/
@AopClass
@Service
public class EncryptFieldConfigCache {

    @RpcReference
    private DSCommonRemotingService dsCommonRemotingService;
    private static final Logger logger = LoggerFactory.getLogger(EncryptFieldConfigCache.class);

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTFIELDCONFIG", index = "#tenantKey", depict = "数据加密配置", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_enc_field_config", objectZip = true, forceFirstCache = true, firstCacheMaxSize = 1000)
    public Map<String, List<EncryptFieldConfig>> getEncryptFieldConfig(String tenantKey){
        Map<String, List<EncryptFieldConfig>> mapEncryptFieldConfig = new HashMap<>();
        List<EncryptFieldConfig> lsEncryptFieldConfig = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            lsEncryptFieldConfig = dsCommonRemotingService.getEncryptFieldConfigs(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        // 按表名分组
        List<EncryptFieldConfig> tableConfigs;
        // The null check in the loop condition covers a service that returns null. For configs
        // with table names A, B, A, the loop yields {A=[first, third], B=[second]}, and each list
        // keeps input order. Table names are used as map keys with their case unchanged.
        for (int i = 0; lsEncryptFieldConfig != null && i < lsEncryptFieldConfig.size(); i++) {
            EncryptFieldConfig encryptFieldConfig = lsEncryptFieldConfig.get(i);
            tableConfigs = mapEncryptFieldConfig.get(encryptFieldConfig.getTableName());
            if(tableConfigs == null){
                tableConfigs = new ArrayList<>();
            }
            tableConfigs.add(encryptFieldConfig);
            // Putting the list back on every pass is what stores a newly created list. For an
            // existing list, the put just replaces it with itself.
            mapEncryptFieldConfig.put(encryptFieldConfig.getTableName(), tableConfigs);
        }
        return mapEncryptFieldConfig;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTFIELDCONFIG", index = "#tenantKey", keyVersion = "v3", ignoreIndexCase = true)
    public void removeEncryptFieldConfig(String tenantKey){

    }

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTTABLENAME", index = "#tenantKey", depict = "数据加密表配置", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_enc_field_config", objectZip = true)
    public Set<String> getEncryptTableName(String tenantKey){
        List<EncryptFieldConfig> lsEncryptFieldConfig = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            lsEncryptFieldConfig = dsCommonRemotingService.getEncryptFieldConfigs(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        // CollectionUtil.isEmpty is true for both null and empty lists, so this getter never
        // returns null.
        if (CollectionUtil.isEmpty(lsEncryptFieldConfig)) {
            return new HashSet<>();
        }
        // Names are lowercased, so "Users" and "users" collapse into one entry, and callers must
        // lowercase a name before looking it up. toLowerCase runs on every table name, so each
        // config here must carry a non-null table name.
        return lsEncryptFieldConfig.stream().map(EncryptFieldConfig::getTableName).map(String::toLowerCase).collect(Collectors.toSet());
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTTABLENAME", index = "#tenantKey", keyVersion = "v3", ignoreIndexCase = true)
    public void removeEncryptTableName(String tenantKey){

    }

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTFIELDCONFIGLIST", index = "#tenantKey", depict = "数据加密表配置", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_enc_field_config", objectZip = true)
    public List<EncryptFieldConfig> getEncryptFieldConfigList(String tenantKey){
        List<EncryptFieldConfig> lsEncryptFieldConfig = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            lsEncryptFieldConfig = dsCommonRemotingService.getEncryptFieldConfigs(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        // The list is returned as the service gave it, so it can be null if the service returns
        // null. Only an exception leaves the empty default.
        return lsEncryptFieldConfig;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ENCRYPTFIELDCONFIGLIST", index = "#tenantKey", keyVersion = "v3", ignoreIndexCase = true)
    public void removeEncryptFieldConfigList(String tenantKey){

    }

}
