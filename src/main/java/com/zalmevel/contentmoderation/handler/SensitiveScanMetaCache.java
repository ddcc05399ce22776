/*
 * Holds the scan settings gathered from controller methods in two static maps shared by all
 * callers. One map goes from a class-plus-method code to a list of metadata entries, and the other
 * goes from a URL string to its extra ignore key. Entries are added at startup by the request
 * handler and read on each request, and lookups give null or a default when nothing matches.
 */
package com.zalmevel.contentmoderation.handler;

import com.zalmevel.contentmoderation.annotation.WeaSensitiveScanMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.AntPathMatcher;

public class SensitiveScanMetaCache {

    /**
     * A list is kept rather than one entry because overloaded methods share the same
     * class-plus-method code.
     */
    private static final Map<String, List<WeaSensitiveScanMetadata>> cache = new ConcurrentHashMap<>();

    private static final Map<String, String> ignoreKeyCache = new ConcurrentHashMap<>();

    private static AntPathMatcher antPathMatcher = new AntPathMatcher();

    /**
     * Creates the list on the first use of a code and then appends to it. Entries with a blank
     * ignore key never reach the URL map, and a later entry with the same URL replaces the earlier
     * key.
     */
    public static void add(String fullPathCode, WeaSensitiveScanMetadata weaSensitiveScanMetadata) {
        List<WeaSensitiveScanMetadata> metaDataList = cache.get(fullPathCode);
        if (CollectionUtils.isEmpty(metaDataList)) {
            metaDataList = new CopyOnWriteArrayList<>();
            cache.put(fullPathCode, metaDataList);
        }
        metaDataList.add(weaSensitiveScanMetadata);
        String ignoreKey = weaSensitiveScanMetadata.getIgnoreKey();
        if (StringUtils.isNotBlank(ignoreKey)) {
            ignoreKeyCache.put(weaSensitiveScanMetadata.getUrl(), ignoreKey);
        }
    }

    public static WeaSensitiveScanMetadata get(String fullPathCode, String uri, String method) {
        List<WeaSensitiveScanMetadata> metadataList = cache.get(fullPathCode);
        if (CollectionUtils.isNotEmpty(metadataList)) {
            // A single entry is returned without checking the URI or method. Only when there are
            // several overloads is each one compared, through its equals, with metadata built from
            // uri and method.
            if (metadataList.size() == 1) {
                return metadataList.get(0);
            }
            for (WeaSensitiveScanMetadata weaSensitiveScanMetadata : metadataList) {
                if (weaSensitiveScanMetadata.equals(new WeaSensitiveScanMetadata(uri, method))) {
                    return weaSensitiveScanMetadata;
                }
            }
        }
        return null;
    }

    public static String getIgnoreKey(String uri) {
        String ignoreKey = ",tenantKey,";
        // Each stored key is split on commas and each piece is tried as an Ant pattern against
        // uri. The first key that matches is used, so for a stored ignore key "id" the result is
        // ",tenantKey,id,".
        String key = ignoreKeyCache.keySet().stream().filter(url -> {
            String[] split = url.split(",");
            for (String s : split) {
                if (SensitiveScanMetaCache.antPathMatcher.match(s, uri)) {
                    return true;
                }
            }
            return false;
        }).findFirst().orElse(null);
        if (StringUtils.isNotBlank(key)) {
            ignoreKey = ignoreKey + ignoreKeyCache.get(key) + ",";
        }
        return ignoreKey;
    }

    @Deprecated
    public static void add(WeaSensitiveScanMetadata weaSensitiveScanMetadata){}

    @Deprecated
    public static List<WeaSensitiveScanMetadata> getCache() {
        return new ArrayList<>();
    }

}
