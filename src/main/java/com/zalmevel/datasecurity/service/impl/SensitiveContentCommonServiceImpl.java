/*
 * Assembles a tenant's sensitive-content lists and scan settings from caches.
 * getAllSensitiveContent starts from the shared default entries and drops any the tenant has
 * disabled by content text. It then appends the tenant's own entries, which
 * getTenantSensitiveContent returns on their own. getBaseSetting reads the tenant's base setting
 * and, when page scanning is on with scan type 1, replaces its page-scan flag with the
 * availability configured for the requested model code.
 */
package com.zalmevel.datasecurity.service.impl;

import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.WordSearchCache;
import com.zalmevel.contentmoderation.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.datasecurity.cache.SensitiveContentCache;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.service.SensitiveContentCommonService;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SensitiveContentCommonServiceImpl implements SensitiveContentCommonService {



    @Autowired
    private WordSearchCache wordSearchCache;

    @Autowired
    private DSSensitiveWordBaseSettingCache dsSensitiveWordBaseSettingCache;

    @RpcReference
    private DSSensitiveWordBSRemotingService dsSensitiveWordBSRemotingService;

    @Autowired
    private SensitiveContentCache sensitiveContentCache;

    @Override
    public List<SensitiveContent> getAllSensitiveContent(String tenantKey) {
        // Defaults are added into a new list, so the filtering and the final addAll never change
        // the list the cache returned.
        List<SensitiveContent> allSensitiveContent = new ArrayList<>();
        allSensitiveContent.addAll(sensitiveContentCache.getDefaultSensitiveContent());

        if(CollectionUtils.isNotEmpty(allSensitiveContent)){
            // Disabled entries match by exact content string, and only the defaults are filtered.
            // For example, defaults [A, B, C] with disabled [B] and tenant entries [B, D] give [A,
            // C, B, D], because tenant entries are appended after the filter.
            List<String> disableContent = wordSearchCache.getDisableContent(tenantKey);
            if(CollectionUtils.isNotEmpty(disableContent)){
                allSensitiveContent = allSensitiveContent.stream().filter(sensitiveContent -> {
                    String content = sensitiveContent.getContent();
                    return !disableContent.contains(content);
                }).collect(Collectors.toList());
            }
        }
        // Runs whether or not defaults existed, so a tenant with no defaults still gets its own
        // entries.
        allSensitiveContent.addAll(sensitiveContentCache.getSensitiveContent(tenantKey));
        return allSensitiveContent;
    }

    @Override
    public List<SensitiveContent> getTenantSensitiveContent(String tenantKey) {
        return sensitiveContentCache.getSensitiveContent(tenantKey);
    }

    @Override
    public SensitiveWordBaseSetting getBaseSetting(String modelCode, String tenantKey) {
        SensitiveWordBaseSetting sensitiveWordBaseSetting = dsSensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey);

        // Both flags must equal 1 for the per-model override to apply; otherwise the tenant-wide
        // setting is returned as read.
        if(sensitiveWordBaseSetting.getPageScan() == 1 && sensitiveWordBaseSetting.getPageScanType() == 1){
            // 获取页面的设置
            List<DsSensitiveModelConfig> sensitiveModelConfig = dsSensitiveWordBaseSettingCache.getSensitiveModelConfig(tenantKey);
            // The first config whose modelCode equals the argument is used. StringUtils.equals
            // treats two nulls as equal, so a null modelCode matches a config with a null code.
            DsSensitiveModelConfig modelConfig = sensitiveModelConfig.stream().filter(config -> StringUtils.equals(config.getModelCode(), modelCode)).findFirst().orElse(null);
            // With no matching config, pageScan stays at 1 and the tenant-wide value applies to
            // this model.
            if(Objects.nonNull(modelConfig)){
                sensitiveWordBaseSetting.setPageScan(modelConfig.getAvailable());
            }
        }
        return sensitiveWordBaseSetting;
    }
}
