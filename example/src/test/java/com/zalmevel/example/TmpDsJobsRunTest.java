package com.zalmevel.example;

import com.alibaba.fastjson.JSON;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.datasecurity.cache.*;
import com.zalmevel.datasecurity.cache.authenticator.AuthenticatorCache;
import com.zalmevel.datasecurity.dto.ClassificationOptionQO;
import com.zalmevel.datasecurity.dto.EncryptFieldConfigQO;
import com.zalmevel.datasecurity.dto.ValidityShow;
import com.zalmevel.datasecurity.dto.classification.ClassificationExtendParam;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationRequest;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;
import com.zalmevel.datasecurity.entity.secondev.classification.Classification001Response;
import com.zalmevel.datasecurity.enums.ClassificationType;
import com.zalmevel.datasecurity.service.*;
import com.zalmevel.datasecurity.service.authenticator.AuthenticatorCommonService;
import com.zalmevel.datasecurity.service.browser.PrivacyAgreementBrowser;
import com.zalmevel.datasecurity.service.gdpr.GdprCommonService;
import com.zalmevel.datasecurity.service.impl.SensitiveTypeBrowserImpl;
import com.zalmevel.loom.context.domain.WeaHookResponse;
import com.zalmevel.loom.context.register.RegHookEventActuator;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.time.Instant;
import java.util.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "dsserver.contract-lock.port=18391")
class TmpDsJobsRunTest {

    @TestConfiguration
    static class Modules {
        @Bean EncryptFieldInitService okInit() { return config -> { System.out.println("  EF init got " + config.getTableName()); return new HashMap<>(); }; }
        @Bean ClassifiedProtectionInitService cpInit() {
            return new ClassifiedProtectionInitService() {
                public Map<String, String> initResourceClassification(String t) { System.out.println("  CP init got " + t); return Collections.singletonMap("err", "x"); }
                public Map<String, String> initResourceClassificationCrc(String t) { return null; }
            };
        }
    }

    @Autowired ClassifiedProtectionCommonService cp;
    @Autowired EncryptFieldConfigsService efs;
    @Autowired EncryptFieldConfigCache efc;
    @Autowired GdprCommonService gdpr;
    @Autowired AuthenticatorCommonService auth;
    @Autowired PrivacyAgreementBrowser pab;
    @Autowired SensitiveTypeBrowserImpl stb;
    @Autowired AsyncClient asyncClient;
    @Autowired RegHookEventActuator hooks;
    @Autowired EncryptBaseSettingCache ebs;
    @Autowired EncryptMouldConfigCache emc;
    @Autowired SensitiveAdvancedSettingCache sas;
    @Autowired SensitiveWordBaseSettingCache swbs;
    @Autowired ClassifiedProtectionCache cpc;
    @Autowired AuthenticatorCache ac;

    static void p(String what, Object v) { System.out.println("RUN " + what + " => " + JSON.toJSONString(v)); }

    static String totp(String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(new Base32().decode(key), "HmacSHA1"));
        byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(Instant.now().getEpochSecond() / 30).array());
        int o = h[h.length - 1] & 0xf;
        int b = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
        return String.format("%06d", b % 1000000);
    }

    @Test
    void run() throws Exception {
        TenantContext.setCurrentTenantKey("t1");
        UserContext.setCurrentUser(new User(1L, "t1"));
        HrmContextUtil.setCurrentEmployeeId(1L);
        HrmContextUtil.setCurrentTenantKey("t1");
        // D1
        p("D1 isOpen t1/t2/t9", Arrays.asList(cp.isOpenClassifiedProtection("t1"), cp.isOpenClassifiedProtection("t2"), cp.isOpenClassifiedProtection("t9")));
        p("D1 openTenants", cp.getOpenClassificationTenantKey());
        // D2
        p("D2 userOptions t1", cp.getUserClassificationOption("t1"));
        ClassificationOptionQO qo = new ClassificationOptionQO(); qo.setTenantKey("t2");
        p("D2 userOptions qo t2", cp.getUserClassificationOption(qo));
        p("D2 resOptions emp1", cp.getResourceClassificationOption(1L, "t1"));
        p("D2 resOptions emp null(current=1)", cp.getResourceClassificationOption((Long) null, "t1"));
        p("D2 resOptions level1", cp.getResourceClassificationOption(1, "t1"));
        p("D2 resOptions level2 RESOURCE", cp.getResourceClassificationOption(2, ClassificationType.RESOURCECLASSIFICATION, "t1"));
        p("D2 resourceInfo emp2", cp.getResourceInfo(2L, "t1"));
        p("D2 resourceInfo emp3", cp.getResourceInfo(3L, "t1"));
        // D3
        p("D3 initUser t1/ctx/blank", Arrays.asList(cp.getInitUserSecretLevel("t1"), cp.getInitUserSecretLevel(), cp.getInitUserSecretLevel("")));
        p("D3 initRes t1/ctx/int", Arrays.asList(cp.getInitResourceSecretLevel("t1"), cp.getInitResourceSecretLevel(), cp.getInitResourceSecretLevel(2)));
        p("D3 defaultRes", Arrays.asList(cp.getDefaultResourceSecLevel(1L, "t1"), cp.getDefaultResourceSecLevel("t2")));
        p("D3 maxRes emp1/emp2/emp3/emp1 blank tenant", Arrays.asList(cp.getMaxResourceSecLevel(1L, "t1"), cp.getMaxResourceSecLevel(2L, "t1"), cp.getMaxResourceSecLevel(3L, "t1"), cp.getMaxResourceSecLevel(1L, "")));
        p("D3 sql", cp.getResourceSeclevelRightSql("doc", "seclevel", 1L, "t1"));
        p("D3 checkUser 4/9", Arrays.asList(cp.checkUserClassification(4, "t1"), cp.checkUserClassification(9, "t1")));
        // D4
        p("D4 right emp1 levels 0..5", Arrays.asList(cp.hasResourceSeclevelRight(0, 1L, "t1"), cp.hasResourceSeclevelRight(1, 1L, "t1"), cp.hasResourceSeclevelRight(2, 1L, "t1"), cp.hasResourceSeclevelRight(3, 1L, "t1"), cp.hasResourceSeclevelRight(4, 1L, "t1"), cp.hasResourceSeclevelRight(5, 1L, "t1")));
        p("D4 right emp12(-1) t2 level 1/2", Arrays.asList(cp.hasResourceSeclevelRight(1, 12L, "t2"), cp.hasResourceSeclevelRight(2, 12L, "t2")));
        ClassificationExtendParam ext = new ClassificationExtendParam().setIsMobile(true);
        p("D4 hook none emp1 level1/3", Arrays.asList(cp.hasResourceSeclevelRight(1, 1L, "t1", ext), cp.hasResourceSeclevelRight(3, 1L, "t1", ext)));
        hooks.register("DATASECURITY_CLASSIFICATION_001", req -> new WeaHookResponse(new Classification001Response().setCheckResult(
                Boolean.TRUE.equals(((com.zalmevel.datasecurity.entity.secondev.classification.Classification001Request) req.getParams().get("param")).getParam().getIsMobile()))));
        p("D4 hook registered emp1 level1/3 mobile", Arrays.asList(cp.hasResourceSeclevelRight(1, 1L, "t1", ext), cp.hasResourceSeclevelRight(3, 1L, "t1", ext)));
        p("D4 hook registered emp1 level3 desktop", cp.hasResourceSeclevelRight(3, 1L, "t1", new ClassificationExtendParam().setIsMobile(false)));
        hooks.register("DATASECURITY_CLASSIFICATION_001", null);
        // D5
        p("D5 ok 1 blank validity emp2", cp.checkClassification(new VerifyClassificationRequest(1, "", 2L, "t1")));
        p("D5 ok 3 10y emp1", cp.checkClassification(new VerifyClassificationRequest(3, "10y", 1L, "t1")));
        p("D5 missing", cp.checkClassification(new VerifyClassificationRequest(null, "", 2L, "t1")).getMsg());
        p("D5 no right", cp.checkClassification(new VerifyClassificationRequest(1, "", 1L, "t1")).getMsg());
        p("D5 digits", cp.checkClassification(new VerifyClassificationRequest(1, "10", 2L, "t1")).getMsg());
        p("D5 empty", cp.checkClassification(new VerifyClassificationRequest(2, null, 2L, "t1")).getMsg());
        // D6
        p("D6 validityInfo", cp.getResourceClassificationValidityInfo("t1"));
        p("D6 show", Arrays.asList(cp.getResourceValidityShow(1, "5y", "t1"), cp.getResourceValidityShow(3, "5y", "t1"), cp.getResourceValidityShow(2, "", "t1"), cp.getResourceValidityShow(9, "x", "t1")));
        p("D6 showList", cp.getResourceValidityShowList(new ArrayList<>(Arrays.asList(new ValidityShow(1L, 1, "3y", null), new ValidityShow(2L, 4, "3y", null), new ValidityShow(3L, 9, "3y", "keep"))), "t1"));
        // D7
        EncryptFieldConfigQO efq = new EncryptFieldConfigQO(); efq.setMouldCode(Arrays.asList("hrm", "workflow"));
        p("D7 configs hrm,workflow (ctx t1)", efs.getEncryptFieldConfigs(efq).stream().map(EncryptFieldConfig::getId).toArray());
        efq.setEnableEncrypt(true);
        p("D7 configs hrm,workflow encrypted", efs.getEncryptFieldConfigs(efq).stream().map(EncryptFieldConfig::getId).toArray());
        efq.setTenantKey("t2"); efq.setEnableEncrypt(null);
        p("D7 configs t2", efs.getEncryptFieldConfigs(efq).stream().map(EncryptFieldConfig::getId).toArray());
        Map<String, List<EncryptFieldConfig>> byTable = efc.getEncryptFieldConfig("t1");
        Map<String, Integer> sizes = new TreeMap<>(); byTable.forEach((k, v) -> sizes.put(k, v.size()));
        p("D7 by table", sizes);
        p("D7 table names", new TreeSet<>(efc.getEncryptTableName("t1")));
        p("D7 list size", efc.getEncryptFieldConfigList("t1").size());
        // D8
        p("D8 privacy t1/t2/t9", Arrays.asList(gdpr.isOpenPrivacySetting("t1"), gdpr.isOpenPrivacySetting("t2"), gdpr.isOpenPrivacySetting("t9")));
        p("D8 filter deprecated [1001]", gdpr.filterEmployeeIdByCountryId(Arrays.asList(1L, 2L, 3L, 11L), Arrays.asList(1001L)));
        p("D8 filter t1 [86,1]", gdpr.filterEmployeeIdByCountryId(Arrays.asList(1L, 2L, 3L, 11L), Arrays.asList(86L, 1L), "t1"));
        p("D8 filter t2 [86]", gdpr.filterEmployeeIdByCountryId(Arrays.asList(11L, 12L), Arrays.asList(86L), "t2"));
        // D9
        String code = totp("JBSWY3DPEHPK3PXP");
        p("D9 bind 1/2", Arrays.asList(auth.isBind("t1", 1L), auth.isBind("t1", 2L)));
        p("D9 check right/wrong/nonnum/unbound", Arrays.asList(auth.checkAuthenticatorCode("t1", 1L, code),
                auth.checkAuthenticatorCode("t1", 1L, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000)),
                auth.checkAuthenticatorCode("t1", 1L, "abc123"), auth.checkAuthenticatorCode("t1", 2L, code)));
        p("D9 check by key", Arrays.asList(auth.checkAuthenticatorCode("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", totp("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ")), auth.checkAuthenticatorCode("t2", 11L, totp("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"))));
        // D11
        p("D11 init", pab.init(new HashMap<>()));
        p("D11 data", pab.getBrowserData(new HashMap<>()));
        Map<String, Object> qs = new HashMap<>(); qs.put("quickSearchDatas", Collections.singletonMap("name", "协议")); qs.put("current", "1"); qs.put("pageSize", "1");
        p("D11 data quick search page1 size1", pab.getBrowserData(qs));
        p("D11 autocomplete", pab.browserAutoComplete(new HashMap<>(Collections.singletonMap("quickSearchDatas", Collections.singletonMap("name", "Cookie")))));
        p("D11 mult 3,,1", pab.getMultBrowserDestData(new HashMap<>(Collections.singletonMap("selectedIds", "3,,1"))));
        p("D11 mult empty", pab.getMultBrowserDestData(new HashMap<>(Collections.singletonMap("selectedIds", ""))));
        p("D11 associate emp1", pab.associate(new HashMap<>()));
        HrmContextUtil.setCurrentEmployeeId(2L);
        p("D11 associate emp2", pab.associate(new HashMap<>()));
        HrmContextUtil.setCurrentEmployeeId(1L);
        // D12
        p("D12 init", stb.init(new HashMap<>()));
        p("D12 condition", stb.getBrowserConditionInfo(new HashMap<>()));
        p("D12 autocomplete 广告", stb.browserAutoComplete(new HashMap<>(Collections.singletonMap("searchValue", " 广告 "))));
        p("D12 data", stb.getBrowserData(new HashMap<>()));
        Map<String, Object> pg = new HashMap<>(); pg.put("current", 2); pg.put("pageSize", 3);
        p("D12 data page2 size3", stb.getBrowserData(pg));
        p("D12 data quick 广告", stb.getBrowserData(new HashMap<>(Collections.singletonMap("quickSearchDatas", Collections.singletonMap("name", "广告")))));
        // D13
        EncryptFieldConfig cfg = new EncryptFieldConfig(); cfg.setTableName("hrm_employee");
        AsyncBean<EncryptFieldConfig> m1 = new AsyncBean<>(); m1.setTopic("initEncryptFieldData"); m1.setMessage(cfg);
        asyncClient.send(m1);
        AsyncBean<String> m2 = new AsyncBean<>(); m2.setTopic("initResourceClassification"); m2.setMessage("t1");
        asyncClient.send(m2);
        AsyncBean<String> m3 = new AsyncBean<>(); m3.setTopic("initResourceClassificationCrc"); m3.setMessage("t1");
        asyncClient.send(m3);
        p("D13 listener direct", Arrays.asList(
                JSON.toJSONString(((com.zalmevel.datasecurity.listener.EncryptFieldMqInitListener) org.springframework.test.util.AopTestUtils.getTargetObject(ctx.getBean(com.zalmevel.datasecurity.listener.EncryptFieldMqInitListener.class))).encryptFieldInitListener(m1)),
                JSON.toJSONString(ctx.getBean(com.zalmevel.datasecurity.listener.InitClassificationMqListener.class).initResourceClassificationListener(m2))));
        // D14
        p("D14 encBase t1", ebs.getEncryptBaseSetting("t1"));
        p("D14 mould t1/t2/t9", Arrays.asList(emc.getEncryptMouldConfigData("t1").size(), emc.getEncryptMouldConfigData("t2").size(), emc.getEncryptMouldConfigData("t9").size()));
        p("D14 advanced t1/t2", Arrays.asList(sas.getAdvancedSetting("t1") != null, sas.getAdvancedSetting("t2") != null));
        p("D14 wordBase t1", swbs.getSensitiveWordBaseSetting("t1"));
        p("D14 att t1/t2", Arrays.asList(cpc.getAttClassificationSetting("t1"), cpc.getAttClassificationSetting("t2")));
        p("D14 auth key t1:1 / t1:2", Arrays.asList(ac.getAuthenticatorKey("t1", 1L), ac.getAuthenticatorKey("t1", 2L)));
    }

    @Autowired org.springframework.context.ApplicationContext ctx;
}
