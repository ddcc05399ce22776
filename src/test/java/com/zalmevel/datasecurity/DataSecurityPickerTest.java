/*
 * Tests the privacy-agreement picker and the sensitive-type picker with plain parameter maps. The
 * agreement picker builds its query condition from the parameters plus the signed-in tenant and
 * employee. It passes that condition to the agreement remote and adds the list layout to the page
 * the remote returns. The sensitive-type picker pages through the content-type remote and turns
 * each record into an id and content item. The tests also check the empty-selection and
 * missing-permission cases.
 */
package com.zalmevel.datasecurity;

import com.zalmevel.common.component.browser.entity.WeaBrowserBaseBean;
import com.zalmevel.common.component.search.WeaSearchCondition;
import com.zalmevel.common.component.table.page.Page;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.datasecurity.dto.gdpr.AgreementCondition;
import com.zalmevel.datasecurity.dto.gdpr.AgreementDTO;
import com.zalmevel.datasecurity.entity.SensitiveContentType;
import com.zalmevel.datasecurity.service.browser.PrivacyAgreementBrowser;
import com.zalmevel.datasecurity.service.impl.SensitiveTypeBrowserImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;

/**
 * The privacy-agreement picker and the sensitive-type picker, called as the picker framework calls
 * them: a map of request parameters, signed in as employee 1 of t1.
 */
class DataSecurityPickerTest extends DataSecurityContextTest {

    @Autowired
    private PrivacyAgreementBrowser agreements;
    @Autowired
    private SensitiveTypeBrowserImpl types;

    @Test
    void privacyAgreementPicker() throws Exception {
        // The init bean tells the front end to request data with cmd "list" and to send the
        // quick-search text under "name".
        WeaBrowserBaseBean bean = agreements.init(new HashMap<>());
        assertEquals("list", bean.getDataParams().get("cmd"));
        assertEquals("name", bean.getQuickSearchName());

        List<AgreementDTO> found = Arrays.asList(agreement(1L, "用户隐私协议"), agreement(3L, "员工个人信息保护协议"));
        Map<String, Object> page = new HashMap<>();
        page.put("total", 2);
        page.put("data", found);
        when(agreementRemote.getBrowserData(any())).thenReturn(page);
        Map<String, Object> params = params("quickSearchDatas", Collections.singletonMap("name", "协议"));
        // The remote's total and data pass through unchanged; the picker adds the list data type
        // and a display template.
        Map<String, Object> data = agreements.getBrowserData(params);
        assertEquals(2, data.get("total"));
        assertEquals(found, data.get("data"));
        assertEquals("list", data.get("dataType"));
        assertNotNull(data.get("template"));
        ArgumentCaptor<AgreementCondition> asked = ArgumentCaptor.forClass(AgreementCondition.class);
        verify(agreementRemote).getBrowserData(asked.capture());
        // Current page 1 and page size 10 apply when the request has no paging. Tenant and
        // employee come from the sign-in, and the name filter comes from the "name" quick-search
        // entry.
        assertEquals(new AgreementCondition().setCurrent(1L).setPageSize(10L).setTenantKey("t1").setEmployeeId(1L).setAgreementName("协议"), asked.getValue());
        // Autocomplete with the same parameters gives the same map as a full data request.
        assertEquals(data, agreements.browserAutoComplete(params));

        when(agreementRemote.getMultBrowserDestData(any())).thenReturn(found);
        // "3,,1" becomes ids 3 and 1: the empty part between the commas is dropped and the order
        // is kept.
        Map<String, Object> chosen = agreements.getMultBrowserDestData(params("selectedIds", "3,,1"));
        assertEquals(2, chosen.get("total"));
        assertEquals(found, chosen.get("data"));
        verify(agreementRemote).getMultBrowserDestData(new AgreementCondition().setIds(Arrays.asList(3L, 1L)).setTenantKey("t1").setEmployeeId(1L));

        // associate offers an add button to an employee who holds the agreement setting
        // permission.
        assertTrue(agreements.associate(new HashMap<>()).containsKey("addButton"));
    }

    @Test
    void emptySelectionAndAssociateWithoutPermission() throws Exception {
        Map<String, Object> chosen = agreements.getMultBrowserDestData(params("selectedIds", ""));
        assertEquals(0, chosen.get("total"));
        assertEquals(Collections.emptyList(), chosen.get("data"));
        verifyNoInteractions(agreementRemote);

        // employee 2 holds agreementList but not agreementListSetting
        HrmContextUtil.setCurrentEmployeeId(2L);
        // Without that permission associate answers an empty map, with no add button.
        assertEquals(Collections.emptyMap(), agreements.associate(new HashMap<>()));
    }

    @Test
    void sensitiveTypePicker() throws Exception {
        WeaBrowserBaseBean bean = types.init(new HashMap<>());
        assertEquals("name", bean.getQuickSearchName());
        // The type picker has only the quick name search; the advanced search is turned off.
        assertFalse(bean.isHasAdvanceSearch());
        WeaSearchCondition condition = types.getBrowserConditionInfo(new HashMap<>());
        // The condition items keep a fixed order (name before nameCondition), while the first
        // layout row places nameCondition before name.
        assertEquals(Arrays.asList("name", "nameCondition"), Arrays.asList(condition.getItems().keySet().toArray()));
        assertArrayEquals(new String[]{"nameCondition", "name"}, condition.getLayout().get(0).get(0).getItems());

        // The stub matches only the trimmed text, so the autocomplete below passes only if the
        // picker trims " 广告 ". The answer fills in the page the picker sent, with total 12 and two
        // records.
        when(contentTypeRemote.selectPage(any(), eq("广告"), eq("t1"))).thenAnswer(call -> {
            Page<SensitiveContentType> asked = call.getArgument(0);
            return asked.setTotal(12).setRecords(Arrays.asList(type(2L, "广告推广"), type(4L, "违禁广告")));
        });
        // Each record becomes an item whose id is the Long id as a string (2L gives "2") and whose
        // content is the type name.
        List<Map<String, Object>> expected = Arrays.asList(item("2", "广告推广"), item("4", "违禁广告"));
        // Autocomplete answers only the data list, with no paging fields.
        assertEquals(Collections.singletonMap("data", expected), types.browserAutoComplete(params("searchValue", " 广告 ")));

        Map<String, Object> data = types.getBrowserData(params("quickSearchDatas", Collections.singletonMap("name", "广告")));
        assertEquals(expected, data.get("data"));
        assertEquals("list", data.get("dataType"));
        // Paging comes back as Long values: page 1, size 10, and the total of 12 the stub set on
        // the page.
        assertEquals(1L, data.get("current"));
        assertEquals(10L, data.get("pageSize"));
        assertEquals(12L, data.get("total"));
    }

    /**
     * Builds the one-entry request map the picker framework would pass in.
     */
    private static Map<String, Object> params(String key, Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    private static Map<String, Object> item(String id, String content) {
        Map<String, Object> item = new HashMap<>();
        item.put("id", id);
        item.put("content", content);
        return item;
    }

    private static AgreementDTO agreement(Long id, String name) {
        AgreementDTO agreement = new AgreementDTO();
        agreement.setId(id);
        agreement.setName(name);
        return agreement;
    }

    private static SensitiveContentType type(Long id, String typeName) {
        SensitiveContentType type = new SensitiveContentType();
        type.setId(id);
        type.setTypeName(typeName);
        return type;
    }
}
