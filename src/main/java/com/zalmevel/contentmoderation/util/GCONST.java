/*
 * Holds one process-wide root path, which DocAnalyzeUtils reads when placing OFD temp files.
 */
package com.zalmevel.contentmoderation.util;

public class GCONST {
    private static String ROOT_PATH;

    public static void setRootPath(String value) {
        ROOT_PATH = value;
    }

    public static String getRootPath() {
        return ROOT_PATH;
    }

}
