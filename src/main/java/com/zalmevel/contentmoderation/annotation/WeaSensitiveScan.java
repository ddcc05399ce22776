package com.zalmevel.contentmoderation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 敏感词检测注解
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WeaSensitiveScan {
    /**
     * 是否检测敏感词，默认开启
     */
    boolean scan() default true;

    /**
     * 忽略检测的字段
     */
    String ignoreKey() default "";
}
