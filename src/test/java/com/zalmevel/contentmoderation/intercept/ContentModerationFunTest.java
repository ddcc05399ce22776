/*
 * Calls ContentModerationFun.sensitiveCheck as the host's interceptor would, with a mock request
 * and the handler built for it, and reads the answer. An empty string lets the request through;
 * otherwise the answer is a JSON refusal with code 1001 whose data carries the supervise type and
 * the found words grouped by process type. The refusal in the first test also puts one message on
 * the scan log, which the inherited scanLog collects. Tests restub the ModerationWebContext mocks
 * for settings, model configs and whitelists to show which of them decide.
 */
package com.zalmevel.contentmoderation.intercept;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.ModerationWebContext;
import com.zalmevel.contentmoderation.cache.SensitiveWordContainsWhiteListCache;
import com.zalmevel.datasecurity.entity.SensitiveMsgDTO;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.dubbo.rpc.RpcException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.when;

/**
 * The host's interceptor asks ContentModerationFun.sensitiveCheck.
 */
class ContentModerationFunTest extends ModerationWebContext {

    @Autowired
    private ContentModerationFun contentModerationFun;

    /**
     * Passes the handler the inherited helper builds for this request, alongside the request
     * itself, as an interceptor passes both.
     */
    private String check(MockHttpServletRequest request) throws Exception {
        return contentModerationFun.sensitiveCheck(request, handler(request));
    }

    @Test
    void wordsInParametersAndBodyAreRefusedGroupedAndLogged() throws Exception {
        // Words sit in the name parameter and in three body fields. With fraud in the ignored
        // remark field and spam disabled for t1, four words remain: gamble, leak, drugs and rumor.
        String answer = check(request("/api/test/echo", "{\"title\":\"no drugs\",\"items\":[\"leak\"],\"remark\":\"fraud\"}",
                "name", "gamble, rumor and spam"));

        JSONObject result = JSONObject.parseObject(answer);
        assertEquals(1001, result.getIntValue("code"));
        assertEquals("strong", result.getJSONObject("data").getString("superviseType"));
        Map<String, String> groups = new HashMap<>();
        JSONArray list = result.getJSONObject("data").getJSONObject("data").getJSONArray("sensitiveWordList");
        list.forEach(group -> groups.put(((JSONObject) group).getString("name"), ((JSONObject) group).getString("value")));
        // words of one type in any order; "fraud" sits in the ignored field, "spam" is disabled for t1
        groups.replaceAll((type, words) -> String.join(",", new TreeSet<>(List.of(words.split(",")))));
        assertEquals(Map.of("直接删除", "gamble,leak", "脱敏显示", "drugs", "仅记录日志", "rumor"), groups);

        // The one refusal gives one log entry. It carries the URL, the tenant and employee of the
        // test context, and all four words across every process type, the log-only rumor included.
        assertEquals(1, scanLog.messages.size());
        SensitiveMsgDTO hit = scanLog.messages.get(0);
        assertEquals("/api/test/echo", hit.getRequestUrl());
        assertEquals("t1", hit.getTenantKey());
        assertEquals(1L, hit.getEmployeeId());
        assertEquals(4, hit.getSensitiveWords().split(",").length);
    }

    @Test
    void requestsThatPass() throws Exception {
        // Each of these passes: text with no listed word; words only in the remark field, both as
        // a parameter and inside an array element of the body; the unscanned sub-path; a confirmed
        // request, whose words the filter handles instead; the upload path; and a URL outside
        // /api/test.
        assertEquals("", check(request("/api/test/echo", "{\"title\":\"fine\"}", "name", "hello")));
        assertEquals("", check(request("/api/test/echo", "[{\"remark\":\"gamble\"}]", "remark", "drugs")));
        assertEquals("", check(request("/api/test/echo/unscanned", null, "name", "gamble")));
        assertEquals("", check(request("/api/test/echo", null, "name", "gamble", "sensitiveWordconfirm", "1")));
        assertEquals("", check(request("/api/file/module/upload", null, "name", "gamble")));
        assertEquals("", check(request("/api/other/echo", null, "name", "gamble")));
        // URL whitelist entry, matched within the URL
        assertEquals("", check(request("/api/test/public/echo", null, "name", "gamble")));
        // Passing requests leave nothing on the scan log.
        assertEquals(0, scanLog.messages.size());
    }

    @Test
    void whitelistIsKeptWhileTheServerCannotBeReached() throws Exception {
        // This first check loads the whitelist while the server still answers.
        assertEquals("", check(request("/api/test/public/echo", null, "name", "gamble")));
        when(whiteLists.getSensitiveWhiteList("t1")).thenThrow(new RpcException("down"));
        // With CacheTime at zero the next check goes back to the server, which now throws. The
        // request still passes on the whitelist loaded before.
        ReflectionTestUtils.setField(SensitiveWordContainsWhiteListCache.class, "CacheTime", 0L);
        assertEquals("", check(request("/api/test/public/echo", null, "name", "gamble")));
    }

    @Test
    void pageScanAndModelSettingsDecide() throws Exception {
        // setting(0, 0) turns page scan off for t1, so even a listed word passes.
        when(settings.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 0));
        assertEquals("", check(request("/api/test/echo", null, "name", "gamble")));

        // page scan per model (type 1): only models the tenant made available are scanned
        when(settings.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 1));
        DsSensitiveModelConfig config = new DsSensitiveModelConfig();
        config.setModelCode("demo");
        config.setAvailable(0);
        when(settings.getSensitiveModelConfig("t1")).thenReturn(List.of(config));
        // Available 0 keeps the demo model out of the scan. thenReturn hands back this same config
        // object, so setting it to 1 makes the next check scan and refuse.
        assertEquals("", check(request("/api/test/echo", null, "name", "gamble")));
        config.setAvailable(1);
        assertEquals(1001, JSONObject.parseObject(check(request("/api/test/echo", null, "name", "gamble"))).getIntValue("code"));
    }

    @Test
    void modelWhitelistEntryLetsItsUrlsPass() throws Exception {
        // A model entry matches regardless of case and covers /api/test/echo beneath /API/Test.
        when(whiteLists.getSensitiveWhiteList("t1")).thenReturn(List.of(white("model", "/API/Test")));
        assertEquals("", check(request("/api/test/echo", null, "name", "gamble")));
    }
}
