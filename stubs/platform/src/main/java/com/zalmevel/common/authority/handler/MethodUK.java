// Stand-in for the platform's MethodUK: a handler method and its class, usable as a map key.
package com.zalmevel.common.authority.handler;

import java.lang.reflect.Method;

import lombok.Data;

@Data
public class MethodUK {

    private Method method;

    private Class<?> clazz;
}
