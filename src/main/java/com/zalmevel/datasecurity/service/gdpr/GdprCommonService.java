/*
 * Answers GDPR-related questions for a tenant: whether its privacy setting is on, read from the
 * encryption base-setting cache, and which employees belong to a given set of countries. Country
 * filtering looks employees up in the shared HRM info cache in batches of 500. The current
 * overload first resolves the requested countries through the remote administrative-area service,
 * so an employee matches on either id form of the area.
 */
package com.zalmevel.datasecurity.service.gdpr;

import com.google.common.collect.Lists;
import com.zalmevel.base.common.web.api.RemoteAdministrativeAreaService;
import com.zalmevel.base.common.web.domain.AdministrativeArea;
import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.cache.EncryptBaseSettingCache;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.dubbo.common.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GdprCommonService {
    private static final Logger log = LoggerFactory.getLogger(GdprCommonService.class);

    @Autowired
    private EncryptBaseSettingCache encryptBaseSettingCache;
    @Autowired
    private ComInfoCache comInfoCache;

    @RpcReference
    private RemoteAdministrativeAreaService remoteAdministrativeAreaService;

    public boolean isOpenPrivacySetting(String tenantKey) {
        // A tenant with no cached setting falls back to a freshly constructed EncryptBaseSetting,
        // so the flag comes from its default instead of a NullPointerException.
        EncryptBaseSetting encryptBaseSetting = Optional.ofNullable(encryptBaseSettingCache.getEncryptBaseSetting(tenantKey)).orElse(new EncryptBaseSetting());
        return encryptBaseSetting.isPrivacySetting();
    }

    @Deprecated
    public List<Long> filterEmployeeIdByCountryId(List<Long> employeeIdList, List<Long> countryIdList) {
        List<Long> ids = new ArrayList<>();
        // Null or empty inputs return an empty, mutable list without touching the cache.
        if (CollectionUtils.isEmpty(countryIdList) || CollectionUtils.isEmpty(employeeIdList)) {
            return ids;
        }
        // Batches of 500 bound each cache lookup: 1,200 ids become 500, 500 and 200, three calls,
        // and results keep partition order.
        List<List<Long>> partition = Lists.partition(employeeIdList, 500);
        partition.forEach(idList -> {
            List<HrmEmployeeComInfo> cacheList = comInfoCache.getCacheList(HrmEmployeeComInfo.class, new ArrayList<>(idList));
            ids.addAll(cacheList.stream().filter(comInfo -> {
                // Compares the employee's country id to the given ids as they stand, with no area
                // resolution.
                Long countryId = comInfo.getCountryId();
                return countryIdList.contains(countryId);
            }).map(HrmEmployeeComInfo::getId).collect(Collectors.toList()));
        });
        return ids;
    }

    public List<Long> filterEmployeeIdByCountryId(List<Long> employeeIdList, List<Long> countryIdList, String tenantKey) {
        List<Long> ids = new ArrayList<>();
        if (CollectionUtils.isEmpty(countryIdList) || CollectionUtils.isEmpty(employeeIdList)) {
            return ids;
        }
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Countries are looked up by data id for this tenant, and both the area id and the
            // data id go into the set; a requested country 7 whose area id is, say, 42 lets
            // employees recorded with either 42 or 7 pass.
            List<AdministrativeArea> administrativeAreas = remoteAdministrativeAreaService.queryByDataIds(countryIdList, tenantKey);
            Set<Long> countryIdSet = new HashSet<>();
            administrativeAreas.forEach(administrativeArea -> {
                countryIdSet.add(administrativeArea.getId());
                countryIdSet.add(administrativeArea.getDataId());
            });
            List<List<Long>> partition = Lists.partition(employeeIdList, 500);
            partition.forEach(idList -> {
                // The partition view is copied into a new list before being handed to the cache.
                List<HrmEmployeeComInfo> cacheList = comInfoCache.getCacheList(HrmEmployeeComInfo.class, new ArrayList<>(idList));
                ids.addAll(cacheList.stream().filter(comInfo -> {
                    Long countryId = comInfo.getCountryId();
                    return countryIdSet.contains(countryId);
                }).map(HrmEmployeeComInfo::getId).collect(Collectors.toList()));
            });
        } catch (Exception e) {
            log.error("[remoteAdministrativeAreaService.queryByDataIds] error", e);
            // Thrown on, so a failed lookup is not taken for an empty or partial match.
            throw e;
        }
        return ids;
    }
}
