// Stand-in for the platform's tenant cache (billing): every tenant loads as unpaid.
package com.zalmevel.teams.api.cache;

import com.zalmevel.teams.api.tenant.TenantImpl;

import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class TenantCacheContext {

    public TenantImpl loadCacheTenant(String tenantKey) {
        return StringUtils.hasText(tenantKey) ? new TenantImpl() : null;
    }
}
