/*
 * Publishes whitelist change messages through the platform AsyncClient. After each one it checks
 * whether ContentModerationFun.sensitiveCheck lets through a request carrying a listed word. The
 * steps run as one sequence, and each step depends on the whitelist state the earlier messages
 * left. Each assertion straight after a send expects the listener to have applied that change
 * already.
 */
package com.zalmevel.contentmoderation.listener;

import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.contentmoderation.ModerationWebContext;
import com.zalmevel.contentmoderation.intercept.ContentModerationFun;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteListMQDTO;
import com.zalmevel.datasecurity.enums.SensitiveScanMqType;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.mockito.Mockito.when;

/**
 * Whitelist changes arrive on the topic DSGetWaySensitiveWhiteList and change what the
 * interceptor check lets through.
 */
class WhiteListMqListenerTest extends ModerationWebContext {

    @Autowired
    private AsyncClient asyncClient;

    @Autowired
    private ContentModerationFun contentModerationFun;

    /**
     * Builds one change: operateType is add, update, delete or refresh, and interceptType is url
     * or model. Only update here sets oldContent, to name the entry being replaced.
     */
    private void send(String operateType, String interceptType, String oldContent, String content) {
        DsSensitiveWhiteListMQDTO change = new DsSensitiveWhiteListMQDTO();
        change.setOperateType(operateType);
        change.setInterceptType(interceptType);
        change.setOldWhiteContent(oldContent);
        change.setWhiteContent(content);
        AsyncBean<DsSensitiveWhiteListMQDTO> message = new AsyncBean<>();
        message.setTopic(SensitiveScanMqType.SENSITIVEWHITELISTTOPIC);
        message.setMessage(change);
        asyncClient.send(message);
    }

    /**
     * True only when the check answers with the empty string, which is its answer for a request it
     * lets through.
     */
    private boolean passes(String uri) throws Exception {
        MockHttpServletRequest request = request(uri, null, "name", "gamble");
        return "".equals(contentModerationFun.sensitiveCheck(request, handler(request)));
    }

    @Test
    void whitelistMessagesChangeWhatPasses() throws Exception {
        assertEquals(false, passes("/api/test/echo"));

        // A url entry matches regardless of case.
        send("add", "url", null, "/API/Test/Echo");
        assertEquals(true, passes("/api/test/echo"));
        // Update drops the old entry. The new, longer entry is not contained in /api/test/echo, so
        // the request is refused again.
        send("update", "url", "/API/Test/Echo", "/api/test/echo/unscanned");
        assertEquals(false, passes("/api/test/echo"));
        send("add", "url", null, "/API/Test/Echo");
        send("delete", "url", null, "/API/Test/Echo");
        assertEquals(false, passes("/api/test/echo"));

        // A model entry covers the URLs beneath it; deleting the entry restores the refusal.
        send("add", "model", null, "/api/test");
        assertEquals(true, passes("/api/test/echo"));
        send("delete", "model", null, "/api/test");
        assertEquals(false, passes("/api/test/echo"));

        // Refresh reloads the whole list from the server. The url entry lets echo pass, and the
        // earlier public entry, absent from the new list, no longer applies.
        when(whiteLists.getSensitiveWhiteList("t1")).thenReturn(List.of(white("url", "/api/test/echo"), white("model", "/api/elsewhere")));
        send("refresh", null, null, null);
        assertEquals(true, passes("/api/test/echo"));
        // the public entry is gone after the refresh
        assertNotEquals(true, passes("/api/test/public/echo"));
    }
}
