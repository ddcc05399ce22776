/*
 * Tests three services in the shared context. EncryptFieldConfigsService filters and
 * EncryptFieldConfigCache groups the configs returned by commonRemote. GdprCommonService reads the
 * privacy switch and filters directory employees by country, and AuthenticatorCommonService checks
 * six-digit one-time codes. The expected code is computed in the test by code(), and checkedNow
 * reruns a check if the 30-second window changes while it runs, so a code built just before a
 * boundary is not judged against the next window.
 */
package com.zalmevel.datasecurity;

import com.zalmevel.datasecurity.cache.EncryptFieldConfigCache;
import com.zalmevel.datasecurity.dto.EncryptFieldConfigQO;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.service.EncryptFieldConfigsService;
import com.zalmevel.datasecurity.service.authenticator.AuthenticatorCommonService;
import com.zalmevel.datasecurity.service.gdpr.GdprCommonService;

import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.when;

/**
 * Encrypt-field configs, GDPR and one-time passwords.
 */
class DataSecurityEncryptGdprOtpTest extends DataSecurityContextTest {

    /**
     * Base32 secret that authenticatorRemote returns for employee 1 and that code() decodes to
     * compute the expected code.
     */
    private static final String KEY = "JBSWY3DPEHPK3PXP";

    @Autowired
    private EncryptFieldConfigsService configsService;
    @Autowired
    private EncryptFieldConfigCache configCache;
    @Autowired
    private GdprCommonService gdpr;
    @Autowired
    private AuthenticatorCommonService authenticator;

    @Test
    void encryptFieldConfigs() {
        // Four configs for t1 with module codes in mixed case and table names as stored.
        when(commonRemote.getEncryptFieldConfigs("t1")).thenReturn(Arrays.asList(config("1", "hrm", "hrm_employee", true),
                config("2", "hrm", "hrm_employee", false), config("3", "WORKFLOW", "Wf_Request", true), config("4", "doc", "doc_main", true)));
        EncryptFieldConfigQO query = new EncryptFieldConfigQO();
        // Module codes match regardless of case, so "workflow" selects config 3 ("WORKFLOW") while
        // "doc" config 4 is left out; enableEncrypt then drops config 2, and tenant t2, being
        // unstubbed, yields nothing.
        query.setMouldCode(Arrays.asList("hrm", "workflow"));
        assertEquals(Arrays.asList("1", "2", "3"), ids(configsService.getEncryptFieldConfigs(query)));
        query.setEnableEncrypt(true);
        assertEquals(Arrays.asList("1", "3"), ids(configsService.getEncryptFieldConfigs(query)));
        query.setTenantKey("t2");
        assertTrue(configsService.getEncryptFieldConfigs(query).isEmpty());

        // The cache groups configs by table name as stored, but the table-name set is lower-cased:
        // "Wf_Request" appears as "wf_request".
        Map<String, List<EncryptFieldConfig>> byTable = configCache.getEncryptFieldConfig("t1");
        assertEquals(Arrays.asList("1", "2"), ids(byTable.get("hrm_employee")));
        assertEquals(Arrays.asList("3"), ids(byTable.get("Wf_Request")));
        assertEquals(new HashSet<>(Arrays.asList("hrm_employee", "wf_request", "doc_main")), configCache.getEncryptTableName("t1"));
        assertEquals(4, configCache.getEncryptFieldConfigList("t1").size());
    }

    @Test
    void privacySettingAndCountryFilter() {
        EncryptBaseSetting on = new EncryptBaseSetting();
        on.setPrivacySetting(true);
        when(commonRemote.getEncryptBaseSetting("t1")).thenReturn(on);
        // Only t1's base setting is stubbed, so for t2 Mockito returns null and the switch reads
        // as off.
        assertTrue(gdpr.isOpenPrivacySetting("t1"));
        assertFalse(gdpr.isOpenPrivacySetting("t2"));

        List<Long> employees = Arrays.asList(1L, 2L, 3L, 12L, 99L);
        // country data ids 86 and 1 are t1's areas 1001 and 1002: employee 1 holds the area id, employee 2 the data id
        assertEquals(Arrays.asList(1L, 2L), gdpr.filterEmployeeIdByCountryId(employees, Arrays.asList(86L, 1L), "t1"));
        // An empty country list matches no one; without a tenant argument, id 1003 still matches
        // employee 3 from t1's directory.
        assertEquals(Collections.emptyList(), gdpr.filterEmployeeIdByCountryId(employees, Collections.emptyList(), "t1"));
        assertEquals(Collections.singletonList(3L), gdpr.filterEmployeeIdByCountryId(employees, Collections.singletonList(1003L)));
    }

    @Test
    void codeOfTheCurrentWindowIsAccepted() throws Exception {
        // Employee 2 has no stubbed key, so Mockito returns null and isBind is false.
        when(authenticatorRemote.getAuthenticatorKey("t1", 1L)).thenReturn(KEY);
        assertTrue(authenticator.isBind("t1", 1L));
        assertFalse(authenticator.isBind("t1", 2L));
        // One overload reads the key through authenticatorRemote by tenant and employee; the other
        // is handed the key directly.
        assertTrue(checkedNow(() -> authenticator.checkAuthenticatorCode("t1", 1L, code())));
        assertTrue(checkedNow(() -> authenticator.checkAuthenticatorCode(KEY, code())));
    }

    @Test
    void wrongNonNumericAndUnboundCodesFail() throws Exception {
        when(authenticatorRemote.getAuthenticatorKey("t1", 1L)).thenReturn(KEY);
        // Adding 1 modulo 1000000 and padding to six digits always gives a code different from the
        // current one; for example 999999 becomes "000000".
        assertFalse(checkedNow(() -> authenticator.checkAuthenticatorCode("t1", 1L, String.format("%06d", (Integer.parseInt(code()) + 1) % 1000000))));
        assertFalse(authenticator.checkAuthenticatorCode("t1", 1L, "12a456"));
        assertFalse(authenticator.checkAuthenticatorCode("t1", 1L, " "));
        assertFalse(checkedNow(() -> authenticator.checkAuthenticatorCode("t1", 2L, code())));
    }

    /**
     * Lets the lambdas throw the checked exceptions of code(), which Supplier cannot.
     */
    interface Check {
        boolean run() throws Exception;
    }

    /** The check's answer, taken again if the 30-second window turned while it ran. */
    private static boolean checkedNow(Check check) throws Exception {
        // Reads the window before and after the run and returns only if the two match; for
        // example, a run starting at epoch second 59 (window 1) and ending at 60 (window 2) is
        // repeated.
        while (true) {
            long window = Instant.now().getEpochSecond() / 30;
            boolean result = check.run();
            if (window == Instant.now().getEpochSecond() / 30) {
                return result;
            }
        }
    }

    /** The RFC 6238 code of KEY for the current 30-second window. */
    private static String code() throws Exception {
        // HMAC-SHA1 keyed with the decoded secret over an 8-byte big-endian counter, epoch seconds
        // divided by 30, so second 95 gives counter 3.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new Base32().decode(KEY), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(Instant.now().getEpochSecond() / 30).array());
        // The low four bits of the last hash byte give an offset from 0 to 15; four bytes from
        // there, with the sign bit masked off, are reduced modulo 1000000 and padded to six
        // digits.
        int offset = hash[hash.length - 1] & 0xf;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }

    private static List<String> ids(List<EncryptFieldConfig> configs) {
        return configs.stream().map(EncryptFieldConfig::getId).collect(Collectors.toList());
    }

    private static EncryptFieldConfig config(String id, String mouldCode, String tableName, boolean encrypt) {
        EncryptFieldConfig config = new EncryptFieldConfig();
        config.setId(id);
        config.setMouldCode(mouldCode);
        config.setTableName(tableName);
        config.setIsEncrypt(encrypt);
        return config;
    }
}
