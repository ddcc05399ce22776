/*
 * Tests the message listeners that start encryption and classification setup, and the caches that
 * read tenant settings through remote services. Messages sent through the async client reach the
 * listeners, which pass each body to every init service bean. A message fails when any of those
 * services answers a non-empty map. The cache tests stub the remotes from the base test class.
 * They check that each cache returns the remote's object as is, and which remote failures come
 * back as null and which are thrown.
 */
package com.zalmevel.datasecurity;

import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.datasecurity.cache.ClassifiedProtectionCache;
import com.zalmevel.datasecurity.cache.EncryptBaseSettingCache;
import com.zalmevel.datasecurity.cache.EncryptMouldConfigCache;
import com.zalmevel.datasecurity.cache.SensitiveAdvancedSettingCache;
import com.zalmevel.datasecurity.cache.SensitiveWordBaseSettingCache;
import com.zalmevel.datasecurity.cache.authenticator.AuthenticatorCache;
import com.zalmevel.datasecurity.dto.sensitive.SensitiveAdvancedSettingDTO;
import com.zalmevel.datasecurity.entity.AttClassificationSetting;
import com.zalmevel.datasecurity.entity.EncryptBaseSetting;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.EncryptMouldConfig;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.listener.EncryptFieldMqInitListener;
import com.zalmevel.datasecurity.listener.InitClassificationMqListener;
import com.zalmevel.datasecurity.service.ClassifiedProtectionInitService;
import com.zalmevel.datasecurity.service.EncryptFieldInitService;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.rpc.RpcException;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

/**
 * The init listeners, with the modules' init services handed in as beans, and the cached settings.
 */
class DataSecurityListenerCacheTest extends DataSecurityContextTest {

    /**
     * Each send is checked with a verify right after it, so delivery to the listener must finish
     * before send returns.
     */
    @Autowired
    private AsyncClient asyncClient;
    @Autowired
    private EncryptFieldMqInitListener encryptFieldListener;
    @Autowired
    private InitClassificationMqListener classificationListener;

    @Test
    void initListenersCallEveryHandedInService() {
        // The same config object is checked on the service, so the listener passes the message
        // body through without copying it.
        EncryptFieldConfig config = new EncryptFieldConfig();
        config.setTableName("hrm_employee");
        asyncClient.send(message("initEncryptFieldData", config));
        verify(encryptFieldInitService).initEncryptFieldData(config);
        asyncClient.send(message("initResourceClassification", "t1"));
        verify(classifiedProtectionInitService).initResourceClassification("t1");
        // This topic must reach neither init call: verifyNoMoreInteractions allows only the one
        // initResourceClassification call verified above.
        asyncClient.send(message("initResourceClassificationCrc", "t1"));
        verifyNoMoreInteractions(classifiedProtectionInitService);

        // For a Map return type, a Mockito mock with no stub answers an empty map, which the
        // listener counts as success.
        assertTrue(encryptFieldListener.encryptFieldInitListener(message("initEncryptFieldData", config)).isStatus());
        assertTrue(classificationListener.initResourceClassificationListener(message("initResourceClassification", "t1")).isStatus());
    }

    @Test
    void aServiceAnsweringANonEmptyMapFailsTheMessage() {
        // Any single-entry map, such as table or tenant mapped to "failed", marks the message as
        // failed.
        when(encryptFieldInitService.initEncryptFieldData(any())).thenReturn(Collections.singletonMap("hrm_employee", "failed"));
        when(classifiedProtectionInitService.initResourceClassification("t1")).thenReturn(Collections.singletonMap("t1", "failed"));
        assertFalse(encryptFieldListener.encryptFieldInitListener(message("initEncryptFieldData", new EncryptFieldConfig())).isStatus());
        assertFalse(classificationListener.initResourceClassificationListener(message("initResourceClassification", "t1")).isStatus());
    }

    /**
     * Two beans in a fixed order: the first fails and the second is the base class's unstubbed
     * mock, which answers an empty map.
     */
    @Test
    void anEarlierFailingServiceFailsTheMessageThoughTheLastSucceeds() {
        EncryptFieldInitService failingEncrypt = mock(EncryptFieldInitService.class);
        ClassifiedProtectionInitService failingClassification = mock(ClassifiedProtectionInitService.class);
        when(failingEncrypt.initEncryptFieldData(any())).thenReturn(Collections.singletonMap("hrm_employee", "failed"));
        when(failingClassification.initResourceClassification("t1")).thenReturn(Collections.singletonMap("t1", "failed"));
        // The listeners are built here and handed a mocked context, so the services they call are
        // exactly the two beans in each map.
        ApplicationContext context = mock(ApplicationContext.class);
        when(context.getBeansOfType(EncryptFieldInitService.class)).thenReturn(beans(failingEncrypt, encryptFieldInitService));
        when(context.getBeansOfType(ClassifiedProtectionInitService.class)).thenReturn(beans(failingClassification, classifiedProtectionInitService));
        EncryptFieldMqInitListener encrypt = new EncryptFieldMqInitListener();
        encrypt.setApplicationContext(context);
        InitClassificationMqListener classification = new InitClassificationMqListener();
        classification.setApplicationContext(context);
        // The result is false although the last service succeeded, so a later success does not
        // clear an earlier failure.
        assertFalse(encrypt.encryptFieldInitListener(message("initEncryptFieldData", new EncryptFieldConfig())).isStatus());
        assertFalse(classification.initResourceClassificationListener(message("initResourceClassification", "t1")).isStatus());
    }

    /**
     * Each getter should return the very object the remote answered, which assertSame checks by
     * identity.
     */
    @Test
    void cachedSettings(@Autowired EncryptBaseSettingCache baseSettings, @Autowired EncryptMouldConfigCache mouldConfigs,
                           @Autowired SensitiveAdvancedSettingCache advancedSettings, @Autowired SensitiveWordBaseSettingCache wordSettings,
                           @Autowired ClassifiedProtectionCache classification, @Autowired AuthenticatorCache authenticatorKeys) {
        EncryptBaseSetting baseSetting = new EncryptBaseSetting();
        List<EncryptMouldConfig> moulds = Collections.singletonList(new EncryptMouldConfig());
        SensitiveAdvancedSettingDTO advanced = new SensitiveAdvancedSettingDTO();
        SensitiveWordBaseSetting wordSetting = new SensitiveWordBaseSetting();
        AttClassificationSetting attSetting = new AttClassificationSetting();
        when(commonRemote.getEncryptBaseSetting("t1")).thenReturn(baseSetting);
        when(encryptRemote.getEncryptMouldConfigData("t1")).thenReturn(moulds);
        when(advancedSettingRemote.getAdvancedSetting("t1")).thenReturn(advanced);
        when(advancedSettingRemote.getAdvancedSetting("t2")).thenThrow(new IllegalStateException("server down"));
        when(wordBaseSettingRemote.getSensitiveWordBaseSetting("t1")).thenReturn(wordSetting);
        when(classificationRemote.getAttClassificationSetting("t1")).thenReturn(attSetting);
        when(authenticatorRemote.getAuthenticatorKey("t2", 11L)).thenReturn("GEZDGNBV");

        assertSame(baseSetting, baseSettings.getEncryptBaseSetting("t1"));
        assertSame(moulds, mouldConfigs.getEncryptMouldConfigData("t1"));
        assertSame(advanced, advancedSettings.getAdvancedSetting("t1"));
        assertNull(advancedSettings.getAdvancedSetting("t2"));
        assertSame(wordSetting, wordSettings.getSensitiveWordBaseSetting("t1"));
        assertSame(attSetting, classification.getAttClassificationSetting("t1"));
        // The key is compared as an opaque value, just as the remote returned it.
        assertEquals("GEZDGNBV", authenticatorKeys.getAuthenticatorKey("t2", 11L));
        // After the key read, the RPC context still names t2 as its target tenant, so the cache
        // set it before calling the remote. The clear keeps it from reaching later tests on the
        // same thread.
        assertEquals("t2", TenantRpcContext.getTargetTenantKey());
        TenantRpcContext.clear();
    }

    /**
     * Unlike the advanced-setting case, an RpcException is passed on to the caller instead of
     * coming back as null.
     */
    @Test
    void aFailedRemoteReadIsThrownNotCachedAsMissing(@Autowired EncryptBaseSettingCache baseSettings, @Autowired AuthenticatorCache authenticatorKeys) {
        when(commonRemote.getEncryptBaseSetting("t2")).thenThrow(new RpcException("timeout"));
        when(authenticatorRemote.getAuthenticatorKey("t2", 11L)).thenThrow(new RpcException("timeout"));
        assertThrows(RpcException.class, () -> baseSettings.getEncryptBaseSetting("t2"));
        assertThrows(RpcException.class, () -> authenticatorKeys.getAuthenticatorKey("t2", 11L));
        // The authenticator read sets the target tenant before it throws, so the context is
        // cleared here as well.
        TenantRpcContext.clear();
    }

    /**
     * LinkedHashMap keeps insertion order, so a listener that walks the beans meets first before
     * last.
     */
    private static <T> Map<String, T> beans(T first, T last) {
        Map<String, T> beans = new LinkedHashMap<>();
        beans.put("first", first);
        beans.put("last", last);
        return beans;
    }

    /**
     * Builds the message a listener receives: the topic chooses the listener and the body is
     * passed to the services.
     */
    private static <T> AsyncBean<T> message(String topic, T body) {
        AsyncBean<T> bean = new AsyncBean<>();
        bean.setTopic(topic);
        bean.setMessage(body);
        return bean;
    }
}
