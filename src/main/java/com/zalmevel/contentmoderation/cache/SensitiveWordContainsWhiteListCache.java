/*
 * Keeps a process-wide, lowercased set of URL whitelist entries for the current tenant, and feeds
 * the model-type entries into ModerationNameConfig's shared intercept set. getWhiteList reloads
 * both sets from SensitiveWhiteListCache every twenty minutes, or whenever the model set is empty,
 * and keeps the old data if the remote call fails. setWhite and removeWhite patch the sets between
 * reloads, choosing the target by intercept type. The timestamp and the set are static, so every
 * instance shares them.
 */
package com.zalmevel.contentmoderation.cache;

import com.zalmevel.contentmoderation.config.ModerationNameConfig;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SensitiveWordContainsWhiteListCache {

    private static final Logger logger = LoggerFactory.getLogger(SensitiveWordContainsWhiteListCache.class);

    @Autowired
    private SensitiveWhiteListCache sensitiveWhiteListCache;
    @Autowired
    private ModerationNameConfig moderationNameConfig;

    /**
     * Starting at 0 means the first getWhiteList call always triggers a reload.
     */
    private static Long CacheTime = 0L;

    /**
     * refreshWhite replaces this set wholesale, so a caller holding an earlier reference keeps
     * reading the old set.
     */
    public static Set<String> wordContainsWhiteList = ConcurrentHashMap.newKeySet();

    public Set<String> getWhiteList() {
        Long nowTime = System.currentTimeMillis();
        // The window is 1,200,000 ms. With a last reload at t, a call at t+1,199,999 returns the
        // cached set unless ModerationNameConfig's set is empty.
        if (nowTime - CacheTime >= 20 * 60 * 1000 || moderationNameConfig.isEmpty()) {
            try {
                refreshWhite();
                // The timestamp advances only after a successful reload, so an RpcException leaves
                // it unchanged and the next call tries again.
                CacheTime = nowTime;
            } catch (RpcException e) {
                // The server could not be reached: the previous whitelist is kept.
                logger.error("refreshWhite error", e);
            }
        }
        return wordContainsWhiteList;
    }

    public void setWhite(String white, String type) {
        if (DsSensitiveWhiteList.interceptTypeUrl.equals(type)) {
            wordContainsWhiteList.add(white.toLowerCase());
        } else if (DsSensitiveWhiteList.interceptTypeModel.equals(type)) {
            // Model-type entries go to ModerationNameConfig, and any other type is ignored.
            moderationNameConfig.addModerIntercept(white);
        }
    }

    public void removeWhite(String white, String type) {
        if (DsSensitiveWhiteList.interceptTypeUrl.equals(type)) {
            wordContainsWhiteList.remove(white.toLowerCase());
        } else if (DsSensitiveWhiteList.interceptTypeModel.equals(type)) {
            moderationNameConfig.delModerIntercept(white);
        } else {
            // A type that is neither URL nor model removes the value from both sets.
            wordContainsWhiteList.remove(white.toLowerCase());
            moderationNameConfig.delModerIntercept(white);
        }
    }

    public void refreshWhite() {
        List<DsSensitiveWhiteList> dsSensitiveWhiteLists = this.sensitiveWhiteListCache
                .getDefaultSensitiveWhiteList(TenantContext.getCurrentTenantKey());

        Set<String> dsSensitiveWhiteSet = ConcurrentHashMap.newKeySet();
        Set<String> moderInterceptList = ConcurrentHashMap.newKeySet();

        // An empty result still reaches the swap below, so the URL whitelist becomes empty.
        if (dsSensitiveWhiteLists.size() > 0) {
            for (DsSensitiveWhiteList dsSensitiveWhiteList : dsSensitiveWhiteLists) {
                if (DsSensitiveWhiteList.interceptTypeUrl.equals(dsSensitiveWhiteList.getInterceptType())) {
                    dsSensitiveWhiteSet.add(dsSensitiveWhiteList.getWhiteContent().toLowerCase(Locale.ROOT));
                } else if (DsSensitiveWhiteList.interceptTypeModel.equals(dsSensitiveWhiteList.getInterceptType())) {
                    if (Objects.nonNull(dsSensitiveWhiteList.getModelUrl())) {
                        // Model entries contribute their model URL rather than their white
                        // content, and entries with a null model URL are skipped.
                        moderInterceptList.add(dsSensitiveWhiteList.getModelUrl().toLowerCase(Locale.ROOT));
                    }
                }
            }
        }
        wordContainsWhiteList = dsSensitiveWhiteSet;
        // setModerInterceptList ignores an empty set, so a reload with no model entries keeps the
        // previous model set, and getWhiteList keeps reloading while that set is empty.
        moderationNameConfig.setModerInterceptList(moderInterceptList);
    }
}
