// Stand-in for the platform's TenantContext: the signed-in tenant, kept per thread.
package com.zalmevel.teams.security.context;

public class TenantContext {

    private static final ThreadLocal<String> CURRENT_TENANT_KEY = new ThreadLocal<>();

    public static String getCurrentTenantKey() {
        return CURRENT_TENANT_KEY.get();
    }

    public static void setCurrentTenantKey(String tenantKey) {
        CURRENT_TENANT_KEY.set(tenantKey);
    }

    public static void clear() {
        CURRENT_TENANT_KEY.remove();
    }
}
