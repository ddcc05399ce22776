/*
 * Exercises ModerationUtil's text entry points against the shared context. textModeration returns
 * a scan code (401 found, 200 clean) with the words and supervise type. replaceSensitive rewrites
 * a param's content and moderation object in place. The IM methods rewrite single or batched
 * messages while filling found-word lists and per-process-type groups. Tests restub remote
 * settings, model configs and word lists to show which of them decide, and they read results only
 * from the returned result or the changed ModerationParam.
 */
package com.zalmevel.contentmoderation.util;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.contentmoderation.dto.CheckToolParam;
import com.zalmevel.contentmoderation.dto.ModerationParam;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.when;

/** Text moderation, replace, IM message and IM batch. */
class ModerationUtilTest extends ModerationContextTest {

    @Autowired
    private ModerationUtil moderationUtil;

    /**
     * Every param targets tenant t1; moduleCode picks the model config that per-module page scan
     * consults.
     */
    private static ModerationParam param(String content, String moduleCode) {
        ModerationParam param = new ModerationParam();
        param.setTenantKey("t1");
        param.setContent(content);
        param.setModuleCode(moduleCode);
        return param;
    }

    private int code(ModerationParam param) {
        return moderationUtil.textModeration(param).getSensitiveScanCode();
    }

    /** name -> comma-joined words, from the list of {name, value} groups. */
    private static Map<String, String> groups(List<Map<String, String>> list) {
        Map<String, String> groups = new HashMap<>();
        list.forEach(group -> groups.put(group.get("name"), group.get("value")));
        return groups;
    }

    @Test
    void textModerationReportsWordsOfBothListsWithSuperviseType() {
        // 赌博 comes from the all_teams list, and 内幕, found in the moderation object, from t1's own
        // list. Both are reported comma-joined and compared as a set, since their order is not
        // asserted.
        ModerationParam param = param("这里有赌博", "doc");
        param.setModerationObject(JSONObject.parseObject("{\"title\":\"内幕\"}"));
        SensitiveScanResult result = moderationUtil.textModeration(param);
        assertEquals(401, result.getSensitiveScanCode());
        assertEquals(Set.of("赌博", "内幕"), Set.of(result.getData().getSensitiveWords().split(",")));
        assertEquals("strong", result.getSuperviseType());

        // superviseType 0 gives weak.
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 1, 0, 0));
        assertEquals("weak", moderationUtil.textModeration(param("赌博", "doc")).getSuperviseType());
        assertEquals(200, code(param("干净的文字", "doc")));
    }

    @Test
    void textModerationPassesWithoutTenantOrWithScanningOff() {
        ModerationParam noTenant = param("赌博", "doc");
        // A blank tenant key counts as no tenant, and the word passes.
        noTenant.setTenantKey(" ");
        assertEquals(200, code(noTenant));
        // module config available 0; a module without config is scanned
        assertEquals(200, code(param("赌博", "wf")));
        assertEquals(401, code(param("赌博", "hr")));
        // page scan of all pages ignores module configs
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 0, 0, 1));
        assertEquals(401, code(param("赌博", "wf")));
        // pageScan 0, or no setting at all, lets the word through.
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 1, 0, 1));
        assertEquals(200, code(param("赌博", "doc")));
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(null);
        assertEquals(200, code(param("赌博", "doc")));
    }

    @Test
    void skipSettingScansWhateverTheSetting() {
        // Page scan off and the unavailable wf module would each let the word pass, but
        // skipSetting scans anyway.
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 1, 0, 1));
        ModerationParam param = param("赌博", "wf");
        param.setSkipSetting(true);
        assertEquals(401, code(param));
    }

    @Test
    void englishWordsCountOnlyWithTheEnglishCheck() {
        // abc is an English desensitise word: with checkEnglish 0 it is ignored, and with 1 it is
        // refused.
        assertEquals(200, code(param("abc", "doc")));
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 1, 1, 1));
        assertEquals(401, code(param("abc", "doc")));
    }

    @Test
    void employeesWhitelistedWordIsNotReported() {
        // Cache field 42_赌博 under SENSITIVE_WHITELIST:t1 whitelists 赌博 for employee 42. The
        // finally block clears it so the shared cache doesn't carry it into other tests.
        baseCache.set("DATASECURITY", "SENSITIVE_WHITELIST:t1", "42_赌博", "1", 0);
        try {
            ModerationParam param = param("赌博", "doc");
            param.setEmployeeId(42L);
            assertEquals(200, code(param));
            // With no employee on the param, the current employee from HrmContextUtil, 42, is
            // used; clearContext resets it after the test.
            HrmContextUtil.setCurrentEmployeeId(42L);
            assertEquals(200, code(param("赌博", "doc")));
            // The param's own employee 43 wins over the context's 42, so the word is reported.
            param.setEmployeeId(43L);
            assertEquals(401, code(param));
        } finally {
            baseCache.set("DATASECURITY", "SENSITIVE_WHITELIST:t1", "42_赌博", null, 0);
        }
    }

    @Test
    void replaceSensitiveRewritesContentAndObjectPerProcessType() {
        // 赌博 and 内幕 are both delete words, which leaves 含的.
        ModerationParam param = param("含赌博的内幕", null);
        param.setModerationObject(JSONObject.parseObject(
                "{\"title\":\"赌博暴力\",\"items\":[{\"name\":\"毒品\"}],\"note\":\"敏感\",\"n\":1}"));
        moderationUtil.replaceSensitive(param);
        assertEquals("含的", param.getContent());
        // Per field: title loses 赌博 and its 暴力 becomes ****; 毒品 inside the array is replaced by
        // 违禁品; the log-only 敏感 and the number n stay as they were.
        assertEquals(JSONObject.parseObject("{\"title\":\"****\",\"items\":[{\"name\":\"违禁品\"}],\"note\":\"敏感\",\"n\":1}"),
                param.getModerationObject());
    }

    @Test
    void imMessageRewrittenWithWordsGroupedByProcessType() {
        ModerationParam param = param("赌博暴力毒品敏感内幕", null);
        // One pass rewrites the content and records every found word, log-only included, grouped
        // by process type; superviseType 1 follows t1's strong setting.
        moderationUtil.textModeration4IM(param);
        assertEquals("****违禁品敏感", param.getContent());
        assertEquals(Set.of("赌博", "暴力", "毒品", "敏感", "内幕"), new HashSet<>(param.getContentList()));
        assertEquals(Map.of("直接删除", "赌博,内幕", "脱敏显示", "暴力", "替换显示", "毒品", "仅记录日志", "敏感"),
                groups(param.getContentMap()));
        assertEquals(1, param.getSuperviseType());
    }

    @Test
    void imOnPublicDeploymentScansAllTeamWordsAndForcesSuperviseType() {
        // Page scan off with weak supervision: outside a public deployment nothing is scanned or
        // recorded.
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 1, 0, 0));
        ModerationParam param = param("赌博内幕", null);
        moderationUtil.textModeration4IM(param);
        assertEquals("赌博内幕", param.getContent());
        assertNull(param.getContentList());
        assertEquals(0, param.getSuperviseType());

        // On a public deployment the all_teams 赌博 is handled even with page scan off, while t1's
        // own 内幕 stays. superviseType becomes 1 despite the tenant's 0.
        deployEnv("public");
        moderationUtil.textModeration4IM(param);
        assertEquals("内幕", param.getContent());
        assertEquals(List.of("赌博"), param.getContentList());
        assertEquals(1, param.getSuperviseType());
    }

    @Test
    void wordsAndReplacementsAreTakenAsWritten() {
        // t1's words now hold regex metacharacters, and all four entry points below match and
        // replace them as literal text. The all-teams abc stays because checkEnglish is 0.
        when(contentRemote.getSensitiveContentNew("t1")).thenReturn(words(word("(内", "3", null), word("a.c", "4", "$1")));
        ModerationParam replace = param("xa.c abc (内", null);
        moderationUtil.replaceSensitive(replace);
        assertEquals("x$1 abc ****", replace.getContent());
        ModerationParam im = param("xa.c abc (内", null);
        moderationUtil.textModeration4IM(im);
        assertEquals("x$1 abc ****", im.getContent());
        ModerationParam batch = param(null, null);
        batch.setContents(new ArrayList<>(List.of("xa.c abc (内")));
        moderationUtil.batchTextModeration4IM(batch);
        assertEquals(List.of("x$1 abc ****"), batch.getContents());
        Map<String, String> map = new HashMap<>(Map.of("a", "xa.c abc (内"));
        // checkMap returns the map with each value rewritten in the same way.
        assertEquals("x$1 abc ****", SensitiveToolUtil.checkMap(new CheckToolParam(map, "t1")).get("a"));
    }

    @Test
    void filterScanWithoutTenantStillFindsAllTeamWords() {
        // An empty tenant key still checks the all_teams words.
        assertEquals(401, context.getBean(ModerationScanService.class).moderationScanFilter("有赌博", "").getSensitiveScanCode());
    }

    @Test
    void imBatchRewritesEachMessage() {
        ModerationParam param = new ModerationParam();
        param.setTenantKey("t1");
        // Results line up by index: 赌博x loses 赌博; 干净 is clean and gets an empty word list; 内幕毒品
        // becomes 违禁品.
        param.setContents(new ArrayList<>(List.of("赌博x", "干净", "内幕毒品")));
        moderationUtil.batchTextModeration4IM(param);
        assertEquals(List.of("x", "干净", "违禁品"), param.getContents());
        assertEquals(List.of(List.of("赌博"), List.of(), List.of("内幕", "毒品")), param.getContentsList());
        // contentsMap is keyed by message index: message 2 groups 内幕 under delete and 毒品 under
        // replace.
        assertEquals(Map.of("直接删除", "内幕", "替换显示", "毒品"), groups(param.getContentsMap().get(2)));
        assertTrue(param.isHasSensitive());
        assertEquals(1, param.getSuperviseType());

        // the em module switched off
        when(settingRemote.getSensitiveModelConfig("t1")).thenReturn(List.of(modelConfig("im", ",em,", 0)));
        // The batch follows the em module. With em at available 0, nothing is rewritten,
        // contentsList stays null and hasSensitive stays false.
        ModerationParam off = new ModerationParam();
        off.setTenantKey("t1");
        off.setContents(new ArrayList<>(List.of("赌博")));
        moderationUtil.batchTextModeration4IM(off);
        assertEquals(List.of("赌博"), off.getContents());
        assertNull(off.getContentsList());
        assertFalse(off.isHasSensitive());
    }
}
