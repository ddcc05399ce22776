// Stand-in for the platform's @ElogTransform marker (the platform's audit log is not rebuilt).
package com.zalmevel.common.elog.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ElogTransform {

    String name();

    long labelId() default 0;

    String tablename() default "";

    String valuesKVPairs() default "";
}
