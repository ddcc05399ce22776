// Stand-in for the platform's @WeaverCacheEvict marker (the platform's method cache is not rebuilt).
package com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaverCacheEvict {

    String cacheModule();

    String cacheKey();

    String index() default "";

    String keyVersion() default "";

    boolean ignoreIndexCase() default false;

    boolean allEntries() default false;
}
