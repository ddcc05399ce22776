/*
 * Supplies per-tenant sensitive-word DTOs and disabled-word lists from a remote service. Each
 * getter is annotated for caching by tenant key and has an empty-bodied evict partner. When the
 * newer content call fails, the code falls back to the older DSSensitiveContentCache lists and
 * copies them into DTOs, so callers get data from whichever source answered.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCache;
import com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation.WeaverCacheEvict;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.contentmoderation.util.CopyListUtil;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.remote.DSSensitiveContentRemotingService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@AopClass
@Component
public class SensitiveContentCacheNew {

    @RpcReference
    private DSSensitiveContentRemotingService dsSensitiveContentRemotingService;

    @Autowired
    private DSSensitiveContentCache sensitiveContentCache;

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTCACHENEW",
            index = "#tenantKey", depict = "数据敏感词", objectZip = true, ignoreIndexCase = true, keyVersion = "v1",
            tableNames = "ds_sensitive_content", forceFirstCache = true, firstCacheMaxSize = 100)
    public List<SensitiveContentDTO> getSensitiveContentNew(String tenantKey) {
        List<SensitiveContentDTO> list = new ArrayList<>();
        try{
            // Any exception, not only an RPC failure, sends control to the fallback below.
            list = dsSensitiveContentRemotingService.getSensitiveContentNew(tenantKey);
        } catch (Exception e){
            List<SensitiveContent> oldSensitiveList  = null;
            // The key "all_teams" selects the shared default list, and any other key loads that
            // tenant's list. Because equals is called on tenantKey, a null key throws
            // NullPointerException from inside the fallback.
            if(tenantKey.equals("all_teams")){
                oldSensitiveList = sensitiveContentCache.getDefaultSensitiveContent();
            } else{
                oldSensitiveList = sensitiveContentCache.getSensitiveContent(tenantKey);
            }
            // Converts each old SensitiveContent entry into a SensitiveContentDTO through
            // CopyListUtil.copyList.
            list = CopyListUtil.copyList(oldSensitiveList,SensitiveContentDTO.class);
        }
        return list;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTCACHENEW",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v1")
    public void removeSensitiveContentCacheNew(String tenantKey) {
    }

    @WeaverCache(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTSTATUS",
            index = "#tenantKey", depict = "数据敏感词状态", objectZip = true, ignoreIndexCase = true, keyVersion = "v1",
            allowNullValues = true, forceFirstCache = true, firstCacheMaxSize = 100)
    public List<String> getDisableContent(String tenantKey) {
        List<String> list = new ArrayList<>();
        try{
            list = dsSensitiveContentRemotingService.getDisableContent(tenantKey);
        } catch (Exception e){
            // Any failure yields null rather than an empty list, so callers must handle null; this
            // getter's annotation also sets allowNullValues.
            return null;
        }
        return list;
    }

    @WeaverCacheEvict(cacheModule = "DATASECURITY",
            cacheKey = "SENSITIVECONTENTSTATUS",
            index = "#tenantKey", ignoreIndexCase = true, keyVersion = "v1")
    public void removeDisableContentCache(String tenantKey) {
    }
}
