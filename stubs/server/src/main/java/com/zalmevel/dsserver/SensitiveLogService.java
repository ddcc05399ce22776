// Stand-in for the data-security server's sensitive-log service: keeps each file-scan hit in the
// store's section sensitiveFileLogs.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.contentmoderation.remote.DefaultDSSensitiveLogRemotingService;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SensitiveLogService extends DefaultDSSensitiveLogRemotingService {

    private static final Logger log = LoggerFactory.getLogger(SensitiveLogService.class);

    @Autowired
    private DataStore store;

    @Override
    public void saveFileLog(SensitiveScanParam sensitiveScanParam, String sensitiveWords) {
        JSONObject row = new JSONObject();
        row.put("tenantKey", sensitiveScanParam.getTenantKey());
        row.put("employeeId", sensitiveScanParam.getEmployeeId());
        row.put("fileId", sensitiveScanParam.getFielId());
        row.put("fileName", sensitiveScanParam.getFileName());
        row.put("requestUrl", sensitiveScanParam.getRequestUrl());
        row.put("sensitiveWords", sensitiveWords);
        row.put("createTime", System.currentTimeMillis());
        store.add("sensitiveFileLogs", row);
        log.info("file scan log: {}", row);
    }
}
