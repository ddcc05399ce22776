// Stand-in for the platform's administrative area (country): its id, its data id and its tenant.
package com.zalmevel.base.common.web.domain;

import lombok.Data;

@Data
public class AdministrativeArea {

    private Long id;

    private Long dataId;

    private String tenantKey;
}
