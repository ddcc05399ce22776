/*
 * A filter of highest precedence that runs once per request. From the two sign-in headers it fills
 * the tenant, user and HRM contexts, then passes on a wrapper that replays the fully read body.
 * The clears in finally run whether the chain returns or throws, so nothing set here outlives the
 * request.
 */
package com.zalmevel.example;

import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.StreamUtils;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Sign-in stand-in: takes the tenant and the employee from the request headers X-Tenant-Key and
 * X-Employee-Id, before the library's filter runs, and clears them after the request. Like the
 * platform, it keeps the body so that the library's checks and the controller can each read it.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class SignInFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String tenantKey = request.getHeader("X-Tenant-Key");
        String employeeId = request.getHeader("X-Employee-Id");
        try {
            // Both headers must be present. With one or neither, no context is set, but the
            // request still proceeds.
            if (tenantKey != null && employeeId != null) {
                User user = new User();
                user.setTenantKey(tenantKey);
                // A non-numeric employee id such as "abc" makes Long.valueOf throw before any
                // context is set; the finally block still runs.
                user.setEmployeeId(Long.valueOf(employeeId));
                TenantContext.setCurrentTenantKey(tenantKey);
                UserContext.setCurrentUser(user);
                HrmContextUtil.setCurrentEmployeeId(Long.valueOf(employeeId));
                HrmContextUtil.setCurrentTenantKey(tenantKey);
            }
            // The whole body is read into memory once, before the chain runs. An empty body gives
            // a zero-length array.
            chain.doFilter(new BodyKeepingRequest(request, StreamUtils.copyToByteArray(request.getInputStream())), response);
        } finally {
            TenantContext.clear();
            UserContext.clear();
            HrmContextUtil.clear();
        }
    }

    private static class BodyKeepingRequest extends HttpServletRequestWrapper {

        private final byte[] body;

        BodyKeepingRequest(HttpServletRequest request, byte[] body) {
            super(request);
            this.body = body;
        }

        @Override
        public ServletInputStream getInputStream() {
            // Each call gets a fresh stream over the same bytes, starting at byte 0, so every
            // reader sees the full body.
            ByteArrayInputStream stream = new ByteArrayInputStream(body);
            return new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    // True once every byte of this particular stream has been read.
                    return stream.available() == 0;
                }

                @Override
                public boolean isReady() {
                    // The bytes are already in memory, so a read never blocks.
                    return true;
                }

                @Override
                public void setReadListener(ReadListener listener) {
                }

                @Override
                public int read() {
                    // ByteArrayInputStream returns -1 at the end, which marks end of stream for
                    // callers.
                    return stream.read();
                }
            };
        }
    }
}
