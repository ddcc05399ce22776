// Stand-in for the platform's employee query condition.
package com.zalmevel.common.hrm.domain.organization;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HrmOrgEmpCondition {

    private String tenantKey;

    private List<Long> ids;
}
