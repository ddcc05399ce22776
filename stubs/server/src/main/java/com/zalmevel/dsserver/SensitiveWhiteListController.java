// Stand-in for the data-security server's whitelist administration: a change (add, delete, update,
// refresh) to the signed-in tenant's entries in the store's section sensitiveWhiteLists, broadcast
// like the server does on the topic DSGetWaySensitiveWhiteList. A model entry names the model's URL.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteListMQDTO;
import com.zalmevel.datasecurity.enums.SensitiveScanMqType;
import com.zalmevel.teams.security.context.TenantContext;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Delete and update first remove the tenant's rows whose interceptType and whiteContent match,
 * with update matching the old content; add and update then append one new row. Any other
 * operateType, such as refresh, leaves the store untouched, yet every request is still broadcast
 * and returned unchanged.
 */
@RestController
public class SensitiveWhiteListController {

    private static final String SECTION = "sensitiveWhiteLists";

    @Autowired
    private DataStore store;

    @Autowired
    private AsyncClient asyncClient;

    @PostMapping("/dsserver/sensitive/whitelist")
    public DsSensitiveWhiteListMQDTO change(@RequestBody DsSensitiveWhiteListMQDTO change) {
        String tenantKey = TenantContext.getCurrentTenantKey();
        String operateType = change.getOperateType();
        if ("delete".equals(operateType) || "update".equals(operateType)) {
            String old = "update".equals(operateType) ? change.getOldWhiteContent() : change.getWhiteContent();
            store.remove(SECTION, row -> ModerationSensitiveContentService.ofTenant(row, tenantKey)
                    && Objects.equals(change.getInterceptType(), row.getString("interceptType"))
                    && Objects.equals(old, row.getString("whiteContent")));
        }
        if ("add".equals(operateType) || "update".equals(operateType)) {
            JSONObject row = new JSONObject();
            row.put("tenantKey", tenantKey);
            row.put("interceptType", change.getInterceptType());
            row.put("whiteContent", change.getWhiteContent());
            if (DsSensitiveWhiteList.interceptTypeModel.equals(change.getInterceptType())) {
                row.put("modelUrl", change.getWhiteContent());
            }
            store.add(SECTION, row);
        }
        AsyncBean<DsSensitiveWhiteListMQDTO> message = new AsyncBean<>();
        message.setTopic(SensitiveScanMqType.SENSITIVEWHITELISTTOPIC);
        message.setMessage(change);
        asyncClient.send(message);
        return change;
    }
}
