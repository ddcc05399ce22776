// Stand-in for the platform's label store: every label answers the text given with it.
package com.zalmevel.common.i18n.label;

public class SystemEnv {

    public static String getHtmlLabelName(Long labelId, String text) {
        return text;
    }

    public static String getHtmlLabelName(int labelId, String text) {
        return text;
    }
}
