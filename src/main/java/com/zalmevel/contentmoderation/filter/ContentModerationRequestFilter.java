/*
 * Decides whether a request needs a sensitive-word scan and builds the scan input. Query
 * parameters are serialized to a string and the body is parsed to JSON, optionally pruned first by
 * a remote page-detection filter. Both strings go to ModerationScanService. The returned result
 * carries the transferParam map that the request wrapper later uses to rewrite the body. Any
 * exception yields null instead of a result.
 */
package com.zalmevel.contentmoderation.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.contentmoderation.handler.SensitiveScanMetaCache;
import com.zalmevel.contentmoderation.secondev.entity.PageDetectionParam;
import com.zalmevel.contentmoderation.secondev.remote.PageDetectionParamFilter;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.contentmoderation.util.ParamTransferUtil;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.common.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ContentModerationRequestFilter {

    private static final Logger logger = LoggerFactory.getLogger(ContentModerationRequestFilter.class);

    @Autowired
    private ModerationScanService moderationScanService;

    @RpcReference(group = "secondev")
    private PageDetectionParamFilter pageDetectionParamFilter;

    /**
     * Returns a result with code 200 and no scan when the request has no parameters or lacks the
     * sensitiveWordconfirm parameter; otherwise the scan service sets the code.
     */
    public SensitiveScanResult sensitiveCheck(HttpServletRequest request) {
        try {
            SensitiveScanResult result = new SensitiveScanResult();
            ParamTransferUtil paramTransferUtil = new ParamTransferUtil();
            String reqParam = "";
            Map<String, String[]> param = request.getParameterMap();
            String bodyParam = "";
            if (!Objects.isNull(request.getInputStream())) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
                bodyParam = IOUtils.read(reader);
            }
            String ignoreKey = "";
            Boolean paramFilterFlag = false;
            // When sensitiveWordParamFilter is present, ignoreKey stays empty and reqParam is
            // built later from the remote filter's output. Otherwise the URI's ignore keys from
            // SensitiveScanMetaCache exclude fields while the query map is serialized here.
            if (param.isEmpty()) {
                result.setSensitiveScanCode(200);
                return result;
            } else if (!param.containsKey("sensitiveWordconfirm")) {
                result.setSensitiveScanCode(200);
                return result;
            } else if (param.containsKey("sensitiveWordParamFilter")) {
                paramFilterFlag = true;
            } else {
                ignoreKey = SensitiveScanMetaCache.getIgnoreKey(request.getRequestURI());
                reqParam = paramTransferUtil.mapParamToString(param, ignoreKey);
            }

            // Starts empty, so a body that parses as neither form leaves nothing to scan. A JSON
            // array body is wrapped under sensitiveJsonArrayParam so later steps see one object;
            // for example ["a","b"] fails object parsing and becomes
            // {"sensitiveJsonArrayParam":["a","b"]}.
            JSONObject jsonParam = new JSONObject();
            if(StringUtils.isNotEmpty(bodyParam)){
                try {
                    jsonParam = JSONObject.parseObject(bodyParam);
                } catch (Exception e) {
                    // not a JSON object, try it as a JSON array
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(bodyParam);
                        if(Objects.nonNull(jsonArray)){
                            jsonParam.put("sensitiveJsonArrayParam", jsonArray);
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            // Sends the tenant, URI, query map and body to the remote filter, choosing the array
            // form if the body was wrapped, then adopts whatever parts come back.
            if(paramFilterFlag){
                PageDetectionParam pageDetectionParam = new PageDetectionParam()
                        .setTenantKey(HrmContextUtil.getCurrentTenantKey())
                        .setUrl(request.getRequestURI())
                        .setUrlParamMap(param);
                if(jsonParam.containsKey("sensitiveJsonArrayParam")){
                    pageDetectionParam.setBodyParamArray(jsonParam.getJSONArray("sensitiveJsonArrayParam"));
                }  else {
                    pageDetectionParam.setBodyParamObject(jsonParam);
                }
                try {
                    WeaverSentinelContext.setDowngradeType(false);
                    PageDetectionParam filteredParam = pageDetectionParamFilter.filter(pageDetectionParam);
                    JSONArray bodyParamArray = filteredParam.getBodyParamArray();
                    if(Objects.nonNull(bodyParamArray)){
                        jsonParam.put("sensitiveJsonArrayParam", bodyParamArray);
                    }
                    JSONObject bodyParamObject = filteredParam.getBodyParamObject();
                    // This runs after the array was stored, so a non-null returned object replaces
                    // jsonParam entirely, array key included.
                    if(Objects.nonNull(bodyParamObject)){
                        jsonParam = bodyParamObject;
                    }
                    Map<String, String[]> urlParamMap = filteredParam.getUrlParamMap();
                    // Only a non-empty returned map rebuilds reqParam; otherwise it stays empty in
                    // this branch and no query text is scanned.
                    if(Objects.nonNull(urlParamMap) && urlParamMap.size()>0){
                        reqParam = paramTransferUtil.mapParamToString(urlParamMap, ignoreKey);
                    }
                } catch (Exception e) {
                    logger.error("pageDetectionParamFilter error", e);
                    reqParam = paramTransferUtil.mapParamToString(param, ignoreKey);
                }
            }

            Map<String, Object> map = new HashMap<>();
            // transferParam returns a map whose "param" entry is a JSONObject; its text becomes
            // the scanned body, and the map travels on the result to the wrapper. With no body the
            // map stays empty, which makes the wrapper leave the body alone.
            if (jsonParam != null && jsonParam.size() > 0) {
                map = paramTransferUtil.transferParam(jsonParam, ignoreKey);
                JSONObject newParam = (JSONObject) map.get("param");
                bodyParam = newParam.toJSONString();
            }

            result = moderationScanService.moderationScanFilter(reqParam, bodyParam);
            result.setTransferParam(map);
            return result;
        } catch (Exception e) {
            logger.error("敏感词过滤器校验异常", e);
            return null;
        }
    }
}
