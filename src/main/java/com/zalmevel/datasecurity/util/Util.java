package com.zalmevel.datasecurity.util;

public class Util {

    /**
     * null becomes "", anything else its toString().
     */
    public static String null2String(Object s) {
        return s == null ? "" : s.toString();
    }

    /**
     * A number gives its long value, text is parsed after trimming, and null or text that is not a
     * whole number gives def.
     */
    public static long getLongValue(Object v, long def) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return Long.parseLong(null2String(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
