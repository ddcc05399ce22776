/*
 * Default DSSensitiveCommonRemotingService whose three methods return null without doing any work.
 * A caller using this class gets no check result and must handle null from every call.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.contentmoderation.dto.CheckSensitiveDTO;
import com.zalmevel.contentmoderation.dto.sensitive.CheckContentParam;
import com.zalmevel.contentmoderation.dto.sensitive.CheckContentResponse;

import java.util.List;

public class DefaultDSSensitiveCommonRemotingService implements DSSensitiveCommonRemotingService {

    @Override
    public CheckSensitiveDTO checkSensitive(String content, String tenantKey) {
        return null;
    }

    @Override
    public CheckSensitiveDTO checkSensitive(List<String> contentList, String tenantKey) {
        return null;
    }

    @Override
    public CheckContentResponse moderation(CheckContentParam checkContentParam) {
        return null;
    }
}
