/*
 * Tests the contract-lock identity authentication service against a local HTTP server. The service
 * reads the cloud address, app key and secret from the safety remote for the tenant. It signs each
 * request and posts a JSON body to a path under PREFIX. It then turns the cloud's JSON answer into
 * a map or boolean for the caller. The server records the body posted to each operation, so the
 * tests can check both what the service sends and how it reads the answer. The last test covers a
 * wrong secret and missing configuration.
 */
package com.zalmevel.datasecurity.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.hrm.entity.employee.HrmEmployee;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.datasecurity.entity.EncryptQysAuthManager;
import com.zalmevel.datasecurity.entity.QysAuth;
import com.zalmevel.teams.domain.safety.AuxiliaryConfigDto;
import com.zalmevel.teams.domain.safety.ContractLockDto;
import com.zalmevel.teams.domain.safety.RemoteSafetyService;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Contract-lock identity authentication against a cloud the test runs itself: it answers each
 * path with the JSON set for it when the request carries key "k" signed with secret "s".
 */
class EncryptQysManagerServiceImplTest {

    /**
     * Everything after this prefix in the request path names the operation, such as init or
     * query-bind. That name keys both answers and posted.
     */
    private static final String PREFIX = "/app/person/auth/person/auth/";
    /**
     * Static and concurrent because the server's handler thread reads these maps while the test
     * thread writes them.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> posted = new ConcurrentHashMap<>();
    private static HttpServer cloud;

    private final EncryptQysManagerServiceImpl service = new EncryptQysManagerServiceImpl();
    private final BaseCache cache = new BaseCache();
    private final HrmCommonEmployeeService employees = mock(HrmCommonEmployeeService.class);
    private final AuxiliaryConfigDto config = new AuxiliaryConfigDto();

    @BeforeAll
    static void startCloud() throws Exception {
        // Port 0 lets the system pick a free loopback port; wire reads the real one back from the
        // server address.
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cloud.createContext(PREFIX, exchange -> {
            String operation = exchange.getRequestURI().getPath().substring(PREFIX.length());
            posted.put(operation, JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Headers headers = exchange.getRequestHeaders();
            // A request counts as signed only when its app key is "k" and its sign header equals
            // the lowercase hex HMAC-SHA256 of its nonce under secret "s". Otherwise the cloud
            // answers code 1001 with message "bad sign".
            boolean signed = "k".equals(headers.getFirst("x-qys-app-key"))
                    && hmac(headers.getFirst("x-qys-app-nonce")).equals(headers.getFirst("x-qys-app-sign"));
            byte[] answer = (signed ? answers.get(operation) : "{\"code\":1001,\"message\":\"bad sign\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length passed must be the exact byte count of the UTF-8 answer, or the exchange
            // breaks off before the JSON is complete.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        cloud.start();
    }

    @AfterAll
    static void stopCloud() {
        cloud.stop(0);
    }

    /**
     * Computes the signature the service must send, so the server can compare it byte for byte as
     * hex text.
     */
    private static String hmac(String nonce) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("s".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(nonce.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two lowercase hex digits; without the padding a byte
                // below 16 would give one digit and the signature would not match.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void wire() {
        ContractLockDto contractLock = new ContractLockDto();
        contractLock.setCloudServiceAddr("http://" + cloud.getAddress().getHostString() + ":" + cloud.getAddress().getPort());
        contractLock.setCompanyAppKey("k");
        contractLock.setAppKeySecret("s");
        config.setContractLockDto(contractLock);
        // The remote answers the same config for any tenant. Each test gets its own config
        // instance, so the changes in the last test stay in that test.
        RemoteSafetyService remote = tenantKey -> WeaResult.success(config);
        ReflectionTestUtils.setField(service, "remoteSafetyService", remote);
        ReflectionTestUtils.setField(service, "baseCache", cache);
        ReflectionTestUtils.setField(service, "hrmCommonEmployeeService", employees);
        // Clears the recorded bodies so each test sees only its own requests; answers is left as
        // it is, and each test sets the operations it calls.
        posted.clear();
    }

    @AfterEach
    void signOut() {
        UserContext.clear();
    }

    private static EncryptQysAuthManager record(String tenantKey, Long userId) {
        EncryptQysAuthManager record = new EncryptQysAuthManager();
        record.setTenantKey(tenantKey);
        record.setUserId(userId);
        record.setUserName(" Li Lei（Sales） ");
        record.setAuthId("a1");
        return record;
    }

    @Test
    void authenticatesAndBindsThroughTheCloud() {
        answers.put("init", "{\"code\":0,\"result\":{\"authId\":\"a1\",\"authUrl\":\"http://cloud/page/a1\",\"authType\":\"TENCENT\"}}");
        EncryptQysAuthManager tencent = record("t1", 2L);
        // Tencent mode "1" is sent as mode TENCENT, and the user id is sent as bizId in text form.
        tencent.setTencentMode("1");
        tencent.setSuccessPage("http://app/done?x=1");
        Map<String, Object> init = service.initAuth(tencent);
        assertEquals("a1", init.get("authId"));
        assertEquals("http://cloud/page/a1", init.get("authUrl"));
        assertEquals("TENCENT", init.get("authType"));
        JSONObject body = posted.get("init");
        assertEquals("TENCENT", body.get("mode"));
        assertEquals("2", body.get("bizId"));
        assertEquals("Li Lei", body.get("name"));
        String successPage = body.getString("successPage");
        // The service adds an authSerialId parameter to the success page with "&", since the page
        // already has a query.
        assertTrue(successPage.startsWith("http://app/done?x=1&authSerialId="), successPage);
        // The serial id, taken after the 13 characters of "authSerialId=", must map to the auth id
        // a1 in the DATASECURITY cache.
        assertEquals("a1", cache.get("DATASECURITY", successPage.substring(successPage.indexOf("authSerialId=") + 13)));

        // a second authentication drops the success page; no user id takes the signed-in one; no type answered is FACE
        answers.put("init", "{\"code\":0,\"result\":{\"authId\":\"a2\",\"authUrl\":\"u2\"}}");
        UserContext.setCurrentUser(new User(5L, "t1"));
        EncryptQysAuthManager second = record("t1", null);
        second.setSecondAuth(true);
        second.setSuccessPage("http://app/done");
        assertEquals("FACE", service.initAuth(second).get("authType"));
        assertEquals("FACE", posted.get("init").get("mode"));
        assertEquals("5", posted.get("init").get("bizId"));
        // A second authentication posts no success page, so no serial id is stored.
        assertNull(posted.get("init").get("successPage"));

        answers.put("status", "{\"code\":0,\"result\":{\"status\":0}}");
        // Status 0 is answered as code "0" alone; status 1 also brings the cloud's bizId back as
        // userid.
        assertEquals(Map.of("code", "0"), service.authStatus(record("t1", 2L)));
        assertEquals("a1", posted.get("status").get("authId"));
        answers.put("status", "{\"code\":0,\"result\":{\"status\":1,\"bizId\":\"2\"}}");
        assertEquals(Map.of("code", "1", "userid", "2"), service.authStatus(record("t1", 2L)));
        // authStatusNew passes the cloud's result object through with its own keys.
        assertEquals(Map.of("status", 1, "bizId", "2"), service.authStatusNew(record("t1", 2L)));

        answers.put("query-bind", "{\"code\":0,\"result\":true}");
        assertTrue(service.queryBind(record("t1", 2L)));
        assertEquals("2", posted.get("query-bind").get("bizId"));
        answers.put("query-image-video", "{\"code\":0,\"result\":{\"image\":\"i\",\"video\":\"v\"}}");
        assertEquals(Map.of("image", "i", "video", "v"), service.queryImageVideo(record("t1", 2L)));
        // Besides the answer, the test checks that the body's type field carries "2".
        assertEquals("2", posted.get("query-image-video").get("type"));
        answers.put("unbind", "{\"code\":0,\"result\":true}");
        assertEquals(true, service.unBind(record("t1", 2L)).get("unBindStatus"));

        answers.put("etrust-url", "{\"code\":0,\"result\":{\"authId\":\"e1\",\"authUrl\":\"ue\"}}");
        QysAuth qysAuth = new QysAuth();
        qysAuth.setTenantKey("t1");
        assertEquals("ue", service.initAuthNew(qysAuth).get("authUrl"));
        assertEquals("t1", posted.get("etrust-url").get("tenantKey"));
        answers.put("etrust-info", "{\"code\":0,\"result\":{\"authId\":\"e1\",\"status\":1}}");
        assertEquals(Map.of("authId", "e1", "status", 1), service.getAuthInfo("e1", "t1"));
        assertEquals("e1", posted.get("etrust-info").get("authId"));
    }

    @Test
    void namedTenantsAuthenticateUnderTheEmployeesOutkey() {
        HrmEmployee employee = new HrmEmployee();
        employee.setId(9L);
        employee.setOutkey("out-9");
        when(employees.queryEmpsByCondidtion(any(), anyString())).thenReturn(List.of(employee));
        answers.put("query-bind", "{\"code\":0,\"result\":false}");
        // For this tenant the service looks up the employee and sends the employee's outkey as
        // bizId instead of the record's user id.
        assertFalse(service.queryBind(record("tr4zmc6kib", 9L)));
        assertEquals("out-9", posted.get("query-bind").get("bizId"));
    }

    @Test
    void answersTheCloudsMessageOrThatNothingIsConfigured() {
        // A wrong secret makes the cloud reject every call. Each map-returning method answers only
        // the cloud's message, and queryBind answers false.
        config.getContractLockDto().setAppKeySecret("wrong");
        List<Supplier<Map<String, Object>>> calls = Arrays.asList(
                () -> service.initAuth(record("t1", 2L)), () -> service.authStatus(record("t1", 2L)),
                () -> service.unBind(record("t1", 2L)), () -> service.queryImageVideo(record("t1", 2L)),
                () -> service.initAuthNew(new QysAuth()), () -> service.getAuthInfo("a1", "t1"),
                () -> service.authStatusNew(record("t1", 2L)));
        calls.forEach(call -> assertEquals(Map.of("message", "bad sign"), call.get()));
        assertFalse(service.queryBind(record("t1", 2L)));

        config.setContractLockDto(null);
        posted.clear();
        // With no contract-lock settings each call answers the not-configured message without
        // contacting the cloud, as the empty posted map shows.
        calls.forEach(call -> assertEquals(Map.of("message", "契约锁认证参数未配置"), call.get()));
        assertFalse(service.queryBind(record("t1", 2L)));
        assertTrue(posted.isEmpty());
    }
}
