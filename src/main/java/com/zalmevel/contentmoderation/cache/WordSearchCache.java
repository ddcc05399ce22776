/*
 * Supplies sensitive-content data for word matching, reading every list through
 * SensitiveContentCacheNew. The "all_teams" list is also indexed by content in a static map, which
 * is rebuilt whenever that key is fetched and returns entries. getAllTeamSearch builds a keyword
 * matcher from the map's keys minus a tenant's disabled words, and getTenantContentMap indexes one
 * tenant's list the same way. Failures are logged and produce an empty matcher or map.
 */
package com.zalmevel.contentmoderation.cache;

import com.google.common.base.Strings;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.datasecurity.remote.DSSensitiveContentRemotingService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.spring.annotation.AopClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import toolgood.words.WordsSearch;

@Component
@AopClass
public class WordSearchCache {

    private static final Logger log = LoggerFactory.getLogger(WordSearchCache.class);

    @RpcReference
    private DSSensitiveContentRemotingService dsSensitiveContentRemotingService;
    @Autowired
    private DSSensitiveContentCache sensitiveContentCache;

    @Autowired
    private SensitiveContentCacheNew sensitiveContentCacheNew;

    /**
     * Keyed by content. This map holds the last non-empty all_teams result, since an empty fetch
     * leaves it untouched.
     */
    private static Map<String, SensitiveContentDTO> allTeamContentMap = new HashMap<>();

    public Map<String, SensitiveContentDTO> getAllTeamContentMap() {
        // Returns a copy, so callers cannot alter the shared map.
        Map<String, SensitiveContentDTO> map = new HashMap<>();
        map.putAll(allTeamContentMap);
        return map;
    }

    public WordsSearch getAllTeamSearch(String tenantKey) {
        WordsSearch wordsSearch = new WordsSearch();
        try {
            // Called for its side effect of rebuilding allTeamContentMap; the returned list is not
            // used.
            this.getSensitiveContentNew("all_teams");
            if (!allTeamContentMap.isEmpty()) {
                List<String> list = new ArrayList<>(allTeamContentMap.keySet());
                if (!Strings.isNullOrEmpty(tenantKey)) {
                    List<String> disableContent = this.getDisableContent(tenantKey);
                    if (Objects.nonNull(disableContent) && !disableContent.isEmpty()) {
                        // For example, keys [a, b, c] with disabled [b] leave the keywords [a, c].
                        list.removeAll(disableContent);
                    }
                }
                // If the map is empty, the matcher is returned with no keywords set.
                wordsSearch.SetKeywords(list);
            }
        } catch (Exception e) {
            // Any exception from the caches or the matcher yields the new, keyword-less matcher.
            log.error("get allTeamSearch error", e);
        }
        return wordsSearch;
    }

    public Map<String, SensitiveContentDTO> getTenantContentMap(String tenantKey) {
        Map<String, SensitiveContentDTO> map = new HashMap<>();
        try {
            List<SensitiveContentDTO> list = this.getSensitiveContentNew(tenantKey);
            if (Objects.nonNull(list) && !list.isEmpty()) {
                map = list.stream()
                        .collect(Collectors.toMap(SensitiveContentDTO::getContent, Function.identity(), (first, second) -> {
                            return first;
                        }));
            }
        } catch (Exception e) {
            log.error("get tenantMap error", e);
        }
        return map;
    }

    public List<SensitiveContentDTO> getSensitiveContentNew(String tenantKey) {
        List<SensitiveContentDTO> list = this.sensitiveContentCacheNew.getSensitiveContentNew(tenantKey);
        // tenantKey must be non-null here. Only the all_teams key updates the shared map.
        if (tenantKey.equals("all_teams") && CollectionUtils.isNotEmpty(list)) {
            allTeamContentMap = list.stream()
                    .collect(Collectors.toMap(SensitiveContentDTO::getContent, Function.identity(), (first, second) -> {
                        return first;
                    }));
        }
        return list;
    }

    public void removeSensitiveContentCacheNew(String tenantKey) {
        this.sensitiveContentCacheNew.removeSensitiveContentCacheNew(tenantKey);
    }

    public List<String> getDisableContent(String tenantKey) {
        return this.sensitiveContentCacheNew.getDisableContent(tenantKey);
    }

    public void removeDisableContentCache(String tenantKey) {
        this.sensitiveContentCacheNew.removeDisableContentCache(tenantKey);
    }
}
