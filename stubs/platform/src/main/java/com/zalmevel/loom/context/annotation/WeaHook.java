// Stand-in for the platform's @WeaHook marker: one hook definition.
package com.zalmevel.loom.context.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaHook {

    String code();

    String owner() default "";

    String desc() default "";

    long descLabelId() default 0;
}
