/*
 * Runs sensitive-word scans of text through ModerationScanService, gated by the tenant's
 * SensitiveWordBaseSetting. check(String) and checkMap read the setting from a cache and return
 * what the scan produces, with checkStr routing one string through checkMap under the key
 * "contentStr"; check(CheckToolParam) fetches the setting remotely and turns the scan into a
 * SensitiveScanResult code. The three services are looked up from the bean context once, when the
 * class is first initialised, and are shared by all static methods.
 */
package com.zalmevel.contentmoderation.util;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.dto.CheckToolParam;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.datasecurity.entity.sensitive.ResultData;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.enums.SensitiveWordSuperviseType;
import com.zalmevel.datasecurity.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.logging.log4j.util.Strings;

public class SensitiveToolUtil {
    @RpcReference
    private static DSSensitiveWordBSRemotingService dsSensitiveWordBSRemotingService = I18nContextUtil.getBean(DSSensitiveWordBSRemotingService.class);
    private static final ModerationScanService moderationScanService = I18nContextUtil.getBean(ModerationScanService.class);
    private static final DSSensitiveWordBaseSettingCache dsSensitiveWordBaseSettingCache = I18nContextUtil.getBean(DSSensitiveWordBaseSettingCache.class);

    /**
     * Uses the cached setting of the tenant in TenantContext and passes an empty string as the
     * second scan argument.
     */
    public static SensitiveScanResult check(String content) {
        SensitiveWordBaseSetting sensitiveWordBaseSetting = dsSensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(TenantContext.getCurrentTenantKey());
        return moderationScanService.moderationScan(content, "", sensitiveWordBaseSetting);
    }

    /**
     * Replaces any contentMap already on param with a one-entry map, so only contentStr is
     * scanned; the result's "contentStr" entry is returned, or "" when absent. When scanning is
     * off, checkMap returns that same map and the input string comes back unchanged.
     */
    public static String checkStr(CheckToolParam param) {
        if (Objects.isNull(param.getContentStr())) {
            return "";
        } else {
            Map<String, String> res = new HashMap();
            res.put("contentStr", param.getContentStr());
            param.setContentMap(res);
            res = checkMap(param);
            return Objects.isNull(res.get("contentStr")) ? "" : res.get("contentStr");
        }
    }

    public static Map checkMap(CheckToolParam param) {
        Map<String, String> res = new HashMap();
        if (!Objects.isNull(param.getContentMap()) && !param.getContentMap().isEmpty()) {
            // A missing tenant key is filled from TenantContext and stays on param after the call.
            if (Strings.isEmpty(param.getTenantKey())) {
                param.setTenantKey(TenantContext.getCurrentTenantKey());
            }

            SensitiveWordBaseSetting sensitiveWordBaseSetting = dsSensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(param.getTenantKey());
            // A missing setting or a pageScan of 0 means scanning is off, and the caller's own map
            // is returned as is; checkEnglish equal to 1 turns on the scan's boolean flag.
            if (!Objects.isNull(sensitiveWordBaseSetting) && sensitiveWordBaseSetting.getPageScan() != 0) {
                return moderationScanService.moderationScan(param, sensitiveWordBaseSetting.getCheckEnglish() == 1);
            } else {
                return param.getContentMap();
            }
        } else {
            return res;
        }
    }

    public static SensitiveScanResult check(CheckToolParam param) {
        SensitiveScanResult result = new SensitiveScanResult();
        SensitiveWordBaseSetting sensitiveWordBaseSetting = null;

        try {
            // Unlike checkMap, the setting comes from the remote service on every call, keyed by
            // tenant and module code, and a missing tenant key is not filled; any exception leaves
            // the setting null, which ends in code 200.
            sensitiveWordBaseSetting = dsSensitiveWordBSRemotingService.getSensitiveWordBaseSetting(param.getTenantKey(), param.getModuleCode());
        } catch (Exception e) {
        }

        if (!Objects.isNull(sensitiveWordBaseSetting) && sensitiveWordBaseSetting.getPageScan() != 0) {
            boolean flag = true;
            String data = "";
            // Map values are joined in iteration order with no separator, then contentStr is
            // appended: {"t":"ab"} with "cd" is scanned as "abcd".
            if (!Objects.isNull(param.getContentMap()) && !param.getContentMap().isEmpty()) {
                flag = false;
                Map<String, String> contentMap = param.getContentMap();
                Iterator iterator = contentMap.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                    data = data + entry.getValue();
                }
            }

            if (!Objects.isNull(param.getContentStr()) && !param.getContentStr().isEmpty()) {
                flag = false;
                data = data + param.getContentStr();
            }

            // flag stays true only when both sources are null or empty, and then nothing is
            // scanned.
            if (flag) {
                result.setSensitiveScanCode(200);
                return result;
            } else {
                Map<String, String> res = new HashMap();
                res.put("contentStr", data);
                // The caller's contentMap is replaced by the one joined entry.
                param.setContentMap(res);
                res = moderationScanService.moderationScan(param, sensitiveWordBaseSetting.getCheckEnglish() == 1);
                // The scan reports found words under "contentStr_sensitiveWords"; a missing or
                // empty entry gives 200, otherwise 401 with superviseType 0 mapped to WEAK and any
                // other value to STRONG.
                String sensitiveWords = Optional.ofNullable(res.get("contentStr_sensitiveWords")).orElse("");
                if (sensitiveWords.isEmpty()) {
                    result.setSensitiveScanCode(200);
                } else {
                    result.setSensitiveScanCode(401);
                    result.setSensitiveScanMsg(SystemEnv.getHtmlLabelName(192875L, "包含敏感信息"));
                    result.setSuperviseType(sensitiveWordBaseSetting.getSuperviseType() == 0 ? SensitiveWordSuperviseType.WEAK : SensitiveWordSuperviseType.STRONG);
                    ResultData resultData = new ResultData();
                    resultData.setSensitiveWords(sensitiveWords);
                    result.setData(resultData);
                }

                return result;
            }
        } else {
            result.setSensitiveScanCode(200);
            return result;
        }
    }
}
