/*
 * Returns a tenant's encryption field configs from the config cache, narrowed first by the
 * requested mould codes and then by the encrypt flag. The tenant comes from the query or, when
 * that is empty, from the current tenant context.
 */
package com.zalmevel.datasecurity.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.zalmevel.datasecurity.cache.EncryptFieldConfigCache;
import com.zalmevel.datasecurity.dto.EncryptFieldConfigQO;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.service.EncryptFieldConfigsService;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.mapstruct.ap.internal.util.Strings;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EncryptFieldConfigsServiceImpl implements EncryptFieldConfigsService {
    @Autowired
    private EncryptFieldConfigCache encryptFieldConfigCache;

    @Override
    public List<EncryptFieldConfig> getEncryptFieldConfigs(EncryptFieldConfigQO encryptFieldConfigQO) {
        String tenantKey;
        if (!Strings.isNotEmpty(encryptFieldConfigQO.getTenantKey())) {
           tenantKey = TenantContext.getCurrentTenantKey();
        }else {
           tenantKey = encryptFieldConfigQO.getTenantKey();
        }

        List<EncryptFieldConfig> encryptFieldConfigs = new ArrayList<>();
        List<EncryptFieldConfig> lsEncryptFieldConfig;

        lsEncryptFieldConfig = encryptFieldConfigCache.getEncryptFieldConfigList(tenantKey);

        if (CollectionUtil.isNotEmpty(lsEncryptFieldConfig)) {
            // A config's mould code passes when its all-lowercase or all-uppercase form is in the
            // list, so code "Hrm" matches a query of ["hrm"] or ["HRM"] but not ["Hrm"].
            if (CollectionUtil.isNotEmpty(encryptFieldConfigQO.getMouldCode())) {
                List<String> mouldCodeList = encryptFieldConfigQO.getMouldCode();
                encryptFieldConfigs = lsEncryptFieldConfig.stream().filter(encryptFieldConfig ->
                        mouldCodeList.contains(encryptFieldConfig.getMouldCode().toLowerCase())
                                || mouldCodeList.contains(encryptFieldConfig.getMouldCode().toUpperCase()))
                        .collect(Collectors.toList());
            }
            // Runs on whatever the mould-code step kept; equals against the query's flag means a
            // config whose isEncrypt is null never passes.
            if (Objects.nonNull(encryptFieldConfigQO.getEnableEncrypt())) {
                Boolean enableEncrypt = encryptFieldConfigQO.getEnableEncrypt();
                encryptFieldConfigs = encryptFieldConfigs.stream().filter(encryptFieldConfig ->
                        enableEncrypt.equals(encryptFieldConfig.getIsEncrypt())).collect(Collectors.toList());
            }
        }
        // An empty or missing cache list yields an empty, mutable list rather than null.
        return encryptFieldConfigs;
    }
}
