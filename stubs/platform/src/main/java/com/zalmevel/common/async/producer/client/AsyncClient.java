// Stand-in for the platform's message queue: delivers a message in process, on the sender's thread, to every @AsyncListener method of its topic.
package com.zalmevel.common.async.producer.client;

import com.alibaba.fastjson.JSON;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

@Component
public class AsyncClient implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(AsyncClient.class);

    private ApplicationContext applicationContext;

    /** Listener methods by topic, found on the first send. */
    private volatile Map<String, List<Listener>> listeners;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * The bean goes to the listeners of its queue, or of its topic when it names no queue. A
     * listener's failure is logged and does not reach the sender.
     */
    public void send(AsyncBean<?> asyncBean) {
        String topic = StringUtils.hasText(asyncBean.getQueue()) ? asyncBean.getQueue() : asyncBean.getTopic();
        for (Listener listener : listeners().getOrDefault(topic, Collections.emptyList())) {
            try {
                Object bean = applicationContext.getBean(listener.beanName);
                Method method = AopUtils.selectInvocableMethod(listener.method, bean.getClass());
                ReflectionUtils.makeAccessible(method);
                Object result = method.getParameterCount() == 0 ? method.invoke(bean) : method.invoke(bean, received(asyncBean, method));
                log.debug("topic {} consumed by {}: {}", topic, listener.method, JSON.toJSONString(result));
            } catch (Exception e) {
                log.error("topic {} listener {} failed", topic, listener.method, e);
            }
        }
    }

    /**
     * The bean as the listener takes it: a message not of the listener's declared type is carried
     * over through JSON, as a queue would.
     */
    private AsyncBean<Object> received(AsyncBean<?> sent, Method method) {
        AsyncBean<Object> received = new AsyncBean<>();
        received.setQueue(sent.getQueue());
        received.setTopic(sent.getTopic());
        Object message = sent.getMessage();
        ResolvableType messageType = ResolvableType.forMethodParameter(method, 0).getGeneric(0);
        Class<?> messageClass = messageType.resolve();
        if (message != null && messageClass != null && !messageClass.isInstance(message)) {
            message = JSON.parseObject(JSON.toJSONString(message), messageType.getType());
        }
        received.setMessage(message);
        return received;
    }

    private Map<String, List<Listener>> listeners() {
        if (listeners == null) {
            synchronized (this) {
                if (listeners == null) {
                    listeners = findListeners();
                }
            }
        }
        return listeners;
    }

    private Map<String, List<Listener>> findListeners() {
        Map<String, List<Listener>> found = new HashMap<>();
        for (String beanName : applicationContext.getBeanDefinitionNames()) {
            Class<?> type = applicationContext.getType(beanName);
            if (type == null) {
                continue;
            }
            Map<Method, AsyncListener> methods = MethodIntrospector.selectMethods(ClassUtils.getUserClass(type),
                    (MethodIntrospector.MetadataLookup<AsyncListener>) method -> AnnotatedElementUtils.findMergedAnnotation(method, AsyncListener.class));
            methods.forEach((method, annotation) ->
                    found.computeIfAbsent(annotation.topic(), topic -> new ArrayList<>()).add(new Listener(beanName, method)));
        }
        return found;
    }

    private static final class Listener {
        private final String beanName;
        private final Method method;

        private Listener(String beanName, Method method) {
            this.beanName = beanName;
            this.method = method;
        }
    }
}
