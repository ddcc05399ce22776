/*
 * Default DSSensitiveContentRemotingService in which the word lookup and both white-list lookups
 * return null rather than an empty list. A caller iterating the result without a null check would
 * throw.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.datasecurity.entity.SensitiveContent;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;

import java.util.List;

public class DefaultDSSensitiveContentRemotingService implements DSSensitiveContentRemotingService {

    @Override
    public List<SensitiveContent> getSensitiveContent(String scopeType, String tenantKey) {
        return null;
    }

    @Override
    public List<DsSensitiveWhiteList> getSensitiveWhiteList() {
        return null;
    }

    @Override
    public List<DsSensitiveWhiteList> getSensitiveWhiteList(String tenantKey) {
        return null;
    }
}
