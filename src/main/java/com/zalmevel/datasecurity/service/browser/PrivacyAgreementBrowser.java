/*
 * Serves the privacy-agreement picker dialog: init describes the dialog, its paging and its
 * quick-search box, while getBrowserData and getMultBrowserDestData fetch pages or chosen records
 * from the remote agreement service. Each fetch stamps the request with the current tenant key and
 * employee id, resets the sentinel downgrade flag before the remote call, and wraps the result
 * with the list data type and the same one-field template. Autocomplete reuses the paged list, and
 * associate adds a create button only for users holding the agreement-list setting permission.
 */
package com.zalmevel.datasecurity.service.browser;

import com.zalmevel.common.authority.service.AuthorityService;
import com.zalmevel.common.component.browser.annotation.WeaBrowserTypeLink;
import com.zalmevel.common.component.browser.constant.WeaBrowserConstant;
import com.zalmevel.common.component.browser.constant.WeaBrowserDataType;
import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;
import com.zalmevel.common.component.browser.service.AbstractWeaBrowserBaseService;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.common.hrm.util.ImmutableMapUtil;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.dto.gdpr.AgreementCondition;
import com.zalmevel.datasecurity.dto.gdpr.AgreementDTO;
import com.zalmevel.datasecurity.remote.gdpr.PrivacyAgreementRemotingService;
import com.zalmevel.datasecurity.util.Util;
import com.zalmevel.framework.rpc.annotation.RpcReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@WeaBrowserTypeLink(module = "datasecurity", type = "privacyAgreement")
public class PrivacyAgreementBrowser extends AbstractWeaBrowserBaseService {

    private static final Logger log = LoggerFactory.getLogger(PrivacyAgreementBrowser.class);

    @RpcReference
    private PrivacyAgreementRemotingService privacyAgreementRemotingService;

    @Autowired
    private AuthorityService authorityService;

    @Override
    public WeaBrowserBaseBean init(Map<String, Object> params) throws Exception {
        //定义基础类
        WeaBrowserBaseBean weaBrowserBaseBean = new WeaBrowserBaseBean();
        //定义数据接口参数
        Map<Object,Object> dataParams = new HashMap<>();
        // Tells the front end to request list data, matching the LIST_DATA type that
        // getBrowserData and getMultBrowserDestData put in their results.
        dataParams.put("cmd", WeaBrowserDataType.LIST_DATA.getType());
        weaBrowserBaseBean.setDataParams(dataParams);
        //定义弹窗属性
        Map<String, Object> browserDialogProps = new HashMap<>();
        browserDialogProps.put("title", SystemEnv.getHtmlLabelName(276672L,"隐私协议"));
        browserDialogProps.put("icon", "Icon-Organization-Center-Authority-o");
        browserDialogProps.put("width", 800);
        weaBrowserBaseBean.setBrowserDialogProps(browserDialogProps);
        //定义全局搜索栏显示
        weaBrowserBaseBean.setHasAdvanceSearch(false);
        //定义分页属性
        weaBrowserBaseBean.setBrowserListProps(ImmutableMapUtil.of("paginationType", "part", "pageSize", 20));
        // 快速搜索框设置
        weaBrowserBaseBean.setQuickSearchName("name");
        // The quick-search box writes into the "name" key, which loadQuickSearchDatas reads back
        // as the agreement-name filter.
        weaBrowserBaseBean.setQuickSearchPlaceHolder(SystemEnv.getHtmlLabelName(277388L,"请输入隐私协议名称"));
        return weaBrowserBaseBean;
    }

    @Override
    public Map<String, Object> getBrowserData(Map<String, Object> params) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        String tenantKey = HrmContextUtil.getCurrentTenantKey();
        Long employeeId = HrmContextUtil.getCurrentEmployeeId();
        String name = loadQuickSearchDatas(params);
        // Paging falls back to page 1 with 10 rows when the request omits current or pageSize; the
        // name is null when no quick-search data was sent.
        Long current = Util.getLongValue(params.get("current"),1l);
        Long pageSize = Util.getLongValue(params.get("pageSize"),10l);
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // The remote result is read as a map carrying "total" and "data", which are copied
            // under the browser's own result keys.
            Map<String, Object> data = privacyAgreementRemotingService.getBrowserData(new AgreementCondition()
                    .setCurrent(current).setPageSize(pageSize).setTenantKey(tenantKey).setEmployeeId(employeeId).setAgreementName(name));
            resultMap.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, data.get("total"));
            resultMap.put(WeaBrowserConstant.BROWSER_RESULT_DATA, data.get("data"));
        } catch (Exception e){
            log.error("privacyAgreementRemotingService.getBrowserData error",e);
            // A failed remote call is logged and shown as an empty list with total 0 rather than
            // thrown, so the dialog still opens.
            resultMap.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL,0);
            resultMap.put(WeaBrowserConstant.BROWSER_RESULT_DATA,new ArrayList<>());
        }

        // Added on both paths, so even an empty result tells the front end it is list data and how
        // to render rows.
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_DATA_TYPE, WeaBrowserDataType.LIST_DATA.getType());
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_TEMPLATE, buildTemplate());
        return resultMap;
    }

    @Override
    public Map<String, Object> getMultBrowserDestData(Map<String, Object> params) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        String tenantKey = HrmContextUtil.getCurrentTenantKey();
        Long employeeId = HrmContextUtil.getCurrentEmployeeId();
        String selectedIds = Util.null2String(params.get(WeaBrowserConstant.BROWSER_MULT_DEST_SELECTIDS));
        // Splits the comma list and drops empty pieces, so "3,,5," gives [3, 5] and an empty or
        // missing selection gives no ids; a non-numeric piece throws NumberFormatException here,
        // outside the try.
        List<Long> ids = Arrays.stream(selectedIds.split(",")).filter(id -> !id.isEmpty()).map(Long::valueOf).collect(Collectors.toList());
        List<AgreementDTO> data = new ArrayList<>();
        // No ids means no remote call; the result is then an empty list with total 0, the same as
        // when the remote call fails.
        if(CollectionUtils.isNotEmpty(ids)){
            try {
                WeaverSentinelContext.setDowngradeType(false);
                data = privacyAgreementRemotingService.getMultBrowserDestData(new AgreementCondition().setIds(ids).setTenantKey(tenantKey).setEmployeeId(employeeId));
            } catch (Exception e){
                log.error("privacyAgreementRemotingService.getMultBrowserDestData error",e);
            }
        }
        // Total is the size of the returned list, not a server-side count.
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_TOTAL, data.size());
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_DATA, data);
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_DATA_TYPE, WeaBrowserDataType.LIST_DATA.getType());
        resultMap.put(WeaBrowserConstant.BROWSER_RESULT_TEMPLATE, buildTemplate());
        return resultMap;
    }

    @Override
    public Map<String, Object> browserAutoComplete(Map<String, Object> params) throws Exception {
        // Autocomplete shares the paged, name-filtered list, so it reads the same current,
        // pageSize and quickSearchDatas parameters.
        return this.getBrowserData(params);
    }

    @Override
    public Map<String, Object> associate(Map<String, Object> params) throws Exception {
        // Users without the agreementList/agreementListSetting permission get an empty map, so the
        // dialog shows no create button.
        boolean hasPermission = authorityService.checkPermissionSet("agreementList","agreementListSetting");
        if(!hasPermission){
            return new HashMap<>();
        }
        //新建btn
        Map<String, Object> addBtn = new HashMap<>();
        addBtn.put("content", SystemEnv.getHtmlLabelName(69L,"新建"));
        addBtn.put("destoryDialogOnClose", true);
        addBtn.put("icon", "Icon-add-to01");
        addBtn.put("position","inContent");
        // The button opens the datasecurity edit component in a dialog that is destroyed on close,
        // passing dataSource "browser" in its data parameters.
        addBtn.put("dialog", ImmutableMapUtil.of("app", "@weapp/datasecurity", "compName", "PrivacyAgreementEditCom",
                "dataParams", ImmutableMapUtil.of("dataSource", "browser")));
        return ImmutableMapUtil.of("addButton",addBtn);
    }

    private String loadQuickSearchDatas(Map<String, Object> params) {
        // Unchecked cast: quickSearchDatas must be a map when present; when it is absent the
        // method returns null, and that null becomes the agreement name in the condition.
        Map<String, Object> quickSearchDatas = (Map<String, Object>) params.get("quickSearchDatas");
        if (quickSearchDatas == null) {
            return null;
        }
        return Util.null2String(quickSearchDatas.get("name"));
    }

    /**
     * Builds a fresh template on each call: the "default" entry uses theme col1_row2 and shows
     * only the "name" key of each row.
     */
    private Map<String, Object> buildTemplate() {
        List<String> dataKeys = new ArrayList<>();
        dataKeys.add("name");
        String theme = "col1_row2";
        Map<String, Object> defaultMap = new HashMap<>();
        Map<String, Object> basemap = new HashMap<>();
        defaultMap.put("theme", theme);
        defaultMap.put("dataKeys", dataKeys);
        basemap.put("default", defaultMap);
        return basemap;
    }

}
