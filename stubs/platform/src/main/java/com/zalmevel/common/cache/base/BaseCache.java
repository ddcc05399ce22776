// Stand-in for the platform's BaseCache: in-memory values by region, key and field, each with an expiry.
package com.zalmevel.common.cache.base;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class BaseCache {

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    /** Keeps the value for expireSeconds; 0 or less keeps it until replaced. */
    public void set(String region, String key, Object value, long expireSeconds) {
        put(name(region, key, null), value, expireSeconds);
    }

    public void set(String region, String key, String field, Object value, long expireSeconds) {
        put(name(region, key, field), value, expireSeconds);
    }

    public Object get(String region, String key) {
        return read(name(region, key, null));
    }

    public Object get(String region, String key, String field) {
        return read(name(region, key, field));
    }

    private void put(String name, Object value, long expireSeconds) {
        long expiresAt = expireSeconds > 0 ? System.currentTimeMillis() + expireSeconds * 1000 : Long.MAX_VALUE;
        entries.put(name, new Entry(value, expiresAt));
    }

    private Object read(String name) {
        Entry entry = entries.get(name);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(name, entry);
            return null;
        }
        return entry.value;
    }

    private static String name(String region, String key, String field) {
        return region + '\u0000' + key + (Objects.isNull(field) ? "" : '\u0000' + field);
    }

    private static final class Entry {
        private final Object value;
        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
