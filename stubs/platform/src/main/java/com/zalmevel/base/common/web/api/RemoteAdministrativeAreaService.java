// Stand-in for the platform's remote administrative-area service.
package com.zalmevel.base.common.web.api;

import com.zalmevel.base.common.web.domain.AdministrativeArea;

import java.util.List;

public interface RemoteAdministrativeAreaService {

    List<AdministrativeArea> queryByDataIds(List<Long> dataIds, String tenantKey);
}
