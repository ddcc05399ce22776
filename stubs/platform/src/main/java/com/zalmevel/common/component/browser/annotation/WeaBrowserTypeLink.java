// Stand-in for the platform's @WeaBrowserTypeLink: names the picker a browser service serves.
package com.zalmevel.common.component.browser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface WeaBrowserTypeLink {

    String module();

    String type();
}
