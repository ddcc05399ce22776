/*
 * Spring component that fronts ModerationScanService for text and file moderation. It catches and
 * logs exceptions from the text calls so callers still get a value back. The file calls pass
 * straight through with no catch.
 */
package com.zalmevel.contentmoderation.util;

import com.zalmevel.contentmoderation.dto.ModerationParam;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModerationUtil {
    private static final Logger log = LoggerFactory.getLogger(ModerationUtil.class);
    @Autowired
    private ModerationScanService moderationScanService;
    /**
     * 文本内容入口
     */
    public SensitiveScanResult textModeration(ModerationParam moderationParam) {
        // On failure this default result is returned with scan code 200 set; on success the
        // service's result replaces it.
        SensitiveScanResult result = new SensitiveScanResult();
        try {
            result = moderationScanService.textModeration(moderationParam);
        } catch (Exception e) {
            log.error("textModeration error",e);
            result.setSensitiveScanCode(200);
        }
        return result;
    }

    public ModerationParam replaceSensitive(ModerationParam moderationParam) {
        // The service method returns nothing, so the same moderationParam is handed back with
        // whatever the service set on it; a failure is only logged.
        try {
            moderationScanService.replaceSensitive(moderationParam);
        } catch (Exception e) {
            log.error("replaceSensitive error",e);
        }
        return moderationParam;
    }

    /**
     * Same in-place pattern as replaceSensitive, applied to single IM text.
     */
    public ModerationParam textModeration4IM(ModerationParam moderationParam) {
        try {
            moderationScanService.textModeration4IM(moderationParam);
        } catch (Exception e) {
            log.error("replaceSensitive error",e);
        }
        return moderationParam;
    }

    /**
     * Same in-place pattern as replaceSensitive, applied to a batch of IM text.
     */
    public ModerationParam batchTextModeration4IM(ModerationParam moderationParam){
        try {
            moderationScanService.batchTextModeration4IM(moderationParam);
        } catch (Exception e) {
            log.error("replaceSensitive error",e);
        }
        return moderationParam;
    }
    /**
     * 文件检测
     * @param sensitiveScanParam
     *
     */
    @Deprecated
    public void scanFile4Weaver(SensitiveScanParam sensitiveScanParam) {
        // The service's scan result is dropped and its exceptions propagate; detectionFile4Weaver
        // returns the result instead.
        moderationScanService.scanFile4Weaver(sensitiveScanParam);
    }

    public SensitiveScanResult detectionFile4Weaver(SensitiveScanParam sensitiveScanParam) {
        // Exceptions from the service reach the caller unchanged.
        return moderationScanService.scanFile4Weaver(sensitiveScanParam);
    }
}
