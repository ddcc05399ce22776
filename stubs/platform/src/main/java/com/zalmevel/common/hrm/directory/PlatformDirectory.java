// Stand-in for the platform's organisation data: employees and administrative areas, read from the JSON file the setting platform.directory.file names.
package com.zalmevel.common.hrm.directory;

import com.alibaba.fastjson.JSON;
import com.zalmevel.base.common.web.domain.AdministrativeArea;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;

import lombok.Data;

@Component
public class PlatformDirectory {

    private final Map<Long, Employee> employees = new LinkedHashMap<>();

    private final List<AdministrativeArea> areas;

    /**
     * The location is a file path or a "classpath:"/"file:" location.
     */
    public PlatformDirectory(@Value("${platform.directory.file:classpath:platform-directory.json}") String location) throws IOException {
        String json;
        try (InputStream in = new FileSystemResourceLoader().getResource(location).getInputStream()) {
            json = StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        }
        Content content = JSON.parseObject(json, Content.class);
        content.getEmployees().forEach(employee -> employees.put(employee.getId(), employee));
        areas = content.getAreas();
    }

    public Employee getEmployee(Long id) {
        return id == null ? null : employees.get(id);
    }

    public List<Employee> getEmployees() {
        return new ArrayList<>(employees.values());
    }

    public List<AdministrativeArea> getAreas() {
        return areas;
    }

    @Data
    public static class Employee {
        private Long id;
        private String tenantKey;
        /** The security level. */
        private Integer classification;
        private Long countryId;
        private String outkey;
        private List<String> permissions = new ArrayList<>();
    }

    @Data
    public static class Content {
        private List<Employee> employees = new ArrayList<>();
        private List<AdministrativeArea> areas = new ArrayList<>();
    }
}
