/*
 * Tests TenantUtil in the shared moderation context: tenant t1 and an empty key are both reported
 * as not paying, and isSass turns true only after deployEnv("public") sets the deployment
 * environment.
 */
package com.zalmevel.contentmoderation.util.tenant;

import com.zalmevel.contentmoderation.util.ModerationContextTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Billing (the stand-in answers unpaid) and the "public" deployment. */
class TenantUtilTest extends ModerationContextTest {

    @Autowired
    private TenantUtil tenantUtil;

    @Test
    void unpaidTenantAndPublicDeployment() {
        assertFalse(tenantUtil.isPayTenantKey("t1"));
        assertFalse(tenantUtil.isPayTenantKey(""));
        assertFalse(tenantUtil.isSass());
        deployEnv("public");
        assertTrue(tenantUtil.isSass());
    }
}
