/*
 * Backs a selection dialog for sensitive-content types, answering its calls for setup, the search
 * form, type-ahead suggestions and paged list data. Both data methods call the remote type
 * service's selectPage with a name, a page and the current tenant key. Each returned type becomes
 * an id string plus its type name under the "content" key. The exceptions the code catches leave
 * the page null, and a null page yields an empty result list instead of an error. History saving
 * and the total count return an empty map and zero.
 */
package com.zalmevel.datasecurity.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.zalmevel.common.authority.format.FormatManager;
import com.zalmevel.common.component.browser.annotation.WeaBrowserTypeLink;
import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.constant.WeaBrowserDataType;
import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;
import com.zalmevel.common.component.browser.service.AbstractWeaBrowserBaseService;
import com.zalmevel.common.component.search.WeaSearchCondition;
import com.zalmevel.common.component.search.item.WeaSearchConditionItem;
import com.zalmevel.common.component.search.item.WeaSearchConditionItemType;
import com.zalmevel.common.component.search.item.WeaSearchConditionItemUtil;
import com.zalmevel.common.component.search.layout.WeaSearchConditionLayout;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.common.hrm.dto.browser.HrmCommonBrowserDialogProps;
import com.zalmevel.common.hrm.util.Util;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.SensitiveContentType;
import com.zalmevel.datasecurity.remote.DSSensitiveContentTypeRemotingService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 敏感词类型浏览按钮
 */
@Component
@WeaBrowserTypeLink(module = "datasecurity", type = "sensitiveType")
public class SensitiveTypeBrowserImpl extends AbstractWeaBrowserBaseService {

    @RpcReference
    private DSSensitiveContentTypeRemotingService dsSensitiveContentTypeRemotingService;

    private static final Logger logger = LoggerFactory.getLogger(SensitiveTypeBrowserImpl.class);

    @Override
    public WeaBrowserBaseBean init(Map<String, Object> params) throws Exception {

        //构建返回的bean对象
        WeaBrowserBaseBean weaBrowserBaseBean = new WeaBrowserBaseBean();

        //构建组件请求参数
        WeaBrowserBaseBean weaBrowserBaseDataBean = new WeaBrowserBaseBean();
        HashMap<Object, Object> dataParams = new HashMap<>();
        dataParams.put("cmd","list");
        //设置组件请求参数
        weaBrowserBaseDataBean.setDataParams(dataParams);

        //基础配置参数
        weaBrowserBaseBean.setBrowserDialogProps(JSONObject.toJSON(HrmCommonBrowserDialogProps.build(SystemEnv.getHtmlLabelName(100605L, "敏感词类型")).setWith(500)));

        //设置搜索框配置
        weaBrowserBaseBean.setQuickSearchPlaceHolder(SystemEnv.getHtmlLabelName(61565L,"请输入关键字"));
        // The quick-search box submits its value under "name", which getBrowserData reads from
        // quickSearchDatas.
        weaBrowserBaseBean.setQuickSearchName("name");
        weaBrowserBaseBean.setHasAdvanceSearch(false);//不需要高级搜索

        return weaBrowserBaseBean;
    }

    @Override
    public WeaSearchCondition getBrowserConditionInfo(Map<String, Object> params) throws Exception {
        WeaSearchCondition weaSearchCondition = new WeaSearchCondition("234332452435435245");
        // The condition form has two items, and the layout below puts them in one row: the
        // include-style operator under "nameCondition", then the free-text input under "name", in
        // the order of the layout's key array.
        weaSearchCondition.getItems().put("name",new WeaSearchConditionItem(WeaSearchConditionItemType.INPUT));
        weaSearchCondition.getItems().put("nameCondition", WeaSearchConditionItemUtil.getIncludeItem());

        List<WeaSearchConditionLayout> firstLine = new ArrayList<>();
        // getIncludeItem默认字段
        firstLine.add(new WeaSearchConditionLayout("name", SystemEnv.getHtmlLabelName(100159L, "类型简称"),new String[]{"nameCondition","name"}));

        weaSearchCondition.getLayout().add(firstLine);

        return weaSearchCondition;
    }

    @Override
    public Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // Suggestions use the trimmed searchValue, and paging comes from FormatManager rather than
        // from the request parameters as in getBrowserData.
        String name = Util.null2String(params.get("searchValue")).trim();
        Page<SensitiveContentType> page = FormatManager.getTablePage();
        IPage<SensitiveContentType> iPage = null;
        // Both RpcException and WeaverPurchaseException are caught here, so a failed remote call
        // or an unpurchased module leaves iPage null and yields an empty suggestion list.
        try {
            WeaverSentinelContext.setDowngradeType(false);
            iPage = dsSensitiveContentTypeRemotingService.selectPage(page, name, TenantContext.getCurrentTenantKey());
        } catch (RpcException e) {
            // 远程调用失败时返回空结果
        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }
        if (Objects.isNull(iPage)) {
            map.put(WeaBrowserConstant.BROWSER_RESULT_DATA, new ArrayList<>());
            return map;
        }

        // Each record becomes a map of "id" (the id as a string) and "content" (the type name).
        // For example, a type with id 7 named X gives {"id": "7", "content": "X"}. Only this list
        // is returned, with no paging fields.
        List<Map<String, Object>> list = iPage.getRecords().stream().map(s -> {
            Map<String, Object> data = new HashMap<>();
            data.put("id", String.valueOf(s.getId()));
            data.put("content", s.getTypeName());
            return data;
        }).collect(Collectors.toList());

        map.put(WeaBrowserConstant.BROWSER_RESULT_DATA, list);
        return map;
    }

    @Override
    public Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception {

        //构造返回值
        Map<String, Object> map = new HashMap<>();

        // The name filter starts as the untrimmed searchValue. Whenever quickSearchDatas is
        // present, it is replaced by that map's name, even if that name is empty.
        String name = Util.null2String(params.get("searchValue"));

        //快速搜索带的参数
        if(params.get("quickSearchDatas") != null) {
            Map<String, Object> quickSearchDatas = (Map<String, Object>) params.get("quickSearchDatas");
            name=  Util.null2String(quickSearchDatas.get("name"));
        }

        Page page = new Page();
        // Paging defaults to page 1 of size 10 only when current is missing, and pageSize is
        // filled in only in that case. Both values are cast to Integer, so callers must supply
        // them as Integer.
        if(Objects.isNull(params.get("current"))) {
            params.put("current", 1);
            params.put("pageSize", 10);
        }
        page.setCurrent(Long.valueOf((Integer) params.get("current")));
        page.setSize(Long.valueOf((Integer) params.get("pageSize")));

        //业务逻辑
        IPage<SensitiveContentType> iPage = null;
        // Only WeaverPurchaseException is caught here, so an RpcException propagates to the
        // caller, unlike in browserAutoComplete.
        try {
            WeaverSentinelContext.setDowngradeType(false);
            iPage = dsSensitiveContentTypeRemotingService.selectPage(page, name, TenantContext.getCurrentTenantKey());
        } catch (WeaverPurchaseException exception) {
            logger.warn("未采购数据安全");
        }
        if (Objects.isNull(iPage)) {
            map.put(WeaBrowserConstant.BROWSER_RESULT_DATA, new ArrayList<>());
            return map;
        }

        List<Map<String, Object>> list = iPage.getRecords().stream().map(s -> {
            Map<String, Object> data = new HashMap<>();
            data.put("id", String.valueOf(s.getId()));
            data.put("content", s.getTypeName());
            return data;
        }).collect(Collectors.toList());

        map.put(WeaBrowserConstant.BROWSER_RESULT_DATA, list);
        map.put(WeaBrowserConstant.BROWSER_RESULT_DATA_TYPE, WeaBrowserDataType.LIST_DATA.getType());
        // Besides the list, the result carries the list data type and the size, current page and
        // total that iPage reports, so the dialog can page through the types.
        map.put(WeaBrowserConstant.BROWSER_RESULT_PAGE_SIZE, iPage.getSize());
        map.put(WeaBrowserConstant.BROWSER_RESULT_CURRENT_PAGE, iPage.getCurrent());
        map.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, iPage.getTotal());

        return map;
    }

    @Override
    public Map<String, Object> saveBrowserHistoryData(Map<String, Object> params) throws Exception {
        // Browser history is not stored; every call gets a new empty map.
        return new HashMap<>();
    }

    @Override
    public int getTotal(Map<String, Object> params) throws Exception {
        // Always reports zero; the dialog's paged total is the one getBrowserData puts into its
        // result.
        return 0;
    }
}
