/*
 * Consumes the encrypted-field initialization topic: for a message carrying an EncryptFieldConfig,
 * it looks up every EncryptFieldInitService bean in the Spring context and runs each on that
 * config. Spring supplies the context through setApplicationContext, and the listener method
 * depends on it being set. Each service reports failure by returning a non-empty map. The returned
 * result bean's status turns false once any service fails and stays false.
 */
package com.zalmevel.datasecurity.listener;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.consumer.bean.listener.AsyncListenerResultBean;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.enums.EncryptMqType;
import com.zalmevel.datasecurity.service.EncryptFieldInitService;

import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class EncryptFieldMqInitListener implements ApplicationContextAware {

    private static final Logger logger = LoggerFactory.getLogger(EncryptFieldMqInitListener.class);

    /**
     * Kept so the service beans are looked up at message time, which means services registered in
     * the context are all found without being injected here.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * 通知mq初始化加密字段数据
     * @param message
     * @return
     */
    @AsyncListener(topic = EncryptMqType.INITENCRYPTFIELDDATA)
    public AsyncListenerResultBean encryptFieldInitListener(AsyncBean<EncryptFieldConfig> message) {
        // If the message has no config, or no service bean exists, setStatus is never called and
        // the bean goes back with whatever status it starts with.
        AsyncListenerResultBean asyncListenerResultBean = new AsyncListenerResultBean();
        logger.info("初始化加密字段 message:" + JSONObject.toJSONString(message));
        logger.info("初始化加密字段...begin...");
        EncryptFieldConfig encryptFieldConfig = message.getMessage();
        if(Objects.nonNull(encryptFieldConfig)) {
            // 调用所有初始化加密字段数据的实现
            Map<String, EncryptFieldInitService> encryptFieldInitServices = applicationContext.getBeansOfType(EncryptFieldInitService.class);
            // getBeansOfType returns an empty map, not null, when no bean matches, so in that case
            // the loop simply runs zero times.
            if(encryptFieldInitServices != null){
                boolean failed = false;
                for (Map.Entry<String, EncryptFieldInitService> entry : encryptFieldInitServices.entrySet()) {
                    EncryptFieldInitService encryptFieldInitService = entry.getValue();
                    Map<String, String> map = encryptFieldInitService.initEncryptFieldData(encryptFieldConfig);
                    // Success means every service returned an empty map (MapUtils treats null as
                    // empty); a failing service keeps the message failed whatever later ones return.
                    failed |= MapUtils.isNotEmpty(map);
                    // Status is rewritten after every service, so the last write reflects all of
                    // them; for example, results empty, {k:v}, empty give status true, false,
                    // false.
                    asyncListenerResultBean.setStatus(!failed);
                }
            }
        }
        logger.info("初始化加密字段...end...");
        return asyncListenerResultBean;
    }

}
