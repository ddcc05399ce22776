// Stand-in for the platform's employee query service, answering from the platform directory.
package com.zalmevel.common.hrm.service;

import com.zalmevel.common.hrm.directory.PlatformDirectory;
import com.zalmevel.common.hrm.domain.organization.HrmOrgEmpCondition;
import com.zalmevel.common.hrm.entity.employee.HrmEmployee;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class HrmCommonEmployeeService {

    private final PlatformDirectory directory;

    public HrmCommonEmployeeService(PlatformDirectory directory) {
        this.directory = directory;
    }

    /** The employees of the condition's tenant and ids (each when set), as beans. */
    public List<HrmEmployee> queryEmpsByCondidtion(HrmOrgEmpCondition condition, String resultType) {
        return directory.getEmployees().stream()
                .filter(e -> condition.getTenantKey() == null || Objects.equals(condition.getTenantKey(), e.getTenantKey()))
                .filter(e -> condition.getIds() == null || condition.getIds().contains(e.getId()))
                .map(e -> {
                    HrmEmployee employee = new HrmEmployee();
                    employee.setId(e.getId());
                    employee.setOutkey(e.getOutkey());
                    return employee;
                })
                .collect(Collectors.toList());
    }
}
