/*
 * Shared boxed Integer values for zero and one.
 */
package com.zalmevel.contentmoderation.util;

public class IntConstant {
    public static Integer ZERO = 0;
    public static Integer ONE = 1;
}
