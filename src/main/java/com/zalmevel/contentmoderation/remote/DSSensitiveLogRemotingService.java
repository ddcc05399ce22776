/*
 * Declares the remote calls that persist sensitive-data logs: saveLog reports its outcome as a
 * boolean, while saveFileLog returns nothing.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.contentmoderation.dto.SensitiveLogDTO;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;

/**
 * 敏感日志远程服务接口声明
 *
 */
public interface DSSensitiveLogRemotingService {

    /**
     * 保存敏感数据查询日志
     */
    boolean saveLog(SensitiveLogDTO sensitiveLogDTO);

    void saveFileLog(SensitiveScanParam sensitiveScanParam, String sensitiveWords);
}
