package com.zalmevel.contentmoderation.util;

public class Util {

    /**
     * null becomes "", anything else its toString().
     */
    public static String null2String(Object s) {
        return s == null ? "" : s.toString();
    }
}
