// Stand-in for the data-security server's sensitive-word service (data-security contract): the
// words of the store's section sensitiveContents, and the shared words each tenant has switched off
// (section sensitiveDisabledContents).
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.remote.DefaultDSSensitiveContentRemotingService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataSecuritySensitiveContentService extends DefaultDSSensitiveContentRemotingService {

    @Autowired
    private DataStore store;

    @Autowired
    private ModerationSensitiveContentService moderationSensitiveContentService;

    /**
     * Callers pass the scope first ("2" shared words, "1" the tenant's) and the tenant second.
     */
    @Override
    public List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey) {
        return moderationSensitiveContentService.getSensitiveContent(scopeType, tenantKey);
    }

    /**
     * The tenant's own words; for "all_teams", the words shared by all teams.
     */
    @Override
    public List<SensitiveContentDTO> getSensitiveContentNew(String tenantKey) {
        return moderationSensitiveContentService.words(tenantKey, SensitiveContentDTO.class);
    }

    @Override
    public List<String> getDisableContent(String tenantKey) {
        return store.list("sensitiveDisabledContents", JSONObject.class,
                        row -> ModerationSensitiveContentService.ofTenant(row, tenantKey)).stream()
                .map(row -> row.getString("content")).collect(Collectors.toList());
    }
}
