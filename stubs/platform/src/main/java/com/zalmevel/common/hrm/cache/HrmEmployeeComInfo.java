// Stand-in for the platform's cached employee record.
package com.zalmevel.common.hrm.cache;

import lombok.Data;

@Data
public class HrmEmployeeComInfo {

    private Long id;

    private String tenant_key;

    private Long countryId;

    private Integer classification;
}
