/*
 * Runs the library's sensitive-word check before each MVC handler. When the check returns
 * non-empty text, that text becomes the UTF-8 JSON response and the handler never runs. The bean
 * registers itself as an interceptor through WebMvcConfigurer.
 */
package com.zalmevel.example;

import com.zalmevel.contentmoderation.intercept.ContentModerationFun;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The host's MVC interceptor: asks the library's sensitive-word check and answers with its JSON
 * when it returns text.
 */
@Component
public class SensitiveCheckInterceptor implements HandlerInterceptor, WebMvcConfigurer {

    @Autowired
    private ContentModerationFun contentModerationFun;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String answer = contentModerationFun.sensitiveCheck(request, handler);
        // A null or empty answer means the request passed the check and goes on to the controller.
        if (answer == null || answer.isEmpty()) {
            return true;
        }
        // The content type and encoding are set before getWriter(), because a writer's charset is
        // fixed once the writer has been obtained.
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.getWriter().write(answer);
        // Returning false ends the request here; the test's refused call reads code 1001 from the
        // text written above.
        return false;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor is added without path patterns, so it covers every handler path.
        registry.addInterceptor(this);
    }
}
