/*
 * Answers two questions for injected callers: whether a tenant has paid, read from the cached
 * tenant record, and whether the deployment environment is "public".
 */
package com.zalmevel.contentmoderation.util.tenant;

import com.zalmevel.common.baseserver.info.BaseEnvInfoService;
import com.zalmevel.teams.api.cache.TenantCacheContext;
import com.zalmevel.teams.api.tenant.TenantImpl;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Title: TenantUtil
 * @Description 租户  工具类
 **/
@Component
public class TenantUtil {

    private static final Logger log = LoggerFactory.getLogger(TenantUtil.class);

    @Autowired
    private TenantCacheContext tenantCacheContext;

    @Autowired
    private BaseEnvInfoService baseEnvInfoService;

    private static String SASS = "public";

    /**
     * 当前租户是否购买
     * @param tenantKey 租户
     * @return 是否已购买
     */
    public boolean isPayTenantKey(String tenantKey){
        TenantImpl tenant = tenantCacheContext.loadCacheTenant(tenantKey);
        // A tenant missing from the cache counts as unpaid.
        if(Objects.nonNull(tenant)){
            return tenant.getIsPay();
        }
        return false;
    }
    public boolean isSass() {
        // Exact, case-sensitive comparison; a null environment gives false.
        return StringUtils.equals(SASS, baseEnvInfoService.getDeployEnv());
    }
}
