// Stand-in for the platform's remote safety service (second-check configuration).
package com.zalmevel.teams.domain.safety;

import com.zalmevel.common.base.entity.result.WeaResult;

public interface RemoteSafetyService {

    WeaResult<AuxiliaryConfigDto> querySecondCheckConfig(String tenantKey);
}
