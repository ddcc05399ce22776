/*
 * Default DSSensitiveLogRemotingService: saveLog always returns false and saveFileLog has an empty
 * body, so no log is stored by this class.
 */
package com.zalmevel.contentmoderation.remote;

import com.zalmevel.contentmoderation.dto.SensitiveLogDTO;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;

public class DefaultDSSensitiveLogRemotingService implements DSSensitiveLogRemotingService {

    @Override
    public boolean saveLog(SensitiveLogDTO sensitiveLogDTO) {
        return false;
    }

    @Override
    public void saveFileLog(SensitiveScanParam sensitiveScanParam, String sensitiveWords) {
    }
}
