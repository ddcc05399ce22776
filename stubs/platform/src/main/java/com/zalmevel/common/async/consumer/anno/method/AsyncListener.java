// Stand-in for the platform's @AsyncListener: AsyncClient delivers each message of the topic to the annotated method.
package com.zalmevel.common.async.consumer.anno.method;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AsyncListener {

    String topic();
}
