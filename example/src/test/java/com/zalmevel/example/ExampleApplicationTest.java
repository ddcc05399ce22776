package com.zalmevel.example;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.datasecurity.dao.DataSecurityCommonMapper;
import com.zalmevel.datasecurity.entity.EncryptFieldData;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The started example, with the platform and server stand-ins: a signed-in request is echoed, refused
 * for a sensitive word, and rewritten once the words are confirmed; the mapper works on its database.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "dsserver.contract-lock.port=0")
class ExampleApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private DataSecurityCommonMapper mapper;

    /**
     * Every call carries tenant t1 and employee 1 so that SignInFilter sets the contexts. The
     * reply is parsed as JSON whether it is an echo or a refusal.
     */
    private JSONObject post(String url, String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-Tenant-Key", "t1");
        headers.set("X-Employee-Id", "1");
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSONObject.parseObject(rest.postForObject(url, new HttpEntity<>(body, headers), String.class));
    }

    @Test
    void echoesRefusesAndRewrites() {
        JSONObject echo = post("/api/demo/echo?title=hello", "{\"text\":\"fine\"}");
        assertEquals("hello", echo.getJSONObject("params").getString("title"));
        assertEquals("fine", echo.getJSONObject("body").getString("text"));

        // The word in the title makes the interceptor answer with the library's JSON, whose code
        // is 1001, in place of the echo.
        JSONObject refused = post("/api/demo/echo?title=gamble", "{\"text\":\"fine\"}");
        assertEquals(1001, refused.getIntValue("code"));

        // With sensitiveWordconfirm=1 the request reaches the controller with its words rewritten.
        // The title becomes "****" and the body text "[removed]", while remark keeps "drugs"
        // because the controller ignores that key.
        JSONObject rewritten = post("/api/demo/echo?title=drugs&remark=drugs&sensitiveWordconfirm=1", "{\"text\":\"fraud\"}");
        assertEquals("****", rewritten.getJSONObject("params").getString("title"));
        assertEquals("drugs", rewritten.getJSONObject("params").getString("remark"));
        assertEquals("[removed]", rewritten.getJSONObject("body").getString("text"));
    }

    @Test
    void mapperWritesAndReadsTheEmbeddedTable() {
        EncryptFieldData data = new EncryptFieldData();
        data.setId(7L);
        data.setTenantKey("t1");
        data.setEncryptData("cipher");
        // The table name is an argument, and the row is read back by both its id and its tenant
        // key.
        mapper.insertEncryptFieldData("hrm_employee_enc", data);
        assertEquals("cipher", mapper.getEncryptFieldData("hrm_employee_enc", 7L, "t1").getEncryptData());
    }
}
