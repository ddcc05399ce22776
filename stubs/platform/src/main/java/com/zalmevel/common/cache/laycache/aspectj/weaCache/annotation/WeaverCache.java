// Stand-in for the platform's @WeaverCache marker (the platform's method cache is not rebuilt: the method always runs).
package com.zalmevel.common.cache.laycache.aspectj.weaCache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaverCache {

    String cacheModule();

    String cacheKey();

    String index() default "";

    String depict() default "";

    String keyVersion() default "";

    boolean ignoreIndexCase() default false;

    String[] tableNames() default {};

    long expireTime() default 0;

    boolean allowNullValues() default false;

    int nullValuesMagnification() default 1;

    boolean objectZip() default false;

    boolean forceFirstCache() default false;

    int firstCacheMaxSize() default 0;
}
