// Stand-in for the platform's value conversions.
package com.zalmevel.common.hrm.util;

public class Util {

    public static String null2String(Object value) {
        return value == null ? "" : value.toString();
    }

    /** The integer the text holds, or -1. */
    public static int getIntValue(String value) {
        return getIntValue(value, -1);
    }

    public static int getIntValue(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The long the text holds, or -1. */
    public static long getLongValue(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return -1L;
        }
    }
}
