/*
 * Serves a tenant's classification data (the base protection config, user and resource
 * classification levels, the full level lists per language, and the AttClassificationSetting)
 * through cached getters that each fetch from one remote service. Every getter follows the same
 * path: set the sentinel downgrade type to false, call the remote method, log a purchase failure
 * as a warning, and return whatever was assigned. Each getter is paired with eviction methods
 * whose bodies are empty, so any effect comes from their @WeaverCacheEvict attributes. Those
 * attributes reuse the getter's cacheKey, index expression and keyVersion. If you change any of
 * these on a getter, change its eviction methods the same way.
 */
package com.zalmevel.datasecurity.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.AttClassificationSetting;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;
import com.zalmevel.datasecurity.remote.DSClassifiedProtectionRemotingService;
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
* @description 获取分级保护缓存
*/
@AopClass
@Service
public class ClassifiedProtectionCache {

    /**
     * Every getter but getClassificationConfigCache returns null or an empty list instead of
     * throwing when the remote call fails. Callers cannot tell a failed call from a tenant that has
     * nothing configured.
     */
    @RpcReference
    private DSClassifiedProtectionRemotingService dsClassifiedProtectionRemotingService;

    /**
     * Used only for the purchase warning in each getter; RPC failures are not logged anywhere in
     * this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(ClassifiedProtectionCache.class);

    /***
     * Description: 获取但前租户的等级保护缓存
     * @param tenantKey 租户key
     * @return: com.zalmevel.datasecurity.entity.DSClassificationConfig 此租户的等级保护设置
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "CLASSIFICATIONBASIC_V2", index = "#tenantKey", depict = "等级保护基础设置", keyVersion = "v5", ignoreIndexCase = true,tableNames = "ds_classification_config", firstCacheMaxSize = 5000, forceFirstCache = true, allowNullValues = true, nullValuesMagnification = 10)
    public DSClassificationConfig getClassificationConfigCache(String tenantKey){
        // This stays null if WeaverPurchaseException is caught, so callers must null-check the
        // result. An RpcException is thrown, not cached as an unconfigured tenant.
        DSClassificationConfig dsClassificationConfig = null;
        try {
            // Set on every path just before the remote call, in each getter of this class, so it
            // applies to the call made whenever a getter body runs.
            WeaverSentinelContext.setDowngradeType(false);
            dsClassificationConfig = dsClassifiedProtectionRemotingService.getClassificationConfig(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时抛出，不缓存空值
            throw e;
        } catch (WeaverPurchaseException weaverPurchaseException) {
            // The exception is swallowed and the result stays null. Because this getter sets
            // allowNullValues, that null is a value the cache annotation is configured to accept
            // for the tenant.
            logger.warn("未采购数据安全");
        }
        return dsClassificationConfig;
    }

    /**
     * Evicts one tenant's base config. The empty body does nothing itself, so cacheKey, index and
     * keyVersion v5 must stay identical to the getter's for this to address the same entry.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "CLASSIFICATIONBASIC_V2", index = "#tenantKey", keyVersion = "v5", ignoreIndexCase = true)
    public void removeClassificationBasicCache(String tenantKey){

    }

    /**
     * allEntries with no index targets base config entries for every tenant under this key and
     * version at once.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "CLASSIFICATIONBASIC_V2", keyVersion = "v5", allEntries = true)
    public void removeAllClassificationBasicCache(){

    }

    /***
     * Description: 获取人员密级的所有缓存信平台语言id
     * @param tenantKey 租户key
     * @param isOption 是否可选
     * @param langId 语言id
     * @return: java.util.List 人员密级列表
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ALLUSERCLASSIFICATION", index = "#tenantKey + ':' + #isOption + ':' + #langId", depict = "人员密级缓存", keyVersion = "v1", ignoreIndexCase = true,tableNames = "ds_user_classification")
    public List<DSClassification> getAllUserClassificationLangIdCache(String tenantKey, Boolean isOption, Integer langId){
        // The empty default survives only when the remote call throws. If the service itself
        // returns null, that null replaces the list and is returned to the caller.
        List<DSClassification> dsClassifications = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Results are keyed per tenant, option flag and language. For example, tenant "T1",
            // isOption true and langId 7 give the index T1:true:7, so each combination is fetched
            // and held separately.
            dsClassifications = dsClassifiedProtectionRemotingService.getAllUserClassification(tenantKey, isOption, langId);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return dsClassifications;
    }

    /**
     * Evicts exactly one tenant, option and language combination. This cacheKey has no allEntries
     * method in this class, so clearing a tenant fully means evicting each isOption and langId
     * pair used.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ALLUSERCLASSIFICATION", index = "#tenantKey + ':' + #isOption + ':' + #langId", keyVersion = "v1", ignoreIndexCase = true)
    public void removeAllUserClassificationLangIdCache(String tenantKey, Boolean isOption, Integer langId){

    }

    /***
     * Description: 获取人员密级设置
     * @param tenantKey 租户key
     * @param secLevel 密级标识
     * @return: com.zalmevel.datasecurity.entity.DSClassification 指定人员密级设置
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "USERCLASSIFICATION_V1", index = "#tenantKey + ':' + #secLevel", depict = "人员密级基础设置缓存", keyVersion = "v4", ignoreIndexCase = true,tableNames = "ds_user_classification", allowNullValues = true, nullValuesMagnification = 10)
    public DSClassification getUserClassificationCache(String tenantKey, Integer secLevel){
        // Null is returned on either caught exception and also when the service finds no level for
        // secLevel. allowNullValues lets that null be held like a real setting.
        DSClassification dsClassification = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            dsClassification = dsClassifiedProtectionRemotingService.getUserClassification(tenantKey, secLevel);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return dsClassification;
    }

    /**
     * The index tenantKey:secLevel (for example T1:3) must be built exactly as in
     * getUserClassificationCache to reach the same entry.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "USERCLASSIFICATION_V1", index = "#tenantKey + ':' + #secLevel", keyVersion = "v4", ignoreIndexCase = true)
    public void removeUserClassificationCache(String tenantKey, Integer secLevel){

    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "USERCLASSIFICATION_V1", keyVersion = "v4", allEntries = true)
    public void removeAllUserClassificationCache(){

    }

    /***
     * Description: 获取资源密级设置
     * @param tenantKey 租户key
     * @param secLevel 密级标识
     * @return: com.zalmevel.datasecurity.entity.DSClassification 指定资源密级设置
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "RESOURCECLASSIFICATION_V1", index = "#tenantKey + ':' + #secLevel", depict = "资源密级基础设置缓存", keyVersion = "v3", ignoreIndexCase = true, tableNames = "ds_resource_classification", allowNullValues = true, nullValuesMagnification = 10)
    public DSClassification getResourceClassificationCache(String tenantKey, Integer secLevel){
        // Mirrors getUserClassificationCache but reads resource levels under its own cacheKey and
        // keyVersion v3. The user eviction methods therefore name a different key and do not
        // address these entries.
        DSClassification dsClassification = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            dsClassification = dsClassifiedProtectionRemotingService.getResourceClassification(tenantKey, secLevel);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return dsClassification;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "RESOURCECLASSIFICATION_V1", index = "#tenantKey + ':' + #secLevel", keyVersion = "v3", ignoreIndexCase = true)
    public void removeResourceClassificationCache(String tenantKey, Integer secLevel){

    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "RESOURCECLASSIFICATION_V1", keyVersion = "v3", allEntries = true)
    public void removeAlleResourceClassificationCache(){

    }

    /***
     * Description: 获取资源密级的所有缓存信平台语言id
     * @param tenantKey 租户key
     * @param isOption 是否可选
     * @param langId 语言id
     * @return: java.util.List 资源密级列表
     */
    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ALLRESOURCECLASSIFICATION_V1", index = "#tenantKey + ':' + #isOption + ':' + #langId", depict = "资源密级基础设置缓存", keyVersion = "v3", ignoreIndexCase = true,tableNames = "ds_resource_classification")
    public List<DSClassification> getAllResourceClassificationLangIdCache(String tenantKey, Boolean isOption, Integer langId){
        List<DSClassification> dsClassifications = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Unlike the user list, this key also has an allEntries eviction,
            // removeAllTenantResourceClassificationLangIdCache, which targets every tenant, option
            // and language combination in one call.
            dsClassifications = dsClassifiedProtectionRemotingService.getAllResourceClassification(tenantKey, isOption, langId);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return dsClassifications;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ALLRESOURCECLASSIFICATION_V1", index = "#tenantKey + ':' + #isOption + ':' + #langId", keyVersion = "v3", ignoreIndexCase = true)
    public void removeAllResourceClassificationLangIdCache(String tenantKey, Boolean isOption, Integer langId){

    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ALLRESOURCECLASSIFICATION_V1", keyVersion = "v3", allEntries = true)
    public void removeAllTenantResourceClassificationLangIdCache(){

    }

    @WeaverCache(cacheModule = "DATASECURITY", cacheKey = "ATTCLASSIFICATIONSETTING", index = "#tenantKey", depict = "应用保护设置", keyVersion = "v1", ignoreIndexCase = true, firstCacheMaxSize = 5000, tableNames = "att_classification_setting", forceFirstCache = true, allowNullValues = true, nullValuesMagnification = 10)
    public AttClassificationSetting getAttClassificationSetting(String tenantKey) {
        // Shares the base config getter's forceFirstCache and firstCacheMaxSize 5000 settings, yet
        // handles RpcException like the remaining getters instead of rethrowing it.
        AttClassificationSetting attClassificationSetting = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            attClassificationSetting = dsClassifiedProtectionRemotingService.getAttClassificationSetting(tenantKey);
        } catch (RpcException e){
            // 远程调用异常时返回默认值
        } catch (WeaverPurchaseException weaverPurchaseException) {
            logger.warn("未采购数据安全");
        }
        return attClassificationSetting;
    }

    /**
     * Only this per-tenant eviction exists for ATTCLASSIFICATIONSETTING; the class has no
     * allEntries counterpart for this key.
     */
    @WeaverCacheEvict(cacheModule = "DATASECURITY", cacheKey = "ATTCLASSIFICATIONSETTING", index = "#tenantKey", keyVersion = "v1", ignoreIndexCase = true)
    public void removeAttClassificationSettingCache(String tenantKey) {

    }
}
