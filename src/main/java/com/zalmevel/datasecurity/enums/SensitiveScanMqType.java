/*
 * Name constants for the gateway sensitive-scan log queue and the sensitive whitelist topic.
 */
package com.zalmevel.datasecurity.enums;

public class SensitiveScanMqType {

    public static final String SENSITIVESCANLOGQUEUE = "GetWaySensitiveScanLog";

    public static final String SENSITIVEWHITELISTTOPIC = "DSGetWaySensitiveWhiteList";

}
