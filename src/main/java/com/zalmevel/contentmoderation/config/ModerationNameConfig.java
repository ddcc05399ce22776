/*
 * Decides whether a request URL falls under content moderation, using substring matching against
 * cached URL sets. needIntercept checks the URL against per-model URL sets, which are fetched
 * remotely and cached for twenty minutes. It checks either every model or only the models the
 * tenant has enabled, depending on the base setting. needInterceptList checks a separate shared
 * set, which SensitiveWordContainsWhiteListCache replaces or patches. All state is static, so it
 * is shared across instances.
 */
package com.zalmevel.contentmoderation.config;

import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.datasecurity.entity.DsSensitiveModelUrl;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModerationNameConfig {

    private static final Logger logger = LoggerFactory.getLogger(ModerationNameConfig.class);

    @RpcReference
    private DSSensitiveWordBSRemotingService dsSensitiveWordBSRemotingService;

    @Autowired
    private DSSensitiveWordBaseSettingCache dsSensitiveWordBaseSettingCache;

    /**
     * Maps each model code to a Set<String> of lowercased URLs. The values are cast back to
     * Set<String> when read. A refresh builds a new map and then swaps it in, so readers never see
     * it half-built.
     */
    private static volatile Map<String, Object> modelInterceptMap = new HashMap<>();
    /**
     * Holds the lowercased model URLs from SensitiveWordContainsWhiteListCache's reload, plus
     * values added or removed one by one.
     */
    public static Set<String> moderInterceptList = ConcurrentHashMap.newKeySet();

    /**
     * Follows the same twenty-minute scheme; starting at 0 forces a fetch on the first
     * needIntercept call.
     */
    private static Long CacheTime = 0L;

    /**
     * 判断请求地址是否需要审核
     */
    public boolean needInterceptList(String url) {
        // An empty set always gives false.
        boolean containsWhite = false;
        if (moderInterceptList.size() > 0) {
            for (String whiteUri : moderInterceptList) {
                // This is a substring test, so the entry "/doc/save" matches "/x/doc/save?id=1".
                if (url.contains(whiteUri)) {
                    containsWhite = true;
                    break;
                }
            }
        }
        return containsWhite;
    }

    /**
     * 判断请求地址是否需要审核
     */
    public boolean needIntercept(String tenantKey, String url, SensitiveWordBaseSetting sensitiveWordBaseSetting) {
        boolean needIntercept = false;
        try {
            // Refreshes the per-model map if it is stale or empty before any matching.
            updateCache();
            // Any scan type other than 1 checks the URL against every model's URLs. A null setting
            // throws here, the catch below handles it, and the result is false.
            if (sensitiveWordBaseSetting.getPageScanType() != 1) { // 非本租户
                for(Map.Entry<String, Object> entry : modelInterceptMap.entrySet()) {
                    Set<String> temp = (Set<String>)entry.getValue();
                    if (temp != null && temp.size() > 0) {
                        // 判断url是否在该模型中
                        for (String s : temp) {
                            if(url.contains(s)) {
                                needIntercept = true;
                                break;
                            }
                        }
                        // Stops the outer loop at the first model that matches.
                        if (needIntercept) {
                            break;
                        }
                    }
                }

            } else {// 本租户
                List<DsSensitiveModelConfig> sensitiveModelConfig = dsSensitiveWordBaseSettingCache.getSensitiveModelConfig(tenantKey);
                // A tenant with no model configs (null or empty) is always intercepted. If configs
                // exist but none is enabled and matching, the result is false.
                if (sensitiveModelConfig != null && sensitiveModelConfig.size() > 0) {
                    for (DsSensitiveModelConfig dsSensitiveModelConfig : sensitiveModelConfig) {
                        Integer available = dsSensitiveModelConfig.getAvailable();// 模型是否审核
                        // Only available == 1 counts; null or any other value skips the model.
                        if (available != null && available == 1) {
                            String modelCode = dsSensitiveModelConfig.getModelCode();
                            Set<String> temp = (Set<String>)modelInterceptMap.get(modelCode);
                            if (temp != null && temp.size() > 0) {
                                for (String s : temp) {
                                    if(url.contains(s)) {
                                        needIntercept = true;
                                        break;
                                    }
                                }
                                if (needIntercept) {
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // 查询模型为空满足审核条件
                    needIntercept = true;
                }
            }
        } catch (Exception e) {
            logger.error("needIntercept error", e);
            // Any failure reports the URL as not needing moderation.
            needIntercept = false;
        }
        return needIntercept;
    }

    /**
     * 查询所有模型
     */
    private void setModelInterceptMap() {
        // The map is built aside and swapped in. If the remote call fails, the previous map is kept;
        // while it is empty, updateCache fetches again on the next call.
        Map<String, Object> newModelInterceptMap = new HashMap<>();
        List<DsSensitiveModelUrl> dsSensitiveModelUrlList = new ArrayList<>();
        try {
            dsSensitiveModelUrlList = dsSensitiveWordBSRemotingService.getSensitiveModelUrl();
        } catch (Exception e) {
            logger.error("getSensitiveModelUrl error", e);
            return;
        }
        dsSensitiveModelUrlList.stream().forEach(dsSensitiveModelUrl -> {
            String modelCode = dsSensitiveModelUrl.getModelCode();
            // Groups URLs by model code. Rows (m1, /A), (m1, /b) and (m2, /c) become {m1: {/a,
            // /b}, m2: {/c}}.
            if (newModelInterceptMap.containsKey(modelCode)) {
                Set<String> temp = (Set<String>) newModelInterceptMap.get(modelCode);
                temp.add(dsSensitiveModelUrl.getModelUrl().toLowerCase(Locale.ROOT));
                newModelInterceptMap.put(modelCode, temp);
            } else {
                Set<String> temp = new HashSet<>();
                temp.add(dsSensitiveModelUrl.getModelUrl().toLowerCase(Locale.ROOT));
                newModelInterceptMap.put(modelCode, temp);
            }
        });
        modelInterceptMap = newModelInterceptMap;
    }

    /**
     * 缓存过期
     */
    private void updateCache() {
        Long nowTime = System.currentTimeMillis();
        if (nowTime - CacheTime >= 20 * 60 * 1000 || modelInterceptMap.isEmpty()) {
            setModelInterceptMap();
            // CacheTime advances even when the fetch failed, so a non-empty old map is kept for
            // another twenty minutes.
            CacheTime = nowTime;
        }
    }

    /**
     * 缓存管控配置
     */
    public void setModerInterceptList(Set moderInterceptSet) {
        // A null or empty argument is ignored and the previous set stays.
        if (Objects.nonNull(moderInterceptSet) && moderInterceptSet.size() > 0) {
            // Stores the caller's set itself, so later addModerIntercept and delModerIntercept
            // calls mutate that same object.
            moderInterceptList = moderInterceptSet;
        }
    }
    public void delModerIntercept(String model) {
        // Matches the exact string; the value is not lowercased here.
        moderInterceptList.remove(model);
    }

    public void addModerIntercept(String model) {
        moderInterceptList.add(model);
    }

    /**
     * SensitiveWordContainsWhiteListCache calls this to decide whether to force a reload.
     */
    public boolean isEmpty() {
        return moderInterceptList.isEmpty();
    }
}
