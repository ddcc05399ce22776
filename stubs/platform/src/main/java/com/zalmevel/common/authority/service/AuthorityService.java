// Stand-in for the platform's AuthorityService: permissions of the signed-in employee, from the platform directory.
package com.zalmevel.common.authority.service;

import com.zalmevel.common.hrm.directory.PlatformDirectory;
import com.zalmevel.common.hrm.util.HrmContextUtil;

import org.springframework.stereotype.Component;

@Component
public class AuthorityService {

    private final PlatformDirectory directory;

    public AuthorityService(PlatformDirectory directory) {
        this.directory = directory;
    }

    /**
     * True when the signed-in employee holds both the permission set and the permission in it.
     */
    public boolean checkPermissionSet(String permissionSet, String permission) {
        PlatformDirectory.Employee employee = directory.getEmployee(HrmContextUtil.getCurrentEmployeeId());
        return employee != null && employee.getPermissions().contains(permissionSet) && employee.getPermissions().contains(permission);
    }
}
