/*
 * Consumes the two resource-classification initialization topics, whose messages carry a tenant
 * key string. For the first topic it finds every ClassifiedProtectionInitService bean in the
 * Spring context and runs each for that tenant, treating any non-empty returned map as a failure.
 * The handler for the second topic only logs. Both handlers read the application context that
 * Spring sets through setApplicationContext.
 */
package com.zalmevel.datasecurity.listener;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.consumer.bean.listener.AsyncListenerResultBean;
import com.zalmevel.datasecurity.enums.ClassificationMqType;
import com.zalmevel.datasecurity.service.ClassifiedProtectionInitService;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class InitClassificationMqListener implements ApplicationContextAware {

    private static final Logger logger = LoggerFactory.getLogger(InitClassificationMqListener.class);

    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * 通知mq初始化安全等级
     * @param message
     * @return
     */
    @AsyncListener(topic = ClassificationMqType.INITRESOURCECLASSIFICATIONTOPIC)
    public AsyncListenerResultBean initResourceClassificationListener(AsyncBean<String> message) {
        // When the tenant key is null or empty, or no service bean exists, setStatus is never
        // called and the bean keeps its starting status.
        AsyncListenerResultBean asyncListenerResultBean = new AsyncListenerResultBean();
        logger.info("初始化资源密级 message:" + JSONObject.toJSONString(message));
        logger.info("初始化资源密级...begin...");
        String tenantKey = message.getMessage();
        if(StringUtils.isNotEmpty(tenantKey)) {
            // 调用所有初始化资源密级的实现
            Map<String, ClassifiedProtectionInitService> classifiedProtectionInitServices = applicationContext.getBeansOfType(ClassifiedProtectionInitService.class);
            // getBeansOfType returns an empty map rather than null when nothing matches, so the
            // loop then runs zero times.
            if(classifiedProtectionInitServices != null){
                boolean failed = false;
                for (Map.Entry<String, ClassifiedProtectionInitService> entry : classifiedProtectionInitServices.entrySet()) {
                    ClassifiedProtectionInitService classifiedProtectionInitService = entry.getValue();
                    Map<String, String> map = classifiedProtectionInitService.initResourceClassification(tenantKey);
                    // Success means every service returned a null or empty map; a failing service
                    // keeps the message failed whatever later ones return.
                    failed |= MapUtils.isNotEmpty(map);
                    // Written after each service, so the final status covers all of them; for
                    // example, results null, empty, {k:v} give true, true, false.
                    asyncListenerResultBean.setStatus(!failed);
                }
            }
        }
        logger.info("初始化资源密级...end...");
        return asyncListenerResultBean;
    }

    /**
     * 资源密级Crc初始化，暂未实现
     * @param message
     * @return
     */
    @AsyncListener(topic = ClassificationMqType.INITRESOURCECLASSIFICATIONCRCTOPIC)
    public AsyncListenerResultBean initResourceClassificationCrc(AsyncBean<String> message) {
        // Only logs the message; no service is called and setStatus is never invoked, so the
        // caller receives the bean with its starting status.
        AsyncListenerResultBean asyncListenerResultBean = new AsyncListenerResultBean();
        // The log text matches initResourceClassificationListener's, so the two topics are told
        // apart in the logs only by the serialized message.
        logger.info("初始化资源密级 message:" + JSONObject.toJSONString(message));
        logger.info("初始化资源密级...begin...");
        String tenantKey = message.getMessage();
        if(StringUtils.isNotEmpty(tenantKey)) {
        }
        logger.info("初始化资源密级...end...");
        return asyncListenerResultBean;
    }
}
