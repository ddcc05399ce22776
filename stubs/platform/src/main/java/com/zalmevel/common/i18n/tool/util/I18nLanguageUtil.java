// Stand-in for the platform's I18nLanguageUtil: the language from the settings platform.language (id, 7 by default) and platform.language-type (ZH_CN by default).
package com.zalmevel.common.i18n.tool.util;

import org.springframework.core.env.Environment;

public class I18nLanguageUtil {

    public static Integer getLangId() {
        Environment environment = I18nContextUtil.getEnvironment();
        return environment == null ? 7 : environment.getProperty("platform.language", Integer.class, 7);
    }

    public static String getLangType() {
        Environment environment = I18nContextUtil.getEnvironment();
        return environment == null ? "ZH_CN" : environment.getProperty("platform.language-type", "ZH_CN");
    }
}
