// Stand-in for the platform's administrative-area server, answering from the platform directory.
package com.zalmevel.base.common.web.api;

import com.zalmevel.base.common.web.domain.AdministrativeArea;
import com.zalmevel.common.hrm.directory.PlatformDirectory;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class RemoteAdministrativeAreaServiceImpl implements RemoteAdministrativeAreaService {

    private final PlatformDirectory directory;

    public RemoteAdministrativeAreaServiceImpl(PlatformDirectory directory) {
        this.directory = directory;
    }

    /** The tenant's areas whose data id is one of the given ids. */
    @Override
    public List<AdministrativeArea> queryByDataIds(List<Long> dataIds, String tenantKey) {
        return directory.getAreas().stream()
                .filter(area -> Objects.equals(tenantKey, area.getTenantKey()) && dataIds.contains(area.getDataId()))
                .collect(Collectors.toList());
    }
}
