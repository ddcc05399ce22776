/*
 * Base for the moderation utility tests: one Spring context built from the real moderation caches
 * and services plus platform helpers, with the data-security server's remote interfaces replaced
 * by Mockito mocks. Before each test, serverData stubs those mocks with the words and settings the
 * tests rely on and empties the scan log. After each test, clearContext resets the thread-bound
 * tenant, user, employee and request state and the deploy environment, so a test's changes there
 * don't carry into the next. Subclasses override single stubs with when(...) and add their own
 * cache entries.
 */
package com.zalmevel.contentmoderation.util;

import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.consumer.anno.method.AsyncListener;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.baseserver.info.BaseEnvInfoService;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.contentmoderation.cache.DSSensitiveContentCache;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.SensitiveContentCacheNew;
import com.zalmevel.contentmoderation.cache.SensitiveWordCache;
import com.zalmevel.contentmoderation.cache.WordSearchCache;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.contentmoderation.service.impl.ModerationScanServiceImpl;
import com.zalmevel.contentmoderation.util.tenant.TenantUtil;
import com.zalmevel.datasecurity.cache.SensitiveContentCache;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.service.impl.SensitiveContentCommonServiceImpl;
import com.zalmevel.framework.rpc.support.RpcReferenceBeanPostProcessor;
import com.zalmevel.teams.api.cache.TenantCacheContext;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.context.request.RequestContextHolder;

import static org.mockito.Mockito.when;

/**
 * Shared context for the moderation service tests: the library's moderation beans
 * and the platform stand-ins they use; the data-security server's interfaces are mocked. Words for
 * every test: all teams 赌博 (delete), 暴力 (desensitise), 毒品 (replace by 违禁品), 敏感 (log only),
 * abc (desensitise, English); tenant t1 内幕 (delete). Tenant t1 scans pages per module: ",doc,em,"
 * on, ",wf," off; supervise strong.
 */
@SpringJUnitConfig(ModerationContextTest.Config.class)
public abstract class ModerationContextTest {

    /**
     * Everything the utilities reach for is imported as a real bean, ScanLog included, so only the
     * remote interfaces below are mocked.
     */
    @Configuration
    @Import({ModerationScanServiceImpl.class, ModerationUtil.class, WordSearchCache.class, SensitiveContentCacheNew.class,
            DSSensitiveContentCache.class, DSSensitiveWordBaseSettingCache.class, SensitiveWordCache.class,
            SensitiveContentCache.class, SensitiveContentCommonServiceImpl.class, TenantUtil.class,
            BaseCache.class, BaseEnvInfoService.class, TenantCacheContext.class, AsyncClient.class,
            I18nContextUtil.class, RpcReferenceBeanPostProcessor.class, ScanLog.class})
    static class Config {
    }

    /** What reaches the scan-log queue, where the server's consumer would take it. */
    public static class ScanLog {
        /**
         * A thread-safe list shared by the listener and the test assertions; serverData clears it
         * before each test.
         */
        final List<Object> messages = new CopyOnWriteArrayList<>();

        /**
         * Subscribes to the scan-log topic, so each message published there is added to messages.
         */
        @AsyncListener(topic = "GetWaySensitiveScanLog")
        public void receive(AsyncBean<Object> bean) {
            messages.add(bean.getMessage());
        }
    }

    /**
     * Two pairs of services share simple names across the datasecurity and contentmoderation
     * packages, hence the qualified types. contentRemote supplies word lists, and settingRemote
     * supplies base settings and model configs.
     */
    @MockBean
    protected com.zalmevel.datasecurity.remote.DSSensitiveContentRemotingService contentRemote;
    @MockBean
    protected com.zalmevel.contentmoderation.remote.DSSensitiveContentRemotingService oldContentRemote;
    @MockBean
    protected com.zalmevel.contentmoderation.remote.DSSensitiveWordBSRemotingService settingRemote;
    @MockBean
    protected com.zalmevel.datasecurity.remote.DSSensitiveWordBSRemotingService moduleSettingRemote;
    @MockBean
    protected DiscoveryClient discoveryClient;

    @Autowired
    protected ApplicationContext context;
    @Autowired
    protected BaseCache baseCache;
    @Autowired
    protected BaseEnvInfoService baseEnvInfoService;
    @Autowired
    protected ScanLog scanLog;

    @BeforeEach
    protected void serverData() {
        // static helpers (SensitiveToolUtil) find their beans through this context
        new I18nContextUtil().setApplicationContext(context);
        // The all_teams list and t1's own list are stubbed separately, so a test that restubs one
        // key leaves the other in force.
        when(contentRemote.getSensitiveContentNew("all_teams")).thenReturn(words(
                word("赌博", "2", null), word("暴力", "3", null), word("毒品", "4", "违禁品"),
                word("敏感", "1", null), word("abc", "3", null)));
        when(contentRemote.getSensitiveContentNew("t1")).thenReturn(words(word("内幕", "2", null)));
        // a fresh setting per call, as over RPC
        when(settingRemote.getSensitiveWordBaseSetting("t1")).thenAnswer(invocation -> setting(1, 1, 0, 1));
        // itemCode lists module codes between commas: doc and em fall under the available doc
        // entry, and wf under the unavailable one. A module in neither, such as hr, has no config.
        when(settingRemote.getSensitiveModelConfig("t1")).thenReturn(Arrays.asList(
                modelConfig("doc", ",doc,em,", 1), modelConfig("wf", ",wf,", 0)));
        scanLog.messages.clear();
    }

    @AfterEach
    protected void clearContext() {
        TenantContext.clear();
        UserContext.clear();
        HrmContextUtil.clear();
        RequestContextHolder.resetRequestAttributes();
        deployEnv(null);
    }

    /**
     * Writes the field directly so tests can switch environment at run time; clearContext writes
     * null back after each test.
     */
    protected void deployEnv(String env) {
        ReflectionTestUtils.setField(baseEnvInfoService, "deployEnv", env);
    }

    /**
     * Returns a resizable ArrayList rather than the fixed-size view from Arrays.asList.
     */
    protected static List<SensitiveContentDTO> words(SensitiveContentDTO... words) {
        return new ArrayList<>(Arrays.asList(words));
    }

    /**
     * processType 1 is log only, 2 delete, 3 desensitise, and 4 replace by replaceContent, which
     * stays null for the other types.
     */
    protected static SensitiveContentDTO word(String content, String processType, String replaceContent) {
        SensitiveContentDTO word = new SensitiveContentDTO();
        word.setContent(content);
        word.setProcessType(processType);
        word.setReplaceContent(replaceContent);
        return word;
    }

    /**
     * Positional flags for t1, as the tests assert them: pageScan 1 scans; pageScanType 1 scans
     * per module and 0 scans all pages; checkEnglish 1 counts English words; superviseType 1 is
     * strong and 0 weak.
     */
    protected static SensitiveWordBaseSetting setting(int pageScan, int pageScanType, int checkEnglish, int superviseType) {
        SensitiveWordBaseSetting setting = new SensitiveWordBaseSetting();
        setting.setTenantKey("t1");
        setting.setPageScan(pageScan);
        setting.setPageScanType(pageScanType);
        setting.setCheckEnglish(checkEnglish);
        setting.setSuperviseType(superviseType);
        return setting;
    }

    /**
     * available 1 lets the listed modules be scanned, and 0 switches them off.
     */
    protected static DsSensitiveModelConfig modelConfig(String modelCode, String itemCode, int available) {
        DsSensitiveModelConfig config = new DsSensitiveModelConfig();
        config.setModelCode(modelCode);
        config.setItemCode(itemCode);
        config.setAvailable(available);
        return config;
    }
}
