/*
 * Tests the static SensitiveToolUtil entry points against the word setup inherited from
 * ModerationContextTest. It covers check on plain text with a signed-in tenant, checkMap on
 * key-value maps, checkStr with an explicit handle type, and check with a module code. The private
 * helpers build a CheckToolParam for tenant t1 and pass it straight through, so each assertion
 * pins the output expected for one content, handle type and setting. Settings come from the
 * settingRemote and moduleSettingRemote stubs set per test, and scanLog collects the messages
 * logged on a hit.
 */
package com.zalmevel.contentmoderation.util;

import com.zalmevel.contentmoderation.dto.CheckToolParam;
import com.zalmevel.datasecurity.entity.SensitiveMsgDTO;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.enums.CheckHandleEnums;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.when;

/** The static tool checks. */
class SensitiveToolUtilTest extends ModerationContextTest {

    /**
     * Pairs the arguments in order as key then value, so map("a", "x", "b", "y") gives {a=x, b=y};
     * an odd count would index past the end, and every call here passes pairs.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Runs checkStr on one string for tenant t1 with the given handle type and returns the content
     * after handling.
     */
    private static String checkStr(String content, CheckHandleEnums handleType) {
        CheckToolParam param = new CheckToolParam(content, "t1");
        param.setHandleType(handleType);
        return SensitiveToolUtil.checkStr(param);
    }

    @Test
    void checkReportsWordsOfTheSignedInTenantAndLogsTheHit() {
        // Tenant, user 42 and a current request are all set so that the logged hit can carry the
        // tenant, the employee and the request URL checked below.
        TenantContext.setCurrentTenantKey("t1");
        UserContext.setCurrentUser(new User(42L, "t1"));
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest("POST", "/api/Doc/save")));

        // The text holds two words with different handling; the result groups them by handling
        // name, and a hit gives code 401 with supervise type "strong".
        SensitiveScanResult result = SensitiveToolUtil.check("暴力和内幕");
        assertEquals(401, result.getSensitiveScanCode());
        assertEquals("strong", result.getSuperviseType());
        Map<String, String> groups = new HashMap<>();
        result.getData().getSensitiveWordList().forEach(group -> groups.put(group.get("name"), group.get("value")));
        assertEquals(Map.of("脱敏显示", "暴力", "直接删除", "内幕"), groups);
        // Exactly one message is expected for the hit, with the request path lower-cased:
        // "/api/Doc/save" is logged as "/api/doc/save".
        assertEquals(1, scanLog.messages.size());
        SensitiveMsgDTO message = (SensitiveMsgDTO) scanLog.messages.get(0);
        assertEquals("/api/doc/save", message.getRequestUrl());
        assertEquals(42L, message.getEmployeeId());
        assertEquals("t1", message.getTenantKey());

        assertEquals(200, SensitiveToolUtil.check("干净").getSensitiveScanCode());
    }

    @Test
    void checkMapAndCheckStrHandleWordsPerHandleType() {
        // Trace for "a": the first two words come out as "****", one asterisk per character, "毒品"
        // is replaced by "违禁品" and "敏感" stays. All four words are listed comma-joined under
        // "a_sensitiveWords", and in "b" the word "内幕" is removed, leaving "x".
        Map<String, String> res = SensitiveToolUtil.checkMap(new CheckToolParam(map("a", "赌博暴力毒品敏感", "b", "内幕x"), "t1"));
        assertEquals(map("a", "****违禁品敏感", "a_sensitiveWords", "赌博,暴力,毒品,敏感", "b", "x", "b_sensitiveWords", "内幕"), res);

        // DELETE drops every word, so "赌博x敏感内幕" becomes "x"; DESENSITIZE masks each two-character
        // word as "**", giving "**x**".
        assertEquals("x", checkStr("赌博x敏感内幕", CheckHandleEnums.DELETE));
        assertEquals("**x**", checkStr("赌博x内幕", CheckHandleEnums.DESENSITIZE));
    }

    @Test
    void checkMapRules() {
        // blank tenant: the signed-in one
        TenantContext.setCurrentTenantKey("t1");
        // The param's empty tenant key resolves to the t1 set just above, so t1's words apply and
        // "内幕x" becomes "x".
        assertEquals("x", SensitiveToolUtil.checkMap(new CheckToolParam(map("a", "内幕x"), "")).get("a"));

        // With DEFAULT handling "abc" comes back unchanged until t1's base setting is stubbed as
        // setting(1, 1, 1, 1); after that, the same call returns "****".
        assertEquals("abc", checkStr("abc", CheckHandleEnums.DEFAULT));
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 1, 1, 1));
        assertEquals("****", checkStr("abc", CheckHandleEnums.DEFAULT));

        // page scan off, or no setting: returned as given
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 1, 0, 1));
        Map<String, String> given = map("a", "赌博");
        // assertSame requires the very map instance passed in to be returned, not an equal copy;
        // tenant t2 below has no stubbed setting and is only checked for equal content.
        assertSame(given, SensitiveToolUtil.checkMap(new CheckToolParam(given, "t1")));
        assertEquals(map("a", "赌博"), SensitiveToolUtil.checkMap(new CheckToolParam(map("a", "赌博"), "t2")));
    }

    /**
     * Puts "赌博" in the map and the given text in contentStr, so the result shows whether check
     * scans both sources under the module setting.
     */
    private static SensitiveScanResult check(String moduleCode, String content) {
        CheckToolParam param = new CheckToolParam(map("a", "赌博"), "t1");
        param.setContentStr(content);
        param.setModuleCode(moduleCode);
        return SensitiveToolUtil.check(param);
    }

    @Test
    void checkWithTheModuleSetting() {
        // Only "doc" and "wf" get module settings for t1; "hr" is left unstubbed.
        when(moduleSettingRemote.getSensitiveWordBaseSetting("t1", "doc")).thenReturn(setting(1, 1, 0, 0));
        when(moduleSettingRemote.getSensitiveWordBaseSetting("t1", "wf")).thenReturn(setting(0, 1, 0, 1));
        // Words from the map come first, then contentStr: "赌博,内幕". Under setting(1, 1, 0, 0) the
        // supervise type is "weak", and changing only the last argument to 1 makes it "strong"
        // even with null contentStr, since the map still hits.
        SensitiveScanResult result = check("doc", "内幕");
        assertEquals(401, result.getSensitiveScanCode());
        assertEquals("赌博,内幕", result.getData().getSensitiveWords());
        assertEquals("weak", result.getSuperviseType());
        when(moduleSettingRemote.getSensitiveWordBaseSetting("t1", "doc")).thenReturn(setting(1, 1, 0, 1));
        assertEquals("strong", check("doc", null).getSuperviseType());

        // module with page scan off, module without setting
        assertEquals(200, check("wf", "内幕").getSensitiveScanCode());
        assertEquals(200, check("hr", "内幕").getSensitiveScanCode());
        // Built from an empty string and no map, so there is nothing to scan and the result is
        // 200.
        CheckToolParam nothing = new CheckToolParam("", "t1");
        nothing.setModuleCode("doc");
        assertEquals(200, SensitiveToolUtil.check(nothing).getSensitiveScanCode());
    }
}
