/*
 * Decides for each request whether its parameters or body contain sensitive words, returning an
 * empty string to let the request pass or a JSON failure result to block it. The checks run in
 * this order: the global URL whitelist, whether a tenant and an employee are present, the tenant's
 * page-scan setting, the name config's intercept rule, the per-method scan metadata, a
 * contains-whitelist, and an exclusion list. Only after all of these are the URL parameters and
 * body read. They may be passed through a remote filter, are converted to strings using the
 * ignore-key string, and are handed to the scan service, whose code 200 means clean.
 */
package com.zalmevel.contentmoderation.intercept;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.contentmoderation.annotation.WeaSensitiveScanMetadata;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.SensitiveWordContainsWhiteListCache;
import com.zalmevel.contentmoderation.cache.SensitiveWordWhiteListCache;
import com.zalmevel.contentmoderation.config.ModerationNameConfig;
import com.zalmevel.contentmoderation.handler.SensitiveScanMetaCache;
import com.zalmevel.contentmoderation.secondev.entity.PageDetectionParam;
import com.zalmevel.contentmoderation.secondev.remote.PageDetectionParamFilter;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.contentmoderation.util.ParamTransferUtil;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.util.Util;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.security.context.TenantContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.common.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.web.method.HandlerMethod;

@Component
public class ContentModerationFun {

    private static final Logger logger = LoggerFactory.getLogger(ContentModerationFun.class);

    @Autowired
    private ModerationScanService moderationScanService;

    @Autowired
    private ModerationNameConfig moderationNameConfig;

    @Autowired
    private SensitiveWordContainsWhiteListCache sensitiveWordContainsWhiteListCache;

    @Autowired
    private DSSensitiveWordBaseSettingCache sensitiveWordBaseSettingCache;

    @RpcReference(group = "secondev")
    private PageDetectionParamFilter pageDetectionParamFilter;

    public String sensitiveCheck(HttpServletRequest request, Object handler){
        try {
            //请求路径统一转小写
            String url = request.getRequestURI().toLowerCase(Locale.ROOT);

            if (SensitiveWordWhiteListCache.wordWhiteList.contains(url)) {
                return "";
            }

            String tenantKey = Util.null2String(TenantContext.getCurrentTenantKey());
            Long employeeId = HrmContextUtil.getCurrentEmployeeId();
            // Without a tenant or a logged-in employee, no check is done.
            if(tenantKey.length() == 0 || Objects.isNull(employeeId)){
                return "";
            }

            // 敏感词基础设置
            SensitiveWordBaseSetting sensitiveWordBaseSetting = sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey);
            // Scanning runs only when the tenant's page-scan setting equals 1.
            if (sensitiveWordBaseSetting == null || sensitiveWordBaseSetting.getPageScan() != 1) {
                return "";
            }

            // 敏感词包含白名单
            Boolean containsWhite = false;
            Set<String> whiteList = sensitiveWordContainsWhiteListCache.getWhiteList();

            //是否需要拦截
            if (!moderationNameConfig.needIntercept(tenantKey, url, sensitiveWordBaseSetting)) {
                return "";
            }

            //获取需要忽略的key值
            String ignoreKey = ",tenantKey,";
            // The ignore-key string starts as ",tenantKey,", and a method key of "id" makes it
            // ",tenantKey,id,". Metadata marked as not to be scanned ends the check here.
            WeaSensitiveScanMetadata weaSensitiveScanMetadata = SensitiveScanMetaCache.get(getFullPathCode(handler), request.getRequestURI(),request.getMethod());
            if (Objects.nonNull(weaSensitiveScanMetadata)){
                if (weaSensitiveScanMetadata.isNotScan()){
                    return "";
                }
                String key = weaSensitiveScanMetadata.getIgnoreKey();
                if (StringUtils.isNotBlank(key)){
                    ignoreKey =ignoreKey + key + ",";
                }
            }

            //判断是否有白名单
            if(Objects.nonNull(whiteList) && whiteList.size()>0){
                // A substring match anywhere in the lowercased URL is enough, so "/api/x" also
                // whitelists "/api/x/list".
                for(String whiteUri :whiteList){
                    if(url.contains(whiteUri)){
                        containsWhite = true;
                        break;
                    }
                }
            }

            // A hit on the contains-whitelist or on the name config's exclusion list lets the
            // request pass before any parameters are read.
            if(containsWhite || moderationNameConfig.needInterceptList(url)){
                return "";
            }

            ParamTransferUtil paramTransferUtil = new ParamTransferUtil();

            String reqParam = "";
            Map<String, String[]> param = request.getParameterMap();

            //解析body参数
            String bodyParam = "" ;
            // The whole body is read as UTF-8 text before any parameter checks are made.
            if(!Objects.isNull(request.getInputStream())) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
                bodyParam= IOUtils.read(reader);
            }

            Boolean paramFilterFlag = Boolean.FALSE;

            if(!param.isEmpty()){
                // 处理敏感词弹窗测试功能的校验
                if (param.containsKey("sensitiveWordconfirm")) {
                    return "";
                }
                // When sensitiveWordParamFilter is present, reqParam stays empty until the remote
                // filter below fills it.
                if (param.containsKey("sensitiveWordParamFilter")) {
                    paramFilterFlag = Boolean.TRUE;
                } else {
                    reqParam = paramTransferUtil.mapParamToString(param, ignoreKey);
                }
            }

            //解析body是json对象还是数组
            JSONObject jsonParam = new JSONObject();
            // A body that is not a JSON object is tried as an array and stored under
            // sensitiveJsonArrayParam, so one JSONObject carries either shape. Text that is
            // neither leaves jsonParam empty, and the raw body text is then scanned as it is.
            if(StringUtils.isNotEmpty(bodyParam)){
                try{
                    jsonParam = JSONObject.parseObject(bodyParam);
                }catch (Exception e){
                    try{
                        JSONArray jsonArray = JSONArray.parseArray(bodyParam);
                        if(Objects.nonNull(jsonArray)){
                            jsonParam.put("sensitiveJsonArrayParam",jsonArray);
                        }
                    }catch (Exception e1){}
                }
            }

            //扫码参数过滤
            if(paramFilterFlag) {
                // The remote filter receives the tenant, the raw URI, the URL parameters and
                // whichever body shape was parsed, and it returns what should be scanned.
                PageDetectionParam pageDetectionParam = new PageDetectionParam().setTenantKey(tenantKey).setUrl(request.getRequestURI()).setUrlParamMap(param);
                if(jsonParam.containsKey("sensitiveJsonArrayParam")) {
                    pageDetectionParam.setBodyParamArray(jsonParam.getJSONArray("sensitiveJsonArrayParam"));
                } else {
                    pageDetectionParam.setBodyParamObject(jsonParam);
                }
                try {
                    WeaverSentinelContext.setDowngradeType(false);
                    PageDetectionParam filteredParam = pageDetectionParamFilter.filter(pageDetectionParam);
                    // A returned array is put under the array key and a returned object replaces
                    // jsonParam. URL parameters are converted only when the filter returns some.
                    JSONArray bodyParamArray = filteredParam.getBodyParamArray();
                    if (Objects.nonNull(bodyParamArray)) {
                        jsonParam.put("sensitiveJsonArrayParam", bodyParamArray);
                    }
                    JSONObject bodyParamObject = filteredParam.getBodyParamObject();
                    if (Objects.nonNull(bodyParamObject)) {
                        jsonParam = bodyParamObject;
                    }
                    Map<String, String[]> urlParamMap = filteredParam.getUrlParamMap();
                    if (Objects.nonNull(urlParamMap) && urlParamMap.size() > 0) {
                        reqParam = paramTransferUtil.mapParamToString(urlParamMap, ignoreKey);
                    }
                } catch (Exception e) {
                    logger.error("pageDetectionParamFilter error", e);
                    // If the remote call fails, the unfiltered URL parameters are converted
                    // instead, while the body stays as it was parsed.
                    reqParam = paramTransferUtil.mapParamToString(param, ignoreKey);
                }
            }

            //解析body参数
            Map<String, Object> map = new HashMap<>();
            if(jsonParam != null && jsonParam.size()>0){
                // The reworked JSON is taken from the "param" entry of the map that transferParam
                // returns, and it replaces the raw body text sent for scanning.
                map = paramTransferUtil.transferParam(jsonParam, ignoreKey);
                JSONObject newParam = (JSONObject) map.get("param");
                bodyParam = newParam.toJSONString();
            }
            SensitiveScanResult result = moderationScanService.moderationScan(reqParam, bodyParam ,sensitiveWordBaseSetting);
            String code = result.getSensitiveScanCode() + "";
            // Any scan code other than 200 blocks the request with error code 1001, with the scan
            // result attached.
            if("200".equals(code)){
                return "";
            } else {
                return JSONObject.toJSONString(WeaResult.fail(1001, SystemEnv.getHtmlLabelName(216491L, "内容包含敏感信息！"), result, true));
            }
        } catch (Exception e) {
            // Any exception during the check is logged and the request is let through.
            logger.error("拦截器敏感词异常",e);
            return "";
        }
    }

    /**
     * Builds the same class-name-dot-method-name code as SensitiveScanRequestHandler and unwraps
     * CGLIB proxies the same way. A handler that is not a HandlerMethod gives null.
     */
    private String getFullPathCode(Object handler) {
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Class clazz = handlerMethod.getBean().getClass();
            if (ClassUtils.isCglibProxyClass(clazz)) {
                clazz = clazz.getSuperclass();
            }
            Method method = handlerMethod.getMethod();
            return clazz.getName() + "." + method.getName();
        }
        return null;
    }

}
