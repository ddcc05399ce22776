/*
 * Remote contract that scans text for sensitive words and later fetches a scan's result by its
 * scanId.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;

/**
 * 产品-数据安全-敏感词
 */
public interface DSSensitiveWordRemotingService {


    /**
     * 对关键字进行敏感词过滤
     */
    SensitiveScanResult scanSensitive(SensitiveScanParam sensitiveScanParam);

    /**
     * 根据scanId 获取敏感词扫描日志
     */
    @Deprecated
    SensitiveScanResult getSensitiveScanResult(String scanId);

    /**
     * Tenant-scoped form of the deprecated scanId-only lookup.
     */
    SensitiveScanResult getSensitiveScanResult(String scanId, String tenantKey);

}
