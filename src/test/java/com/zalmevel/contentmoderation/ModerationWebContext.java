/*
 * Builds one Spring Boot test context that the request tests share. The moderation filters, scan
 * service, caches and listeners run for real against a small MVC setup, while the three
 * data-security remoting services are Mockito mocks. Before each test the thread is signed in and
 * the mocks are stubbed with one model, two whitelist entries and a small word list. After each
 * test every thread-local context is cleared. Subclasses build requests with request(), find the
 * mapped handler with handler(), and read what the library published from scanLog.
 */
package com.zalmevel.contentmoderation;

import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.baseserver.info.BaseEnvInfoService;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.contentmoderation.annotation.WeaSensitiveScan;
import com.zalmevel.contentmoderation.cache.DSSensitiveContentCache;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.SensitiveContentCacheNew;
import com.zalmevel.contentmoderation.cache.SensitiveWhiteListCache;
import com.zalmevel.contentmoderation.cache.SensitiveWordContainsWhiteListCache;
import com.zalmevel.contentmoderation.cache.WordSearchCache;
import com.zalmevel.contentmoderation.config.ModerationNameConfig;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.contentmoderation.filter.ContentModerationRequestFilter;
import com.zalmevel.contentmoderation.filter.ModerationHttpServletRequestFilter;
import com.zalmevel.contentmoderation.handler.SensitiveScanRequestHandler;
import com.zalmevel.contentmoderation.intercept.ContentModerationFun;
import com.zalmevel.contentmoderation.listener.whiteListMqListener;
import com.zalmevel.contentmoderation.remote.DSSensitiveContentRemotingService;
import com.zalmevel.contentmoderation.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.contentmoderation.service.impl.ModerationScanServiceImpl;
import com.zalmevel.datasecurity.entity.DsSensitiveModelUrl;
import com.zalmevel.datasecurity.entity.SensitiveMsgDTO;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveWhiteList;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.framework.rpc.support.RpcReferenceBeanPostProcessor;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.servlet.ServletInputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.mock.web.DelegatingServletInputStream;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.HandlerExecutionChain;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.when;

/**
 * Shared test context for the request tests: the library's moderation beans, the
 * platform stand-ins they join, a controller marked @WeaSensitiveScan under the monitored model URL
 * /api/test, and the data-security server mocked. Tenant t1, employee 1 is signed in, with page scan
 * on for every model.
 */
@SpringBootTest(classes = {ModerationWebContext.Web.class, ModerationWebContext.EchoController.class, ModerationWebContext.ScanLog.class,
        ContentModerationFun.class, ModerationHttpServletRequestFilter.class, ContentModerationRequestFilter.class,
        ModerationScanServiceImpl.class, WordSearchCache.class, SensitiveContentCacheNew.class, DSSensitiveContentCache.class,
        DSSensitiveWordBaseSettingCache.class, ModerationNameConfig.class, SensitiveWordContainsWhiteListCache.class,
        SensitiveWhiteListCache.class, whiteListMqListener.class, SensitiveScanRequestHandler.class,
        RpcReferenceBeanPostProcessor.class, AsyncClient.class, BaseCache.class, BaseEnvInfoService.class})
public abstract class ModerationWebContext {

    // Answers the base settings and the model URL list, and is stubbed before each test in
    // signInAndServe.
    @MockBean
    protected DSSensitiveWordBSRemotingService settings;
    // Serves the tenant's whitelist from the contentmoderation remote package; the words mock
    // below is a different type with the same simple name, from the datasecurity package.
    @MockBean
    protected DSSensitiveContentRemotingService whiteLists;
    @MockBean
    protected com.zalmevel.datasecurity.remote.DSSensitiveContentRemotingService words;
    // Mocked so that any bean in the context that asks for a DiscoveryClient is satisfied without
    // a registry.
    @MockBean
    private DiscoveryClient discoveryClient;

    // Filled by the async listener on the scan-log topic; tests read it to see what the library
    // published.
    @Autowired
    protected ScanLog scanLog;
    // Available because Web enables Spring MVC; handler() asks it which controller method a
    // request maps to.
    @Autowired
    private RequestMappingHandlerMapping handlerMapping;

    @BeforeEach
    void signInAndServe() {
        // Tenant, employee and user are all set on the current thread, and signOut clears each of
        // them so no later test inherits them.
        TenantContext.setCurrentTenantKey("t1");
        HrmContextUtil.setCurrentEmployeeId(1L);
        User user = new User();
        user.setTenantKey("t1");
        user.setEmployeeId(1L);
        UserContext.setCurrentUser(user);
        // the model and whitelist caches are static: make them read the mocks again
        ReflectionTestUtils.setField(ModerationNameConfig.class, "CacheTime", 0L);
        ReflectionTestUtils.setField(SensitiveWordContainsWhiteListCache.class, "CacheTime", 0L);
        // The field is static, so a fresh empty set drops what an earlier test left in it.
        ModerationNameConfig.moderInterceptList = new HashSet<>();
        // The ScanLog bean lives as long as the cached context, so messages from earlier tests are
        // dropped here.
        scanLog.messages.clear();

        // setting(1, 0) turns page scan on with type 0; a test that needs another setting can stub
        // this call again.
        when(settings.getSensitiveWordBaseSetting("t1")).thenReturn(setting(1, 0));
        DsSensitiveModelUrl model = new DsSensitiveModelUrl();
        model.setModelCode("demo");
        model.setModelUrl("/api/test");
        // Wrapped in a new ArrayList so the list handed back is mutable, unlike List.of.
        when(settings.getSensitiveModelUrl()).thenReturn(new ArrayList<>(List.of(model)));
        // The url entry /api/test/public is text that /api/test/public/echo contains and
        // /api/test/echo does not; the model entry /api/elsewhere is a URL that no controller here
        // maps.
        when(whiteLists.getSensitiveWhiteList("t1")).thenReturn(List.of(white("url", "/api/test/public"), white("model", "/api/elsewhere")));
        // System words come under the key all_teams and tenant t1 adds leak; fraud is the only
        // word with process type 4.
        when(words.getSensitiveContentNew("all_teams")).thenReturn(List.of(word("gamble", "2"), word("drugs", "3"), word("fraud", "4"), word("rumor", "1"), word("spam", "3")));
        when(words.getSensitiveContentNew("t1")).thenReturn(List.of(word("leak", "2")));
        // Every tenant key asked gets spam back as disabled, so spam is both a system word and a
        // disabled one.
        when(words.getDisableContent(any())).thenReturn(List.of("spam"));
    }

    @AfterEach
    void signOut() {
        // Clears each thread-local that signInAndServe set, plus the request that request() bound
        // to the thread.
        TenantContext.clear();
        UserContext.clear();
        HrmContextUtil.clear();
        RequestContextHolder.resetRequestAttributes();
    }

    // checkEnglish and superviseType stay at 1; only the two page-scan values vary between
    // callers.
    protected static SensitiveWordBaseSetting setting(int pageScan, int pageScanType) {
        SensitiveWordBaseSetting setting = new SensitiveWordBaseSetting();
        setting.setPageScan(pageScan);
        setting.setPageScanType(pageScanType);
        setting.setCheckEnglish(1);
        setting.setSuperviseType(1);
        return setting;
    }

    // Both whiteContent and modelUrl get the content, so one helper serves url entries, which read
    // whiteContent, and model entries, which read modelUrl.
    protected static DsSensitiveWhiteList white(String type, String content) {
        DsSensitiveWhiteList white = new DsSensitiveWhiteList();
        white.setInterceptType(type);
        white.setWhiteContent(content);
        white.setModelUrl(content);
        return white;
    }

    /** Replacement words (type 4) are replaced by "[x]". */
    protected static SensitiveContentDTO word(String content, String processType) {
        SensitiveContentDTO word = new SensitiveContentDTO();
        word.setContent(content);
        word.setProcessType(processType);
        word.setReplaceContent("[x]");
        return word;
    }

    /**
     * A request as the host hands it on: its body can be read again by each check, and it is the
     * current request of the thread.
     */
    protected static MockHttpServletRequest request(String uri, String body, String... params) {
        // The anonymous subclass wraps the stored content in a new stream on each getInputStream
        // call, so a check that drains the body leaves it whole for the next reader.
        MockHttpServletRequest request = new MockHttpServletRequest("POST", uri) {
            @Override
            public ServletInputStream getInputStream() {
                return new DelegatingServletInputStream(new ByteArrayInputStream(getContentAsByteArray()));
            }
        };
        // A null body becomes zero bytes, so getInputStream always has an array to wrap.
        request.setContent(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
        // params come in name, value pairs: request(uri, body, "a", "1") adds the parameter a=1.
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        // Binding the request to the thread lets code that reads RequestContextHolder find it;
        // signOut unbinds it.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        return request;
    }

    /** The handler the dispatcher would pick for the request; null where no mapping matches. */
    protected Object handler(MockHttpServletRequest request) throws Exception {
        // Only the mapping is consulted: the chain's interceptors are dropped and no handler is
        // invoked.
        HandlerExecutionChain chain = handlerMapping.getHandler(request);
        return chain == null ? null : chain.getHandler();
    }

    // @EnableWebMvc registers the MVC infrastructure, including the RequestMappingHandlerMapping
    // that is autowired above.
    @EnableWebMvc
    static class Web {
    }

    // The class-level annotation sets ignoreKey to remark, and echoUnscanned overrides it at
    // method level with scan = false; /api/test is the URL given to model demo in signInAndServe.
    @RestController
    @WeaSensitiveScan(ignoreKey = "remark")
    @RequestMapping("/api/test")
    public static class EchoController {

        @RequestMapping({"/echo", "/public/echo"})
        public String echo() {
            return "";
        }

        @WeaSensitiveScan(scan = false)
        @RequestMapping("/echo/unscanned")
        public String echoUnscanned() {
            return "";
        }
    }

    /** What arrives on the scan-log queue. */
    public static class ScanLog {

        /**
         * A plain ArrayList, appended to by receive and cleared in signInAndServe.
         */
        public final List<SensitiveMsgDTO> messages = new ArrayList<>();

        /**
         * Subscribes to the topic the library publishes scan results on; each AsyncBean is
         * unwrapped to its SensitiveMsgDTO.
         */
        @AsyncListener(topic = "GetWaySensitiveScanLog")
        public void receive(AsyncBean<SensitiveMsgDTO> message) {
            messages.add(message.getMessage());
        }
    }
}
