/*
 * Echoes a request's query parameters and JSON body back as a map with the keys params and body.
 * The two endpoints share answer() and differ only in their scan annotation: echo inherits the
 * class-level one, which ignores the remark key, and echoUnscanned carries its own with scan =
 * false.
 */
package com.zalmevel.example;

import com.zalmevel.contentmoderation.annotation.WeaSensitiveScan;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Echoes its query parameters and JSON body, so a caller sees what reached the controller.
 */
@RestController
@WeaSensitiveScan(ignoreKey = "remark")
@RequestMapping("/api/demo")
public class EchoController {

    @RequestMapping("/echo")
    public Map<String, Object> echo(HttpServletRequest request, @RequestBody(required = false) Object body) {
        return answer(request, body);
    }

    /**
     * This method-level annotation sits beside the class-level one, so this endpoint is the one to
     * call when the echo should show the request without scanning.
     */
    @WeaSensitiveScan(scan = false)
    @RequestMapping("/echo/unscanned")
    public Map<String, Object> echoUnscanned(HttpServletRequest request, @RequestBody(required = false) Object body) {
        return answer(request, body);
    }

    private Map<String, Object> answer(HttpServletRequest request, Object body) {
        Map<String, Object> params = new HashMap<>();
        // A parameter with one value is stored as that string, and one with several keeps the
        // whole String[]: ?a=1 gives "1", while ?a=1&a=2 gives ["1","2"].
        request.getParameterMap().forEach((key, values) -> params.put(key, values.length == 1 ? values[0] : values));
        Map<String, Object> answer = new HashMap<>();
        answer.put("params", params);
        // The body is null when the request has none, because @RequestBody is not required.
        answer.put("body", body);
        return answer;
    }
}
