/*
 * Checks how word lists and base settings are built from the remoting mocks that
 * ModerationContextTest provides. The system words, less the tenant's disabled words, are joined
 * by the tenant's words. Page-scan settings follow the model, and the word-search automaton is
 * built from those lists. The older word service is used when the newer one throws, and a fetch
 * that returned null is followed by a fresh fetch. Helpers turn plain strings into
 * SensitiveContent lists and turn search results back into keyword lists.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.contentmoderation.util.ModerationContextTest;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.service.SensitiveContentCommonService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.dubbo.rpc.RpcException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import toolgood.words.WordsSearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.when;

/** The word lists and settings behind moderation. */
class SensitiveWordListsTest extends ModerationContextTest {

    @Autowired
    private SensitiveContentCommonService commonService;
    @Autowired
    private WordSearchCache wordSearchCache;
    @Autowired
    private SensitiveWordCache sensitiveWordCache;

    /**
     * Every word gets process type 2, and the list is a mutable ArrayList.
     */
    private static List<SensitiveContent> contents(String... words) {
        return Stream.of(words).map(word -> {
            SensitiveContent content = new SensitiveContent();
            content.setContent(word);
            content.setProcessType("2");
            return content;
        }).collect(Collectors.toCollection(ArrayList::new));
    }

    private static List<String> words(List<SensitiveContent> contents) {
        return contents.stream().map(SensitiveContent::getContent).collect(Collectors.toList());
    }

    /**
     * Maps each match that FindAll reports to its keyword, in the order they are reported.
     */
    private static List<String> found(WordsSearch search, String text) {
        return search.FindAll(text).stream().map(result -> result.Keyword).collect(Collectors.toList());
    }

    @Test
    void allWordsAreSystemWordsLessDisabledOnesPlusTenantWords() {
        // System words are fetched with type 2 and no tenant, tenant words with type 1 and the
        // tenant key; 暴力 is disabled, so only 赌博 is left from the system list, and 内幕 comes after
        // it.
        when(contentRemote.getSensitiveContent("2", null)).thenReturn(contents("赌博", "暴力"));
        when(contentRemote.getSensitiveContent("1", "t1")).thenReturn(contents("内幕"));
        when(contentRemote.getDisableContent("t1")).thenReturn(List.of("暴力"));
        assertEquals(List.of("赌博", "内幕"), words(commonService.getAllSensitiveContent("t1")));
        assertEquals(List.of("内幕"), words(commonService.getTenantSensitiveContent("t1")));
    }

    @Test
    void baseSettingTakesPageScanOfTheModel() {
        // With the stubs of ModerationContextTest, model doc is expected to scan pages for t1 but
        // not for t2, and wf not to.
        assertEquals(0, commonService.getBaseSetting("wf", "t1").getPageScan());
        assertEquals(1, commonService.getBaseSetting("doc", "t1").getPageScan());
        assertEquals(0, commonService.getBaseSetting("doc", "t2").getPageScan());
        // scanning all pages: model configs do not count
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 0, 0, 1));
        assertEquals(1, commonService.getBaseSetting("wf", "t1").getPageScan());
    }

    @Test
    void wordSearchLeavesOutTheTenantsDisabledWords() {
        when(contentRemote.getDisableContent("t1")).thenReturn(List.of("暴力"));
        // Only t1 has 暴力 disabled, so with no tenant both words are found in 赌博暴力.
        assertEquals(List.of("赌博"), found(wordSearchCache.getAllTeamSearch("t1"), "赌博暴力"));
        assertEquals(List.of("赌博", "暴力"), found(wordSearchCache.getAllTeamSearch(null), "赌博暴力"));
        assertEquals(Set.of("内幕"), wordSearchCache.getTenantContentMap("t1").keySet());

        // the older word service answers when the newer one fails
        when(contentRemote.getSensitiveContentNew("t2")).thenThrow(new RpcException());
        // The fallback asks with type 1 and tenant t2 and keeps the process type 2 that contents()
        // gave the word.
        when(oldContentRemote.getSensitiveContent("1", "t2")).thenReturn(contents("旧词"));
        assertEquals("2", wordSearchCache.getTenantContentMap("t2").get("旧词").getProcessType());
    }

    @Test
    void sensitiveWordCacheRetriesAfterAFailedFetch() {
        // Consecutive stubbing: the first fetch gets null and every later fetch gets the list.
        when(oldContentRemote.getSensitiveContent("2", null)).thenReturn(null, contents("赌博"));
        // This first call sees null, so the assertions below pass only if the next call fetches
        // again instead of keeping an empty result.
        sensitiveWordCache.getAllTeamsWordsSearch();
        assertEquals(List.of("赌博"), found(sensitiveWordCache.getAllTeamsWordsSearch(), "有赌博"));
        assertEquals(Set.of("赌博"), sensitiveWordCache.getAllTeamsContentMap().keySet());

        // Tenant words come from the older service with type 1 and the tenant key.
        when(oldContentRemote.getSensitiveContent("1", "t1")).thenReturn(contents("内幕"));
        assertEquals(List.of("内幕"), sensitiveWordCache.getTenantContent("t1"));
        assertEquals(Set.of("内幕"), sensitiveWordCache.getTenantContentMap("t1").keySet());
    }
}
