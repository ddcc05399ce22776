/*
 * Scans every Controller bean once the application has started and records the metadata that the
 * moderation interceptor reads later. It does this for each handler method that carries the scan
 * annotation, either on the method itself or on its class. Spring supplies the context through
 * setApplicationContext and injects the mapping bean before run is called. The mapping's handler
 * methods are first indexed by class and method, and then each controller's declared methods are
 * looked up in that index. As a result, only methods with a request mapping are cached, each under
 * a class-name-dot-method-name code.
 */
package com.zalmevel.contentmoderation.handler;

import com.zalmevel.common.authority.handler.MethodUK;
import com.zalmevel.contentmoderation.annotation.WeaSensitiveScan;
import com.zalmevel.contentmoderation.annotation.WeaSensitiveScanMetadata;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class SensitiveScanRequestHandler implements ApplicationRunner, ApplicationContextAware {

    private static final Logger logger = LoggerFactory.getLogger(SensitiveScanRequestHandler.class);

    private ApplicationContext applicationContext;

    @Autowired
    @Qualifier("requestMappingHandlerMapping")
    private RequestMappingHandlerMapping handlerMapping;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        execute();
    }

    private void execute() {
        try {
            Map<RequestMappingInfo, HandlerMethod> requestMappingInfoHandlerMethodMap = handlerMapping.getHandlerMethods();
            //缓存class,method UK对应的RequestMappingInfo
            Map<MethodUK, RequestMappingInfo> methodMap = requestMappingInfoHandlerMethodMap.entrySet().stream().collect(Collectors.toMap(e1 -> {
                // The key is built from the declaring method and the bean type, so a Method
                // reflected in the controller scan can find its RequestMappingInfo. If two entries
                // give equal keys, toMap throws; the outer catch logs this and nothing is cached.
                MethodUK methodUK = new MethodUK();
                methodUK.setMethod(e1.getValue().getMethod());
                methodUK.setClazz(e1.getValue().getBeanType());
                return methodUK;
            }, Map.Entry::getKey));

            String[] beanNamesForAnnotation = applicationContext.getBeanNamesForAnnotation(Controller.class);
            Arrays.stream(beanNamesForAnnotation).forEach(beanName -> {
                Class clazz = applicationContext.getType(beanName);
                // getType can report the CGLIB subclass. Its superclass is the declared
                // controller, which carries the annotations and matches the bean type used in the
                // index keys.
                if (ClassUtils.isCglibProxyClass(clazz)) {
                    clazz = clazz.getSuperclass();
                }
                WeaSensitiveScan classAnnotation = AnnotationUtils.findAnnotation(clazz, WeaSensitiveScan.class);
                // This includes methods inherited from superclasses, so inherited handler methods
                // are checked as well.
                Method[] methods = ReflectionUtils.getAllDeclaredMethods(clazz);
                if (methods == null || methods.length == 0) {
                    return;
                }
                for (Method method : methods) {
                    // An annotation on the method wins over the one on the class. If there is
                    // neither, the method is skipped.
                    WeaSensitiveScan weaSensitiveScan = Optional.ofNullable(AnnotationUtils.findAnnotation(method, WeaSensitiveScan.class))
                            .orElse(classAnnotation);
                    MethodUK methodUK = new MethodUK();
                    methodUK.setMethod(method);
                    methodUK.setClazz(clazz);
                    // Methods with no request mapping, such as helpers or methods inherited from
                    // Object, have no index entry and are skipped.
                    if (weaSensitiveScan == null || methodMap.get(methodUK) == null) {
                        continue;
                    }
                    RequestMappingInfo requestMappingInfo = methodMap.get(methodUK);
                    Set<RequestMethod> requestMethodsSet = requestMappingInfo.getMethodsCondition().getMethods();
                    String requestMethod = null;
                    // A mapping limited to GET and POST gives "GET,POST". When there is no method
                    // condition, the value stays null.
                    if (CollectionUtils.isNotEmpty(requestMethodsSet)) {
                        requestMethod = StringUtils.join(requestMethodsSet.toArray(), ",");
                    }
                    WeaSensitiveScanMetadata weaSensitiveScanMetadata = new WeaSensitiveScanMetadata(
                            requestMappingInfo.getPatternsCondition().getPatterns(),
                            requestMethod,
                            weaSensitiveScan.scan(),
                            weaSensitiveScan.ignoreKey()
                    );
                    String className = clazz.getName();
                    // For a method save on com.x.FooController the code is
                    // "com.x.FooController.save", the same form that getFullPathCode builds at
                    // request time.
                    String fullPathCode = className + "." + method.getName();
                    SensitiveScanMetaCache.add(fullPathCode, weaSensitiveScanMetadata);
                }
            });
        } catch (Exception e) {
            // Any failure stops the whole scan and is only logged, so startup goes on with
            // whatever had been cached by then.
            logger.error("获取注解异常", e);
        }
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
