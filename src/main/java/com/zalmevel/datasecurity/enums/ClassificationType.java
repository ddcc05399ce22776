package com.zalmevel.datasecurity.enums;

/**
 * 密级类型：how getResourceClassificationOption picks the resource levels to offer.
 */
public enum ClassificationType {
    /**
     * 人员密级：the levels the user's security level allows.
     */
    USERCLASSIFICATION,
    /**
     * 资源密级：every level at or above the given one.
     */
    RESOURCECLASSIFICATION
}
