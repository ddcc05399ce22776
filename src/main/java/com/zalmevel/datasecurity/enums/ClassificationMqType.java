/*
 * Topic-name constants for resource classification initialization; InitClassificationMqListener
 * subscribes to both topics.
 */
package com.zalmevel.datasecurity.enums;

public class ClassificationMqType {

    /**
     * 资源密级初始化
     */
    public static final String INITRESOURCECLASSIFICATIONTOPIC = "initResourceClassification";

    /**
     * 资源密级Crc初始化
     */
    public static final String INITRESOURCECLASSIFICATIONCRCTOPIC = "initResourceClassificationCrc";
}
