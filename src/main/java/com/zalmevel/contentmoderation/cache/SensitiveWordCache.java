/*
 * Builds and serves an in-memory keyword matcher for the shared default sensitive-word list. It
 * refreshes at most once an hour, or sooner when the last fetch returned null. It also exposes
 * per-tenant word lists and word-to-entry maps read through DSSensitiveContentCache. All
 * default-list state lives in static fields shared by every instance: the word list, the
 * word-to-entry map, the failure flag, the last rebuild time and the volatile WordsSearch
 * reference.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.datasecurity.entity.SensitiveContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import toolgood.words.WordsSearch;

@Component
public class SensitiveWordCache {

    private static final Logger logger = LoggerFactory.getLogger(SensitiveWordCache.class);

    @Autowired
    private DSSensitiveContentCache sensitiveContentCache;

    /**
     * Holds the last rebuild time in epoch milliseconds. Starting at 0 makes the first
     * getAllTeamsWordsSearch call always rebuild.
     */
    private static Long CacheTime = 0L;

    private static List<String> allTeamsContent;

    private static Map<String,SensitiveContent> allTeamsContentMap;

    public static boolean allTeamsContentRpcNetFail = false;

    public static volatile WordsSearch singleWordsSearch = null;

    public List<String> getAllTeamsContent() {
        return allTeamsContent;
    }

    public void refreshAllTeamsContent() {
        List<SensitiveContent> allTeamsContentList = sensitiveContentCache.getDefaultSensitiveContent();
        // A null list marks the fetch as failed and leaves the previous word list and map
        // untouched.
        if(Objects.isNull(allTeamsContentList)){
            allTeamsContentRpcNetFail = true;
        }else{
            allTeamsContentRpcNetFail = false;
            List<String> sensitiveKeywordsList = new ArrayList<>(allTeamsContentList.size());
            Map<String,SensitiveContent> allTeamsContentHashMap = new HashMap<>(allTeamsContentList.size());
            for(SensitiveContent sensitiveContent : allTeamsContentList){
                sensitiveKeywordsList.add(sensitiveContent.getContent());
                // Duplicate content strings keep both entries in the list, but the map keeps only
                // the last one.
                allTeamsContentHashMap.put(sensitiveContent.getContent(),sensitiveContent);
            }
            // The list and map are filled locally and assigned only once complete, so readers see
            // either the old or the new collections.
            allTeamsContentMap = allTeamsContentHashMap;
            allTeamsContent = sensitiveKeywordsList;
        }
    }

    public List<String> getTenantContent(String tenantkey) {
        List<SensitiveContent> tenantContentList = sensitiveContentCache.getSensitiveContent(tenantkey);
        List<String> sensitiveKeywordsList = new ArrayList<>();
        if(Objects.nonNull(tenantContentList)){
            sensitiveKeywordsList = tenantContentList.stream().map(SensitiveContent::getContent).collect(Collectors.toList());
        }
        return sensitiveKeywordsList;
    }

    public Map<String,SensitiveContent> getTenantContentMap(String tenantkey) {
        List<SensitiveContent> tenantContentList = sensitiveContentCache.getSensitiveContent(tenantkey);
        // A null tenant list gives an empty map with initial capacity 0.
        Map<String,SensitiveContent> sensitiveKeywordsMap = new HashMap<>(Objects.isNull(tenantContentList) ? 0 : tenantContentList.size());
        if(Objects.nonNull(tenantContentList)){
            for(SensitiveContent tenantContent : tenantContentList){
                sensitiveKeywordsMap.put(tenantContent.getContent(),tenantContent);
            }
        }
        return sensitiveKeywordsMap;
    }

    public WordsSearch getAllTeamsWordsSearch() {
        Long nowTime = System.currentTimeMillis();
        // 每小时或上次拉取失败时重建词库
        if(nowTime - CacheTime > 3600000L || allTeamsContentRpcNetFail){
            refreshAllTeamsContent();
            List<String> allTeamsList = getAllTeamsContent();
            // If no list has ever loaded, the matcher is not built and this method returns null.
            if(Objects.nonNull(allTeamsList)){
                resetSingleWordsSearch(allTeamsList);
            }
            CacheTime = nowTime;
        }
        return singleWordsSearch;
    }

    /**
     * Builds the new matcher fully before swapping the volatile reference that
     * getAllTeamsWordsSearch returns.
     */
    public synchronized void resetSingleWordsSearch(List<String> allTeamsList) {
        WordsSearch wordsSearch = new WordsSearch();
        wordsSearch.SetKeywords(allTeamsList);
        singleWordsSearch = wordsSearch;
    }

    public Map<String,SensitiveContent> getAllTeamsContentMap() {
        return allTeamsContentMap;
    }
}
