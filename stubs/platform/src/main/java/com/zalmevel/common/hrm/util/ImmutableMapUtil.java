// Stand-in for the platform's ImmutableMapUtil: unmodifiable maps of the given pairs, in order.
package com.zalmevel.common.hrm.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImmutableMapUtil {

    public static <K, V> Map<K, V> of(K k1, V v1) {
        return build(new Object[]{k1, v1});
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2) {
        return build(new Object[]{k1, v1, k2, v2});
    }

    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        return build(new Object[]{k1, v1, k2, v2, k3, v3});
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> build(Object[] pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((K) pairs[i], (V) pairs[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
