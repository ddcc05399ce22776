/*
 * Drives requests through ModerationHttpServletRequestFilter with a MockFilterChain, then inspects
 * the request the chain received: its parameters and the JSON body a controller would read. A
 * request that gets rewritten reaches the chain as a different object, and its getParameter,
 * getParameterValues, getParameterMap and input stream all give the handled text. A request that
 * needs no change reaches the chain as the very same object. Word lists, settings and the request
 * helper come from ModerationWebContext, and tests restub its mocks where they need other data.
 */
package com.zalmevel.contentmoderation.filter;

import com.alibaba.fastjson.JSON;
import com.zalmevel.contentmoderation.ModerationWebContext;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.StreamUtils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.when;

/**
 * A confirmed request passes the library's filter and reaches the controller with its words
 * deleted (type 2), masked (3), replaced (4) or kept (1).
 */
class ModerationHttpServletRequestFilterTest extends ModerationWebContext {

    @Autowired
    private ModerationHttpServletRequestFilter filter;

    /**
     * MockFilterChain remembers the request it was invoked with, so getRequest yields whatever the
     * filter forwarded: a wrapper when the filter rewrote the request, the original otherwise.
     */
    private HttpServletRequest pass(MockHttpServletRequest request) throws Exception {
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, new MockHttpServletResponse(), chain);
        return (HttpServletRequest) chain.getRequest();
    }

    /**
     * Reads the forwarded stream once as UTF-8; the assertions parse the result with fastjson, so
     * key order and spacing don't matter.
     */
    private static String body(ServletRequest request) throws Exception {
        return StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
    }

    @Test
    void confirmedRequestReachesControllerWithWordsHandled() throws Exception {
        HttpServletRequest reached = pass(request("/api/test/echo",
                "{\"title\":\"gamble or drugs\",\"items\":[{\"x\":\"fraud\"},\"rumor leak\"],\"remark\":\"drugs\"}",
                "name", "gamble, drugs, fraud, rumor", "remark", "drugs", "sensitiveWordconfirm", "1"));

        // Trace of name: gamble (type 2) is dropped and its comma stays, drugs (3) becomes ****,
        // fraud (4) becomes [x], and rumor (1) is kept.
        assertEquals(", ****, [x], rumor", reached.getParameter("name"));
        assertArrayEquals(new String[]{", ****, [x], rumor"}, reached.getParameterValues("name"));
        // The remark field is left alone both as a parameter and inside the body, so its drugs is
        // never masked.
        assertEquals("drugs", reached.getParameter("remark"));
        // Body words are handled at every depth: the title, the object inside items, and the bare
        // string in items, where leak is deleted to give "rumor ".
        assertEquals(JSON.parse("{\"title\":\" or ****\",\"items\":[{\"x\":\"[x]\"},\"rumor \"],\"remark\":\"drugs\"}"), JSON.parse(body(reached)));

        // A body whose top level is an array is rewritten too: leak empties t, fraud becomes [x],
        // and fine is untouched.
        HttpServletRequest array = pass(request("/api/test/echo", "[{\"t\":\"leak\"},\"fraud\",\"fine\"]", "sensitiveWordconfirm", "1"));
        assertEquals(JSON.parse("[{\"t\":\"\"},\"[x]\",\"fine\"]"), JSON.parse(body(array)));
    }

    @Test
    void wordsAreHandledAsWrittenAndABodyThatCannotBeWrittenBackPassesWhole() throws Exception {
        // Words are matched as literal text. The dot in a.c does not match the b in abc, the
        // parenthesis in (x opens no group, and $1 is inserted as written rather than as a
        // back-reference.
        SensitiveContentDTO dollar = word("(x", "4");
        dollar.setReplaceContent("$1");
        when(words.getSensitiveContentNew("t1")).thenReturn(List.of(word("a.c", "3"), dollar));
        HttpServletRequest reached = pass(request("/api/test/echo", "{\"t\":\"abc a.c (x\"}", "name", "abc a.c (x", "sensitiveWordconfirm", "1"));

        assertEquals("abc **** $1", reached.getParameter("name"));
        assertArrayEquals(new String[]{"abc **** $1"}, reached.getParameterValues("name"));
        assertArrayEquals(new String[]{"abc **** $1"}, (String[]) reached.getParameterMap().get("name"));
        assertEquals(JSON.parse("{\"t\":\"abc **** $1\"}"), JSON.parse(body(reached)));

        // A key containing a dot keeps the body from being written back, so the exact text that
        // was sent arrives, compared as a string and not reparsed.
        String dottedKey = "{\"k.x\":\"gamble\"}";
        assertEquals(dottedKey, body(pass(request("/api/test/echo", dottedKey, "sensitiveWordconfirm", "1"))));
    }

    @Test
    void otherRequestsReachControllerUnchanged() throws Exception {
        // Each of these must come back as the same object: a request without the confirm
        // parameter, a confirmed body with no listed word, a URL under /api/other, and a tenant
        // whose page scan is off with setting(0, 0).
        MockHttpServletRequest unconfirmed = request("/api/test/echo", null, "name", "gamble");
        assertSame(unconfirmed, pass(unconfirmed));
        MockHttpServletRequest clean = request("/api/test/echo", "{\"a\":\"fine\"}", "sensitiveWordconfirm", "1");
        assertSame(clean, pass(clean));
        MockHttpServletRequest outside = request("/api/other", null, "name", "gamble", "sensitiveWordconfirm", "1");
        assertSame(outside, pass(outside));
        when(settings.getSensitiveWordBaseSetting("t1")).thenReturn(setting(0, 0));
        MockHttpServletRequest scanOff = request("/api/test/echo", null, "name", "gamble", "sensitiveWordconfirm", "1");
        assertSame(scanOff, pass(scanOff));
    }
}
