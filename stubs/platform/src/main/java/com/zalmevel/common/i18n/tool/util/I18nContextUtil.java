// Stand-in for the platform's I18nContextUtil: beans from the running Spring context.
package com.zalmevel.common.i18n.tool.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class I18nContextUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    /** The bean of the type, or null when there is none or no context has started. */
    public static <T> T getBean(Class<T> type) {
        return context == null ? null : context.getBeanProvider(type).getIfAvailable();
    }

    static Environment getEnvironment() {
        return context == null ? null : context.getEnvironment();
    }
}
