// Stand-in for the platform's picker description.
package com.zalmevel.common.component.browser.entity;

import java.util.Map;

import lombok.Data;

@Data
public class WeaBrowserBaseBean {

    private Map<Object, Object> dataParams;

    private Object browserDialogProps;

    private Map<String, Object> browserListProps;

    private boolean hasAdvanceSearch;

    private String quickSearchName;

    private String quickSearchPlaceHolder;
}
