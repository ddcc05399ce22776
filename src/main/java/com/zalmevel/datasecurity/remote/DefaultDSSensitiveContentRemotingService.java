/*
 * Implements DSSensitiveContentRemotingService with three lookups, including getDisableContent,
 * that each return null for any scope type or tenant key.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.datasecurity.entity.SensitiveContent;

import java.util.List;

public class DefaultDSSensitiveContentRemotingService implements DSSensitiveContentRemotingService {
    @Override
    public List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey) {
        return null;
    }

    /**
     * Returns null, not an empty list, so callers must check the result before iterating it.
     */
    @Override
    public List<SensitiveContentDTO> getSensitiveContentNew(String tenantKey) {
        return null;
    }

    @Override
    public List<String> getDisableContent(String tenantKey) {
        return null;
    }
}
