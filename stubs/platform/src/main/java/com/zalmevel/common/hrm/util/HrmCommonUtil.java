// Stand-in for the platform's HrmCommonUtil: employees from the platform directory.
package com.zalmevel.common.hrm.util;

import com.zalmevel.common.hrm.directory.PlatformDirectory;
import com.zalmevel.teams.domain.user.SimpleEmployee;

import org.springframework.stereotype.Component;

@Component
public class HrmCommonUtil {

    private final PlatformDirectory directory;

    public HrmCommonUtil(PlatformDirectory directory) {
        this.directory = directory;
    }

    /** The employee of the id, or null when the directory has none. */
    public SimpleEmployee getSimpleEmployee(Long employeeId) {
        PlatformDirectory.Employee employee = directory.getEmployee(employeeId);
        return employee == null ? null : new SimpleEmployee(employee.getId(), employee.getClassification());
    }
}
