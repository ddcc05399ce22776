/*
 * Tests ClassifiedProtectionCommonService over the levels described on the class. Each test starts
 * from @BeforeEach stubs of classificationRemote for t1, and lookups by level number use find over
 * the same lists the all-levels calls return, so both paths agree. Employees' own levels come from
 * the directory file loaded by DataSecurityContextTest, which also signs each test in as employee
 * 1 of t1. The tests cover the protection switch, options per employee, defaults and maxima,
 * access checks with and without the DATASECURITY_CLASSIFICATION_001 hook, request verification
 * and validity display.
 */
package com.zalmevel.datasecurity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.datasecurity.dto.ValidityShow;
import com.zalmevel.datasecurity.dto.classification.ClassificationExtendParam;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationRequest;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationResponse;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;
import com.zalmevel.datasecurity.entity.WeaDSFormOption;
import com.zalmevel.datasecurity.entity.secondev.classification.Classification001Request;
import com.zalmevel.datasecurity.entity.secondev.classification.Classification001Response;
import com.zalmevel.datasecurity.enums.ClassificationType;
import com.zalmevel.datasecurity.service.ClassifiedProtectionCommonService;
import com.zalmevel.loom.context.domain.WeaHookResponse;
import com.zalmevel.loom.context.register.RegHookEventActuator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.when;

/**
 * The classification services through ClassifiedProtectionCommonService. Tenant t1 (protection on): user levels 1 (may
 * set 1-5), 2 (2-4), 3 (3 only), 4 canceled; resource levels 1 绝密 (30年, validity required), 2 机密
 * (required, no default), 3 秘密 shown as 内部秘密 (10年), 4 公开 (the default), 5 canceled.
 */
class DataSecurityClassificationTest extends DataSecurityContextTest {

    @Autowired
    private ClassifiedProtectionCommonService service;
    @Autowired
    private RegHookEventActuator hooks;

    /**
     * user(level, name, optional, canceled): the comma list holds the resource levels that a user
     * of that level may set.
     */
    private final List<DSClassification> userLevels = Arrays.asList(user(1, "核心", "1,2,3,4,5", false),
            user(2, "重要", "2,3,4", false), user(3, "一般", "3", false), user(4, "临时", "4", true));
    /**
     * resource(level, name, validity, showType, validityDefault); level 5 is built with plain
     * level(), so its validity fields are left unset.
     */
    private final List<DSClassification> resourceLevels = Arrays.asList(
            resource(1, "绝密", "30年", 0, 0), resource(2, "机密", null, 0, 0), resource(3, "秘密", "10年", 1, 1),
            resource(4, "公开", null, 3, 1), level(5, "内部", true));

    /**
     * JUnit 5 creates a new test instance per test method, so the lists and the custom names set
     * here start fresh in every test.
     */
    @BeforeEach
    void levels() {
        userLevels.get(1).setCustomShowName("重要人员");
        resourceLevels.get(2).setCustomShowName("内部秘密");
        when(classificationRemote.getClassificationConfig("t1")).thenReturn(config("t1", true));
        // any() matches any third argument; the two-argument getAllUserClassification is stubbed
        // only for t3, inside defaultAndMaximumLevels.
        when(classificationRemote.getAllUserClassification(eq("t1"), eq(true), any())).thenReturn(userLevels);
        when(classificationRemote.getAllResourceClassification(eq("t1"), eq(true), any())).thenReturn(resourceLevels);
        // thenAnswer looks the level up at call time, so an unknown level such as 9 yields null
        // from find.
        when(classificationRemote.getUserClassification(eq("t1"), anyInt())).thenAnswer(call -> find(userLevels, call.getArgument(1)));
        when(classificationRemote.getResourceClassification(eq("t1"), anyInt())).thenAnswer(call -> find(resourceLevels, call.getArgument(1)));
    }

    @Test
    void protectionSwitch() {
        // Only t1 has protection open, so the open-tenant list holds t1 alone.
        when(classificationRemote.getAllClassificationConfig()).thenReturn(Arrays.asList(config("t1", true), config("t2", false)));
        assertTrue(service.isOpenClassifiedProtection("t1"));
        assertFalse(service.isOpenClassifiedProtection("t2"));
        assertEquals(Collections.singletonList("t1"), service.getOpenClassificationTenantKey());
    }

    @Test
    void levelOptions() {
        // Canceled level 4 is left out, and level 2 shows its custom name in place of "重要".
        assertEquals(Arrays.asList("1:核心", "2:重要人员", "3:一般"),
                service.getUserClassificationOption("t1").stream().map(o -> o.getKey() + ":" + o.getShowname()).collect(Collectors.toList()));
        // Employee 1 has user level 3, whose optional list is "3", so the only option is level 3
        // with its custom name, validity "10年", show type 1 and validity default 1.
        List<WeaDSFormOption> ofEmployee = service.getResourceClassificationOption(1L, "t1");
        assertEquals(1, ofEmployee.size());
        assertEquals(new WeaDSFormOption("3", "内部秘密", null, "10年", 1, 1), ofEmployee.get(0));
        // Passing user level 2 directly gives its optional list "2,3,4".
        assertEquals(Arrays.asList("2", "3", "4"), keys(service.getResourceClassificationOption(2, ClassificationType.RESOURCECLASSIFICATION, "t1")));

        // The same single level as JSON: show type 1 appears as "edit", needValidity is false and
        // the identifier is "★".
        JSONArray info = service.getResourceInfo(1L, "t1");
        assertEquals(1, info.size());
        JSONObject level3 = info.getJSONObject(0);
        assertEquals("3", level3.get("id"));
        assertEquals("内部秘密", level3.get("content"));
        assertEquals("10年", level3.get("defaultSecretLevelValidity"));
        assertEquals("edit", level3.get("secretLevelValidityShowType"));
        assertEquals(false, level3.get("needValidity"));
        assertEquals("★", level3.get("identifier"));
    }

    @Test
    void canceledLevelsAreNotOfferedNorDefaultsButStillKnown() {
        assertFalse(service.getUserClassificationOption("t1").stream().map(WeaFormOption::getKey).anyMatch("4"::equals));
        // User level 1 lists "1,2,3,4,5", but canceled resource level 5 is dropped, leaving 1 to
        // 4.
        assertEquals(Arrays.asList("1", "2", "3", "4"), keys(service.getResourceClassificationOption(1, "t1")));
        // The canceled user level 4 is not taken as a default, which is 3; on the resource side,
        // canceled 5 is passed over for 4.
        assertEquals(3, service.getInitUserSecretLevel("t1"));
        assertEquals(4, service.getInitResourceSecretLevel("t1"));
        // Canceled level 4 still passes the user-level check, while level 9, absent from the list,
        // fails it further down.
        assertTrue(service.checkUserClassification(4, "t1"));
        // Employee 2 has level 1, so the info lists all five levels, and the fifth, at index 4, is
        // flagged canceled.
        JSONObject level5 = service.getResourceInfo(2L, "t1").getJSONObject(4);
        assertEquals("5", level5.get("id"));
        assertEquals(true, level5.get("canceled"));
    }

    @Test
    void defaultAndMaximumLevels() {
        // The no-argument overloads use the signed-in tenant t1; an explicitly empty tenant gives
        // -1.
        assertEquals(3, service.getInitUserSecretLevel());
        assertEquals(-1, service.getInitUserSecretLevel(""));
        assertEquals(4, service.getInitResourceSecretLevel());
        // For employee 1 the default resource level is 4 and the most secret allowed is 3;
        // employee 2 with an empty tenant key still gets 1.
        assertEquals(4, service.getDefaultResourceSecLevel(1L, "t1"));
        assertEquals(3, service.getMaxResourceSecLevel(1L, "t1"));
        assertEquals(1, service.getMaxResourceSecLevel(2L, ""));
        // The SQL compares the column with employee 1's maximum: "doc.seclevel>=3".
        assertEquals("doc.seclevel>=3", service.getResourceSeclevelRightSql("doc", "seclevel", 1L, "t1"));
        assertFalse(service.checkUserClassification(9, "t1"));
        // an empty cached list is read again from the server while protection is on
        when(classificationRemote.getClassificationConfig("t3")).thenReturn(config("t3", true));
        // The three-argument stub from @BeforeEach covers only t1, so these stubs give t3 its
        // config and two levels; the default comes out as 2.
        when(classificationRemote.getAllUserClassification("t3", true)).thenReturn(Arrays.asList(level(1, "a", false), level(2, "b", false)));
        assertEquals(2, service.getInitUserSecretLevel("t3"));
    }

    @Test
    void accessCheckWithAndWithoutHook() {
        ClassificationExtendParam mobile = new ClassificationExtendParam().setIsMobile(true);
        // Without a hook, employee 1 at level 3 is refused level 1 and allowed level 3, with or
        // without the extend param.
        assertFalse(service.hasResourceSeclevelRight(1, 1L, "t1"));
        assertTrue(service.hasResourceSeclevelRight(3, 1L, "t1"));
        assertFalse(service.hasResourceSeclevelRight(1, 1L, "t1", mobile));
        assertTrue(service.hasResourceSeclevelRight(3, 1L, "t1", mobile));

        AtomicReference<Classification001Request> asked = new AtomicReference<>();
        // The hook records the request and answers with the param's isMobile flag, so the result
        // follows the flag, not the levels: level 1 is allowed on mobile and level 3 refused off
        // mobile.
        hooks.register("DATASECURITY_CLASSIFICATION_001", request -> {
            asked.set((Classification001Request) request.getParams().get("param"));
            return new WeaHookResponse(new Classification001Response().setCheckResult(asked.get().getParam().getIsMobile()));
        });
        try {
            assertTrue(service.hasResourceSeclevelRight(1, 1L, "t1", mobile));
            // The hook receives the resource level, the employee, the tenant and the same extend
            // param.
            assertEquals(new Classification001Request().setResourceSecLevel(1).setEmployeeId(1L).setTenantKey("t1").setParam(mobile), asked.get());
            assertFalse(service.hasResourceSeclevelRight(3, 1L, "t1", new ClassificationExtendParam().setIsMobile(false)));
        } finally {
            // Registering null under the same name in finally keeps this hook from staying in
            // place for other tests that share the Spring context.
            hooks.register("DATASECURITY_CLASSIFICATION_001", null);
        }
    }

    @Test
    void levelZeroAndTheDefaultLevelAreAlwaysAllowed() {
        // Level 0 and t1's default level 4 are allowed for employee 1, while canceled level 5 is
        // refused.
        assertTrue(service.hasResourceSeclevelRight(0, 1L, "t1"));
        assertTrue(service.hasResourceSeclevelRight(4, 1L, "t1"));
        assertFalse(service.hasResourceSeclevelRight(5, 1L, "t1"));
        // a tenant without resource levels has default 0: every level is allowed
        assertTrue(service.hasResourceSeclevelRight(2, 1L, "t9"));
    }

    @Test
    void anEmployeeWithoutLevelGetsTheTenantDefault() {
        // Employees 3 (no level) and 12 (level -1) behave like user level 3: level 3 is allowed,
        // level 2 refused, and the info starts at level 3.
        for (long employee : new long[]{3L, 12L}) {
            assertTrue(service.hasResourceSeclevelRight(3, employee, "t1"));
            assertFalse(service.hasResourceSeclevelRight(2, employee, "t1"));
            assertEquals("3", service.getResourceInfo(employee, "t1").getJSONObject(0).get("id"));
        }
        assertEquals(Collections.singletonList("3"), keys(service.getResourceClassificationOption(3L, "t1")));
    }

    @Test
    void aTenantWithoutLevelsGivesNoResourceInfoAndAllowsAnyLevel() {
        // Nothing is stubbed for t9, so its level lists are Mockito's empty lists: the info is
        // empty, any level passes, and an empty validity comes back as null.
        assertEquals(0, service.getResourceInfo(3L, "t9").size());
        assertTrue(service.checkClassification(new VerifyClassificationRequest(2, "5y", 1L, "t9")).isResult());
        assertNull(service.checkClassification(new VerifyClassificationRequest(2, "", 1L, "t9")).getRequest().getValidity());
    }

    @Test
    void checkClassificationFillsTheDefaultValidity() {
        // Employee 2 at level 1 passes with an empty validity, and the returned request carries
        // level 1's default "30年".
        VerifyClassificationResponse response = service.checkClassification(new VerifyClassificationRequest(1, "", 2L, "t1"));
        assertTrue(response.isResult());
        assertEquals(new VerifyClassificationRequest(1, "30年", 2L, "t1"), response.getRequest());
        assertTrue(service.checkClassification(new VerifyClassificationRequest(3, "10y", 1L, "t1")).isResult());
    }

    @Test
    void checkClassificationFailures() {
        // A null level or a blank tenant key fails parameter checks; employee 1 lacks level 1;
        // all-digit "10" is refused; required level 2 has no default, so a null validity fails.
        assertFailure("请传递正确的参数", new VerifyClassificationRequest(null, "", 2L, "t1"));
        assertFailure("请传递正确的参数", new VerifyClassificationRequest(1, "", 2L, " "));
        assertFailure("该人员没有对应的资源密级权限", new VerifyClassificationRequest(1, "", 1L, "t1"));
        assertFailure("保密期限不能是纯数字", new VerifyClassificationRequest(1, "10", 2L, "t1"));
        assertFailure("保密期限不可以为空", new VerifyClassificationRequest(2, null, 2L, "t1"));
    }

    @Test
    void validity() {
        // Each level maps to its validity, and a level without one maps to an empty string.
        Map<Integer, Object> info = service.getResourceClassificationValidityInfo("t1");
        assertEquals("30年", info.get(1));
        assertEquals("10年", info.get(3));
        assertEquals("", info.get(4));
        // Level 1 shows name, "★" and the given validity; level 3 shows only its custom name;
        // unknown level 9 gives "".
        assertEquals("绝密★5y", service.getResourceValidityShow(1, "5y", "t1"));
        assertEquals("内部秘密", service.getResourceValidityShow(3, "5y", "t1"));
        assertEquals("", service.getResourceValidityShow(9, "5y", "t1"));
        // In the list form, the entry with unknown level 9 keeps its existing text "kept".
        List<ValidityShow> shown = service.getResourceValidityShowList(Arrays.asList(
                new ValidityShow(1L, 1, "3y", null), new ValidityShow(2L, 4, "3y", null), new ValidityShow(3L, 9, "3y", "kept")), "t1");
        assertEquals(Arrays.asList("绝密★3y", "公开", "kept"), shown.stream().map(ValidityShow::getResourceValidityShow).collect(Collectors.toList()));
    }

    private void assertFailure(String message, VerifyClassificationRequest request) {
        VerifyClassificationResponse response = service.checkClassification(request);
        assertFalse(response.isResult());
        assertEquals(message, response.getMsg());
    }

    private static List<String> keys(List<WeaDSFormOption> options) {
        return options.stream().map(WeaDSFormOption::getKey).collect(Collectors.toList());
    }

    /**
     * Returns null when no level matches, which is what the per-level stubs hand back.
     */
    private static DSClassification find(List<DSClassification> levels, Integer secLevel) {
        return levels.stream().filter(level -> level.getSecLevel().equals(secLevel)).findFirst().orElse(null);
    }

    private static DSClassificationConfig config(String tenantKey, boolean open) {
        DSClassificationConfig config = new DSClassificationConfig();
        config.setTenantKey(tenantKey);
        config.setIsOpenClassification(open);
        return config;
    }

    private static DSClassification user(int secLevel, String showName, String optional, boolean canceled) {
        DSClassification level = level(secLevel, showName, canceled);
        level.setOptionalResourceSecLevel(optional);
        return level;
    }

    private static DSClassification resource(int secLevel, String showName, String validity, int showType, int validityDefault) {
        DSClassification level = level(secLevel, showName, false);
        level.setValidity(validity);
        level.setValidityShowType(showType);
        level.setValidityDefault(validityDefault);
        return level;
    }
}
