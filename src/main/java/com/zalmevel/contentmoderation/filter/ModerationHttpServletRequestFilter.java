/*
 * Servlet filter that runs the sensitive-word check and, when the scan reports hits, passes a
 * ModerationHttpServletRequestWrapper down the chain so that parameters and body are rewritten.
 * The request passes unchanged in several cases: when there is no tenant or employee, when the
 * tenant's cached setting is absent or its page scan value is not 1, or when ModerationNameConfig
 * declines the lowercased URL. It also passes unchanged when the check throws, returns null or
 * finds nothing.
 */
package com.zalmevel.contentmoderation.filter;

import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.config.ModerationNameConfig;
import com.zalmevel.contentmoderation.handler.SensitiveScanMetaCache;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.util.Util;
import com.zalmevel.teams.security.context.TenantContext;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ModerationHttpServletRequestFilter implements Filter {

    private static final Logger logger = LoggerFactory.getLogger(ModerationHttpServletRequestFilter.class);

    @Autowired
    private ContentModerationRequestFilter contentModerationRequestFilter;

    @Autowired
    private ModerationNameConfig moderationNameConfig;

    @Autowired
    private DSSensitiveWordBaseSettingCache sensitiveWordBaseSettingCache;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        SensitiveScanResult result = new SensitiveScanResult();
        // Taken from the original-case URI and handed to the wrapper, so listed parameters stay
        // unfiltered.
        String ignoreKey = SensitiveScanMetaCache.getIgnoreKey(request.getRequestURI());
        // Locale.ROOT keeps the lowercasing independent of the server locale; /Api/Doc becomes
        // /api/doc.
        String url = request.getRequestURI().toLowerCase(Locale.ROOT);
        String tenantKey = Util.null2String(TenantContext.getCurrentTenantKey());
        Long employeeId = HrmContextUtil.getCurrentEmployeeId();
        // Without a tenant key or employee id there is no setting to look up, so nothing is
        // scanned.
        if (tenantKey.length() == 0 || Objects.isNull(employeeId)) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        SensitiveWordBaseSetting sensitiveWordBaseSetting = sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey);
        if (sensitiveWordBaseSetting == null || sensitiveWordBaseSetting.getPageScan() != 1) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        if (!moderationNameConfig.needIntercept(tenantKey, url, sensitiveWordBaseSetting)) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        // Each pass-through below calls the chain once with the unwrapped request and returns, so
        // the chain never runs twice.
        try {
            result = contentModerationRequestFilter.sensitiveCheck(request);
        } catch (Exception e) {
            logger.error("sensitive error", e);
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        // the check returns null when it fails
        if (result == null) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        // A non-200 code still passes the request unchanged unless getSensitiveObjNew holds at
        // least one entry, because those entries are what the wrapper applies.
        String code = result.getSensitiveScanCode() + "";
        if ("200".equals(code) || Objects.isNull(result.getData()) || Objects.isNull(result.getData().getSensitiveObjNew()) || result.getData().getSensitiveObjNew().size() < 1) {
            filterChain.doFilter(servletRequest, servletResponse);
        } else {
            // The transferParam map from the check is handed over, so the wrapper rebuilds the
            // body without rescanning.
            ModerationHttpServletRequestWrapper wrapper = new ModerationHttpServletRequestWrapper(request);
            wrapper.setSensitiveContentList(result.getData().getSensitiveObjNew());
            wrapper.setTransferParam(result.getTransferParam());
            wrapper.setIgnoreKey(ignoreKey);
            filterChain.doFilter(wrapper, servletResponse);
        }
    }

    @Override
    public void destroy() {
    }

}
