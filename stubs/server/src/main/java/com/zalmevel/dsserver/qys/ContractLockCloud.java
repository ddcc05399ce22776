// Stands in for the contract-lock cloud (identity authentication): an HTTP server on the loopback address,
// port from the setting dsserver.contract-lock.port, answering the paths the library posts to with
// {code, message, result}, checking the x-qys-app-* signature against dsserver.contract-lock.app-key and
// .app-secret, keeping authorisations and bindings in memory and serving the authUrl it hands out.
package com.zalmevel.dsserver.qys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.SmartLifecycle;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import lombok.Data;

@Component
public class ContractLockCloud implements SmartLifecycle {

    private static final String API = "/app/person/auth/person/auth/";

    private static final String PAGE = "/app/person/auth/page/";

    @Value("${dsserver.contract-lock.port:18090}")
    private int port;

    @Value("${dsserver.contract-lock.app-key:}")
    private String appKey;

    @Value("${dsserver.contract-lock.app-secret:}")
    private String appSecret;

    private final Map<String, Authorisation> authorisations = new ConcurrentHashMap<>();

    /** The completed authorisation each bound bizId holds. */
    private final Map<String, Authorisation> bindings = new ConcurrentHashMap<>();

    private HttpServer server;

    @Override
    public synchronized void start() {
        try {
            // Binds to the loopback address alone, so unlike the real cloud service, which callers
            // reach over the network, only clients on the same machine can call it.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("contract-lock cloud stand-in cannot listen on port " + port, e);
        }
        server.createContext(API, exchange -> handle(exchange, this::api));
        server.createContext(PAGE, exchange -> handle(exchange, this::page));
        server.start();
    }

    @Override
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return server != null;
    }

    private void api(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, MediaType.APPLICATION_JSON_VALUE, JSON.toJSONString(fail(405, "POST only")));
            return;
        }
        String denied = checkSign(exchange.getRequestHeaders());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Charset charset = type == null ? null : MediaType.parseMediaType(type).getCharset();
        JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(),
                charset == null ? StandardCharsets.UTF_8 : charset));
        Map<String, Object> answer = denied != null ? fail(1001, denied)
                : answer(exchange.getRequestURI().getPath().substring(API.length()), body == null ? new JSONObject() : body,
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + PAGE);
        reply(exchange, 200, MediaType.APPLICATION_JSON_VALUE, JSON.toJSONString(answer));
    }

    private Map<String, Object> answer(String operation, JSONObject body, String pageBase) {
        String bizId = body.getString("bizId");
        String authId = body.getString("authId");
        Authorisation auth = authId == null ? null : authorisations.get(authId);
        switch (operation) {
            case "init":
            case "etrust-url":
                if (operation.equals("init") && (!StringUtils.hasText(bizId) || !StringUtils.hasText(body.getString("name")))) {
                    return fail(1002, "bizId and name are required");
                }
                auth = new Authorisation();
                auth.setAuthId(UUID.randomUUID().toString().replace("-", ""));
                auth.setBizId(bizId);
                auth.setName(body.getString("name"));
                auth.setAuthType(StringUtils.hasText(body.getString("mode")) ? body.getString("mode") : "FACE");
                auth.setSuccessPage(body.getString("successPage"));
                authorisations.put(auth.getAuthId(), auth);
                Map<String, Object> created = new HashMap<>();
                created.put("authId", auth.getAuthId());
                created.put("authUrl", pageBase + auth.getAuthId());
                created.put("authType", auth.getAuthType());
                created.put("errorFlag", "");
                return ok(created);
            case "status":
            case "etrust-info":
                return auth == null ? fail(1003, "authorisation not found") : ok(auth.view());
            case "query-bind":
                return StringUtils.hasText(bizId) ? ok(bindings.containsKey(bizId)) : fail(1002, "bizId is required");
            case "unbind":
                return StringUtils.hasText(bizId) ? ok(bindings.remove(bizId) != null) : fail(1002, "bizId is required");
            case "query-image-video":
                Authorisation bound = bizId == null ? null : bindings.get(bizId);
                if (bound == null) {
                    return fail(1003, "no binding for bizId");
                }
                Map<String, Object> media = bound.view();
                media.put("image", bound.getImage());
                media.put("video", bound.getVideo());
                return ok(media);
            default:
                return fail(404, "no such interface: " + operation);
        }
    }

    /** The authUrl: opening it completes the authorisation (with the image and video given, if any) and binds its bizId. */
    private void page(HttpExchange exchange) throws IOException {
        Authorisation auth = authorisations.get(exchange.getRequestURI().getPath().substring(PAGE.length()));
        if (auth == null) {
            reply(exchange, 404, MediaType.TEXT_HTML_VALUE, "<p>No such authorisation</p>");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        auth.setImage(query.get("image"));
        auth.setVideo(query.get("video"));
        auth.setAuthTime(System.currentTimeMillis());
        // The status becomes 1 as soon as the page is opened, with no check of the person's face
        // or identity, whereas the real identity authentication completes only once the person has
        // been verified.
        auth.setStatus(1);
        if (StringUtils.hasText(auth.getBizId())) {
            bindings.put(auth.getBizId(), auth);
        }
        if (StringUtils.hasText(auth.getSuccessPage())) {
            exchange.getResponseHeaders().set("Location", auth.getSuccessPage());
            reply(exchange, 302, MediaType.TEXT_HTML_VALUE, "");
        } else {
            reply(exchange, 200, MediaType.TEXT_HTML_VALUE, "<p>Authorisation complete</p>");
        }
    }

    /** Why the request is refused, or null when its key and its HmacSHA256 signature of the nonce are right. */
    private String checkSign(Headers headers) {
        if (!StringUtils.hasText(appKey) || !appKey.equals(headers.getFirst("x-qys-app-key"))) {
            return "invalid app key";
        }
        String nonce = headers.getFirst("x-qys-app-nonce");
        if (!StringUtils.hasText(appSecret) || !StringUtils.hasText(nonce)) {
            return "invalid signature";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = HexFormat.of().formatHex(mac.doFinal(nonce.getBytes(StandardCharsets.UTF_8)));
            return expected.equalsIgnoreCase(headers.getFirst("x-qys-app-sign")) ? null : "invalid signature";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = fail(0, "SUCCESS");
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            handler.handle(exchange);
        } catch (Exception e) {
            reply(exchange, 500, MediaType.APPLICATION_JSON_VALUE, JSON.toJSONString(fail(500, String.valueOf(e.getMessage()))));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    @Data
    private static class Authorisation {
        private String authId;
        private String bizId;
        private String name;
        private String authType;
        private String successPage;
        /** 0 until the authUrl is opened, then 1. */
        private int status;
        private Long authTime;
        private String image;
        private String video;

        Map<String, Object> view() {
            Map<String, Object> view = new HashMap<>();
            view.put("authId", authId);
            view.put("bizId", bizId);
            view.put("name", name);
            view.put("authType", authType);
            view.put("status", status);
            view.put("authTime", authTime);
            return view;
        }
    }
}
