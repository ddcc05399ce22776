// Stand-in for the platform's picker constants: the keys of picker requests and results.
package com.zalmevel.common.component.browser.constant;

public class WeaBrowserConstant {

    public static final String BROWSER_RESULT_TOTAL = "total";

    public static final String BROWSER_RESULT_DATA = "data";

    public static final String BROWSER_RESULT_DATA_TYPE = "dataType";

    public static final String BROWSER_RESULT_TEMPLATE = "template";

    public static final String BROWSER_RESULT_PAGE_SIZE = "pageSize";

    public static final String BROWSER_RESULT_CURRENT_PAGE = "current";

    public static final String BROWSER_MULT_DEST_SELECTIDS = "selectedIds";
}
