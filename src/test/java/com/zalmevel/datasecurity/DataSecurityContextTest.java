/*
 * Shared Spring test context for the data-security tests. Config imports the services, caches,
 * listeners and platform classes under test, and each @MockBean field replaces a remoting or init
 * service with a Mockito mock that subclasses stub per test. The property points the platform
 * directory at a JSON file on the classpath, which supplies the employees and levels the tests
 * rely on. signIn sets tenant and user in three context holders before each test and signOut
 * clears them after, and level builds the plain classification entries that subclasses extend.
 */
package com.zalmevel.datasecurity;

import com.zalmevel.base.common.web.api.RemoteAdministrativeAreaServiceImpl;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.authority.service.AuthorityService;
import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.hrm.directory.PlatformDirectory;
import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.datasecurity.cache.ClassifiedProtectionCache;
import com.zalmevel.datasecurity.cache.EncryptBaseSettingCache;
import com.zalmevel.datasecurity.cache.EncryptFieldConfigCache;
import com.zalmevel.datasecurity.cache.EncryptMouldConfigCache;
import com.zalmevel.datasecurity.cache.SensitiveAdvancedSettingCache;
import com.zalmevel.datasecurity.cache.SensitiveWordBaseSettingCache;
import com.zalmevel.datasecurity.cache.authenticator.AuthenticatorCache;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.listener.EncryptFieldMqInitListener;
import com.zalmevel.datasecurity.listener.InitClassificationMqListener;
import com.zalmevel.datasecurity.remote.DSClassifiedProtectionRemotingService;
import com.zalmevel.datasecurity.remote.DSCommonRemotingService;
import com.zalmevel.datasecurity.remote.DSDataEncryptRemotingService;
import com.zalmevel.datasecurity.remote.DSSensitiveContentTypeRemotingService;
import com.zalmevel.datasecurity.remote.DSSensitiveWordBSRemotingService;
import com.zalmevel.datasecurity.remote.SensitiveAdvancedSettingRemotingService;
import com.zalmevel.datasecurity.remote.authenticator.AuthenticatorRemotingService;
import com.zalmevel.datasecurity.remote.gdpr.PrivacyAgreementRemotingService;
import com.zalmevel.datasecurity.service.ClassifiedProtectionInitService;
import com.zalmevel.datasecurity.service.EncryptFieldInitService;
import com.zalmevel.datasecurity.service.authenticator.AuthenticatorCommonService;
import com.zalmevel.datasecurity.service.browser.PrivacyAgreementBrowser;
import com.zalmevel.datasecurity.service.gdpr.GdprCommonService;
import com.zalmevel.datasecurity.service.impl.ClassifiedProtectionCommonServiceImpl;
import com.zalmevel.datasecurity.service.impl.EncryptFieldConfigsServiceImpl;
import com.zalmevel.datasecurity.service.impl.SensitiveTypeBrowserImpl;
import com.zalmevel.datasecurity.util.secondev.DatasecurityWeaHookProcessor;
import com.zalmevel.framework.rpc.support.RpcReferenceBeanPostProcessor;
import com.zalmevel.loom.context.register.RegHookEventActuator;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

/**
 * Shared context for the data-security tests: the library's beans and the
 * platform stand-ins they use, the server's interfaces and the modules' init services mocked. The
 * directory (datasecurity-directory.json) holds tenant t1's employees 1 (level 3, both
 * agreement permissions), 2 (level 1, list permission only), 3 (no level) and 12 (level -1). Each
 * test runs signed in as employee 1 of t1.
 */
@SpringJUnitConfig(DataSecurityContextTest.Config.class)
@TestPropertySource(properties = "platform.directory.file=classpath:datasecurity-directory.json")
public abstract class DataSecurityContextTest {

    @Configuration
    @Import({ClassifiedProtectionCommonServiceImpl.class, ClassifiedProtectionCache.class, DatasecurityWeaHookProcessor.class,
            EncryptFieldConfigsServiceImpl.class, EncryptFieldConfigCache.class, EncryptBaseSettingCache.class,
            EncryptMouldConfigCache.class, SensitiveAdvancedSettingCache.class, SensitiveWordBaseSettingCache.class,
            GdprCommonService.class, AuthenticatorCommonService.class, AuthenticatorCache.class,
            PrivacyAgreementBrowser.class, SensitiveTypeBrowserImpl.class,
            EncryptFieldMqInitListener.class, InitClassificationMqListener.class,
            PlatformDirectory.class, ComInfoCache.class, HrmCommonUtil.class, AuthorityService.class,
            RemoteAdministrativeAreaServiceImpl.class, RegHookEventActuator.class, AsyncClient.class,
            I18nContextUtil.class, RpcReferenceBeanPostProcessor.class})
    static class Config {
    }

    @MockBean
    protected DSClassifiedProtectionRemotingService classificationRemote;
    @MockBean
    protected DSCommonRemotingService commonRemote;
    @MockBean
    protected DSDataEncryptRemotingService encryptRemote;
    @MockBean
    protected PrivacyAgreementRemotingService agreementRemote;
    @MockBean
    protected AuthenticatorRemotingService authenticatorRemote;
    @MockBean
    protected DSSensitiveContentTypeRemotingService contentTypeRemote;
    @MockBean
    protected SensitiveAdvancedSettingRemotingService advancedSettingRemote;
    @MockBean
    protected DSSensitiveWordBSRemotingService wordBaseSettingRemote;
    @MockBean
    protected EncryptFieldInitService encryptFieldInitService;
    @MockBean
    protected ClassifiedProtectionInitService classifiedProtectionInitService;

    /**
     * TenantContext, UserContext and HrmContextUtil all get tenant t1 and employee 1, so code
     * reading any of these holders sees the same signed-in user.
     */
    @BeforeEach
    void signIn() {
        TenantContext.setCurrentTenantKey("t1");
        UserContext.setCurrentUser(new User(1L, "t1"));
        HrmContextUtil.setCurrentTenantKey("t1");
        HrmContextUtil.setCurrentEmployeeId(1L);
    }

    /**
     * Clears all three holders after each test, so a tenant or user set inside a test, such as
     * user 42 in the moderation tests' style, does not carry into the next test.
     */
    @AfterEach
    void signOut() {
        TenantContext.clear();
        UserContext.clear();
        HrmContextUtil.clear();
    }

    /**
     * Sets only level, show name and canceled flag; everything else keeps its default, and the
     * subclasses' helpers add validity or optional levels on top.
     */
    protected static DSClassification level(int secLevel, String showName, boolean canceled) {
        DSClassification level = new DSClassification();
        level.setSecLevel(secLevel);
        level.setShowName(showName);
        level.setCanceled(canceled);
        return level;
    }
}
