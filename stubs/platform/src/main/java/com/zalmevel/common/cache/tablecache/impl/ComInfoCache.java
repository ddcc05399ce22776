// Stand-in for the platform's table cache: employee records by id, from the platform directory.
package com.zalmevel.common.cache.tablecache.impl;

import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.common.hrm.directory.PlatformDirectory;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class ComInfoCache {

    private final PlatformDirectory directory;

    public ComInfoCache(PlatformDirectory directory) {
        this.directory = directory;
    }

    /** The record of the id, or null when the directory has none. */
    public <T> T getCacheById(Class<T> type, Long id) {
        if (type != HrmEmployeeComInfo.class) {
            throw new IllegalArgumentException("no cached table for " + type.getName());
        }
        PlatformDirectory.Employee employee = directory.getEmployee(id);
        if (employee == null) {
            return null;
        }
        HrmEmployeeComInfo comInfo = new HrmEmployeeComInfo();
        comInfo.setId(employee.getId());
        comInfo.setTenant_key(employee.getTenantKey());
        comInfo.setCountryId(employee.getCountryId());
        comInfo.setClassification(employee.getClassification());
        return type.cast(comInfo);
    }

    /** The records of the ids the directory holds, in the order of the ids. */
    public <T> List<T> getCacheList(Class<T> type, List<Long> ids) {
        return ids.stream().map(id -> getCacheById(type, id)).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
