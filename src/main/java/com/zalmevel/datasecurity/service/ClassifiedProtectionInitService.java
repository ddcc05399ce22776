/*
 * Declares tenant-level initialization that writes resource classification data, with a separate
 * entry point for historical contracts; each returns a string-to-string map.
 */
package com.zalmevel.datasecurity.service;

import java.util.Map;

public interface ClassifiedProtectionInitService {

    /**
     * 写入资源密级信息
     *
     * @param tenantKey
     */
    public Map<String, String> initResourceClassification(String tenantKey);

    /**
     * 写入资源密级信息(历史合同)
     *
     * @param tenantKey
     */
    public Map<String, String> initResourceClassificationCrc(String tenantKey);
}
