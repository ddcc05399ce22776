// Stand-in for the data-security server's database: one in-memory store, filled from the JSON file
// that the setting dsserver.data-file names (default: dsserver-data.json in this jar).
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;

@Component
public class DataStore {

    private final JSONObject data;

    /**
     * The location is a file path or a "classpath:"/"file:" location.
     */
    public DataStore(@Value("${dsserver.data-file:classpath:dsserver-data.json}") String location) throws IOException {
        try (InputStream in = new FileSystemResourceLoader().getResource(location).getInputStream()) {
            data = JSON.parseObject(StreamUtils.copyToString(in, StandardCharsets.UTF_8));
        }
    }

    /**
     * The rows of one section, as the given type; an absent section has none.
     */
    public <T> List<T> list(String section, Class<T> type) {
        JSONArray rows = data.getJSONArray(section);
        return rows == null ? new ArrayList<>() : rows.toJavaList(type);
    }

    public <T> List<T> list(String section, Class<T> type, Predicate<T> filter) {
        return list(section, type).stream().filter(filter).collect(Collectors.toList());
    }

    /**
     * The rows of one section whose tenantKey is the given one.
     */
    public List<JSONObject> ofTenant(String section, String tenantKey) {
        return list(section, JSONObject.class, row -> Objects.equals(tenantKey, row.getString("tenantKey")));
    }

    public synchronized void add(String section, Object row) {
        JSONArray rows = data.getJSONArray(section);
        if (rows == null) {
            rows = new JSONArray();
            data.put(section, rows);
        }
        rows.add(JSON.toJSON(row));
    }

    /**
     * Removes the rows of one section that the filter picks; tells whether any went.
     */
    public synchronized boolean remove(String section, Predicate<JSONObject> filter) {
        JSONArray rows = data.getJSONArray(section);
        return rows != null && rows.removeIf(row -> filter.test((JSONObject) row));
    }
}
