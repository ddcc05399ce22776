// Stand-in for the data-security server's sensitive-word and whitelist service (content-moderation
// contract): answers from the store's sections sensitiveContents and sensitiveWhiteLists.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.remote.DefaultDSSensitiveContentRemotingService;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModerationSensitiveContentService extends DefaultDSSensitiveContentRemotingService {

    /** The tenant key under which the words shared by all teams are kept. */
    static final String ALL_TEAMS = "all_teams";

    @Autowired
    private DataStore store;

    /**
     * Scope "2": the words shared by all teams (the tenant is not read); scope "1": the tenant's own.
     */
    @Override
    public List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey) {
        String owner = "2".equals(scopeType) ? ALL_TEAMS : "1".equals(scopeType) ? tenantKey : null;
        return words(owner, SensitiveContent.class);
    }

    @Override
    public List<DsSensitiveWhiteList> getSensitiveWhiteList(String tenantKey) {
        return store.list("sensitiveWhiteLists", JSONObject.class, row -> ofTenant(row, tenantKey)).stream()
                .map(row -> row.toJavaObject(DsSensitiveWhiteList.class)).collect(Collectors.toList());
    }

    <T> List<T> words(String owner, Class<T> type) {
        return store.list("sensitiveContents", JSONObject.class, row -> ofTenant(row, owner)).stream()
                .map(row -> row.toJavaObject(type)).collect(Collectors.toList());
    }

    static boolean ofTenant(JSONObject row, String tenantKey) {
        return tenantKey != null && tenantKey.equalsIgnoreCase(row.getString("tenantKey"));
    }
}
