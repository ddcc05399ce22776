/*
 * Holds two string constants used as queue names for audit and login logs.
 */
package com.zalmevel.datasecurity.enums;

public class AuditLogMqType {

    public static final String AUDITLOGQUEUE = "AuditLog";

    public static final String AUDITLOGINLOGQUEUE = "basic_login_log_queue";

}
