// Stand-in for the platform's FormatManager: the table page asked for by the current request ("current", "pageSize"; 1 and 10 by default).
package com.zalmevel.common.authority.format;

import com.zalmevel.common.component.table.page.Page;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class FormatManager {

    public static <T> Page<T> getTablePage() {
        Page<T> page = new Page<>();
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (attributes instanceof ServletRequestAttributes) {
            HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
            String current = request.getParameter("current");
            String pageSize = request.getParameter("pageSize");
            if (StringUtils.hasText(current)) {
                page.setCurrent(Long.parseLong(current.trim()));
            }
            if (StringUtils.hasText(pageSize)) {
                page.setSize(Long.parseLong(pageSize.trim()));
            }
        }
        return page;
    }
}
