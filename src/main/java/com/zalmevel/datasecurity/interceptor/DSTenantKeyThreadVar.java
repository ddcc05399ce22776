/*
 * Per-thread holders for a tenant key and a desensitization flag, reached through static fields.
 */
package com.zalmevel.datasecurity.interceptor;

public class DSTenantKeyThreadVar {
    public static ThreadLocal<String> tenantKey = new ThreadLocal<>();
    public static ThreadLocal<Boolean> desensitization = new ThreadLocal<>();
}
