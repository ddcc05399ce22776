// Stand-in for the platform's employee entity.
package com.zalmevel.common.hrm.entity.employee;

import lombok.Data;

@Data
public class HrmEmployee {

    private Long id;

    private String outkey;
}
