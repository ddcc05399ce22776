// Stand-in for the platform's RPC client: sets each @RpcReference field (static ones too) to the in-process bean of the field's type.
package com.zalmevel.framework.rpc.support;

import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.NoUniqueBeanDefinitionException;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

@Component
public class RpcReferenceBeanPostProcessor implements BeanPostProcessor, BeanFactoryAware {

    private ListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = (ListableBeanFactory) beanFactory;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        ReflectionUtils.doWithFields(ClassUtils.getUserClass(bean), field -> {
            ReflectionUtils.makeAccessible(field);
            Object target = Modifier.isStatic(field.getModifiers()) ? null : bean;
            ReflectionUtils.setField(field, target, resolve(field.getType()));
        }, field -> field.isAnnotationPresent(RpcReference.class));
        return bean;
    }

    /**
     * The single bean of the type, or the @Primary one among several; where several remain, the one
     * that is not a library fallback (class name starting with "Default"); null where there is none.
     */
    private Object resolve(Class<?> type) {
        ObjectProvider<?> provider = beanFactory.getBeanProvider(type);
        try {
            return provider.getIfAvailable();
        } catch (NoUniqueBeanDefinitionException e) {
            List<Object> served = provider.stream()
                    .filter(candidate -> !ClassUtils.getUserClass(candidate).getSimpleName().startsWith("Default"))
                    .collect(Collectors.toList());
            if (served.size() != 1) {
                throw e;
            }
            return served.get(0);
        }
    }
}
