/*
 * Supervision modes as string codes with matching integer codes: strong maps to 1, weak to 0.
 */
package com.zalmevel.datasecurity.enums;

public class SensitiveWordSuperviseType {

    public static final String STRONG = "strong";

    public static final String WEAK = "weak";

    public static final Integer STRONGTYPE = 1;

    public static final Integer WEAKTYPE = 0;

}
