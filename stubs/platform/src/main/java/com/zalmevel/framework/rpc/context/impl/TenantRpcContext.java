// Stand-in for the platform's TenantRpcContext: the tenant of the current RPC call and the target tenant of the next one, kept per thread.
package com.zalmevel.framework.rpc.context.impl;

public class TenantRpcContext {

    private static final ThreadLocal<String> CURRENT_TENANT_KEY = new ThreadLocal<>();
    private static final ThreadLocal<String> TARGET_TENANT_KEY = new ThreadLocal<>();

    public static String getCurrentTenantKey() {
        return CURRENT_TENANT_KEY.get();
    }

    public static void setCurrentTenantKey(String tenantKey) {
        CURRENT_TENANT_KEY.set(tenantKey);
    }

    public static String getTargetTenantKey() {
        return TARGET_TENANT_KEY.get();
    }

    public static void setTargetTenantKey(String tenantKey) {
        TARGET_TENANT_KEY.set(tenantKey);
    }

    public static void clear() {
        CURRENT_TENANT_KEY.remove();
        TARGET_TENANT_KEY.remove();
    }
}
