// Stand-in for the platform's HrmContextUtil: the signed-in employee and tenant, kept per thread.
package com.zalmevel.common.hrm.util;

public class HrmContextUtil {

    private static final ThreadLocal<Long> CURRENT_EMPLOYEE_ID = new ThreadLocal<>();
    private static final ThreadLocal<String> CURRENT_TENANT_KEY = new ThreadLocal<>();

    public static Long getCurrentEmployeeId() {
        return CURRENT_EMPLOYEE_ID.get();
    }

    public static String getCurrentTenantKey() {
        return CURRENT_TENANT_KEY.get();
    }

    public static void setCurrentEmployeeId(Long employeeId) {
        CURRENT_EMPLOYEE_ID.set(employeeId);
    }

    public static void setCurrentTenantKey(String tenantKey) {
        CURRENT_TENANT_KEY.set(tenantKey);
    }

    public static void clear() {
        CURRENT_EMPLOYEE_ID.remove();
        CURRENT_TENANT_KEY.remove();
    }
}
