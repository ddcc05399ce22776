// Stand-in for the platform's picker service base: the calls a picker answers; those a picker does not override answer nothing.
package com.zalmevel.common.component.browser.service;

import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;
import com.zalmevel.common.component.search.WeaSearchCondition;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractWeaBrowserBaseService {

    public abstract WeaBrowserBaseBean init(Map<String, Object> params) throws Exception;

    public abstract Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception;

    public abstract Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception;

    public Map<String, Object> getMultBrowserDestData(Map<String, Object> params) throws Exception {
        return new HashMap<>();
    }

    public Map<String, Object> associate(Map<String, Object> params) throws Exception {
        return new HashMap<>();
    }

    public WeaSearchCondition getBrowserConditionInfo(Map<String, Object> params) throws Exception {
        return null;
    }

    public Map<String, Object> saveBrowserHistoryData(Map<String, Object> params) throws Exception {
        return new HashMap<>();
    }

    public int getTotal(Map<String, Object> params) throws Exception {
        return 0;
    }
}
