/*
 * Answers classified-protection (secrecy level) questions for one tenant at a time: whether
 * protection is on, which user and resource levels a person may pick, default and maximum levels,
 * permission checks, validity display text, and validation of a chosen level. Almost every lookup
 * reads per-tenant lists and config from ClassifiedProtectionCache; the remote service is called
 * directly only for the all-tenant config list, and as a refill when a tenant's cached list is
 * empty while protection is on. Two per-tenant defaults drive most decisions:
 * getInitUserSecretLevel and getInitResourceSecretLevel, each the numerically largest non-canceled
 * level of its kind. Each employee-based method turns the employee into a user level first, then
 * reads that level's comma-separated optional resource level list.
 */
package com.zalmevel.datasecurity.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.cache.tablecache.impl.ComInfoCache;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.hrm.cache.HrmEmployeeComInfo;
import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.common.hrm.util.Util;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.i18n.tool.util.I18nContextUtil;
import com.zalmevel.common.i18n.tool.util.I18nLanguageUtil;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.cache.ClassifiedProtectionCache;
import com.zalmevel.datasecurity.dto.ClassificationOptionQO;
import com.zalmevel.datasecurity.dto.ValidityShow;
import com.zalmevel.datasecurity.dto.classification.ClassificationExtendParam;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationRequest;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationResponse;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;
import com.zalmevel.datasecurity.entity.WeaDSFormOption;
import com.zalmevel.datasecurity.entity.secondev.classification.Classification001Request;
import com.zalmevel.datasecurity.entity.secondev.classification.Classification001Response;
import com.zalmevel.datasecurity.enums.ClassificationType;
import com.zalmevel.datasecurity.enums.secondev.ClassificationWeaHook;
import com.zalmevel.datasecurity.remote.DSClassifiedProtectionRemotingService;
import com.zalmevel.datasecurity.service.ClassifiedProtectionCommonService;
import com.zalmevel.datasecurity.service.EncryptCommonService;
import com.zalmevel.datasecurity.util.secondev.DatasecurityWeaHookProcessor;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.framework.rpc.context.impl.TenantRpcContext;
import com.zalmevel.teams.domain.user.SimpleEmployee;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClassifiedProtectionCommonServiceImpl implements ClassifiedProtectionCommonService {
    /**
     * Per-tenant store of the config and of user and resource level lists, keyed by tenant, an
     * active flag and a language id.
     */
    @Autowired
    private ClassifiedProtectionCache classifiedProtectionCache;
    @Autowired
    private ComInfoCache comInfoCache;
    @Autowired(required = false)
    private EncryptCommonService encryptCommonService;
    /**
     * Supplies SimpleEmployee records; both methods that read it substitute an empty
     * SimpleEmployee for a missing one, so its level reads as null and falls back to the tenant
     * default.
     */
    @Autowired
    private HrmCommonUtil hrmCommonUtil;
    
    private final static Logger logger = LoggerFactory.getLogger(ClassifiedProtectionCommonService.class);
    
    /**
     * Remote source used by getOpenClassificationTenantKey and by the two tenant-default methods
     * when the cached list is empty.
     */
    @RpcReference
    private DSClassifiedProtectionRemotingService dsClassifiedProtectionRemotingService;

    @Override
    public boolean isOpenClassifiedProtection(String tenantKey) {
        // A tenant with no cached config counts as not open.
        boolean isOpenClassifiedProtection=false;
        DSClassificationConfig classificationConfig =classifiedProtectionCache.getClassificationConfigCache(tenantKey);
        if(classificationConfig!=null){
            isOpenClassifiedProtection=classificationConfig.getIsOpenClassification();
        }
        return isOpenClassifiedProtection;
    }

    /**
     * 获取当前用户可设置的密级选项
     */
    @Override
    public List<WeaFormOption> getUserClassificationOption(String tenantKey) {
        // Fills a query with the caller's current language and defers to the query-based overload.
        ClassificationOptionQO qo=new ClassificationOptionQO();
        qo.setTenantKey(tenantKey);
        qo.setLangId(I18nLanguageUtil.getLangId());
        return getUserClassificationOption(qo);
    }

    /**
     * 获取当前用户可设置的密级选项
     */
    @Override
    public List<WeaFormOption> getUserClassificationOption(ClassificationOptionQO qo) {
        List<WeaFormOption> classificationOptions=new ArrayList<WeaFormOption>();
        WeaFormOption weaFormOption=null;
        // A query without a language id falls back to the current request language, so labels
        // below resolve in that language.
        if(Objects.isNull(qo.getLangId())){
            qo.setLangId(I18nLanguageUtil.getLangId());
        }
        List<DSClassification> classifications = new ArrayList<>();
        // The sentinel downgrade flag is set to false before each remote-backed cache read in this
        // class; on RpcException the empty list stays and no options are returned, while a
        // purchase exception only logs a warning.
        try {
            WeaverSentinelContext.setDowngradeType(false);
            classifications=classifiedProtectionCache.getAllUserClassificationLangIdCache(qo.getTenantKey(),true,qo.getLangId());
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }

        // Canceled levels are skipped; each remaining level becomes one option whose value is its
        // secLevel as text.
        for(DSClassification classification:classifications){
            if(classification.getCanceled()!=null&&classification.getCanceled()==true) continue;
            String secLevel=String.valueOf(classification.getSecLevel());
            String labelName=SystemEnv.getHtmlLabelName(classification.getShowNameLabel(),classification.getShowName());
            // A non-empty custom name replaces the localized label.
            if(Util.null2String(classification.getCustomShowName()).length()>0)
                labelName=classification.getCustomShowName();
            weaFormOption=new WeaFormOption(secLevel,labelName);
            classificationOptions.add(weaFormOption);
        }
        return classificationOptions;
    }

    /**
     * 获取当前用户当前可设置的资源密级选项
     */
    @Override
    public List<WeaDSFormOption> getResourceClassificationOption(Long employeeId, String tenantKey) {
        // With no employee given, the logged-in user is used.
        if (employeeId == null) {
            employeeId = UserContext.getCurrentUser().getEmployeeId();
        }
        // The employee's level, or the tenant default when the record has none, or -1 if reading
        // the employee fails.
        Integer userClassification = getUserClassificationCRCCorrect(employeeId);
        return getResourceClassificationOption(userClassification, ClassificationType.USERCLASSIFICATION, tenantKey);
    }

    /**
     * 获取当前用户当前可设置的资源密级选项
     */
    @Override
    public List<WeaDSFormOption> getResourceClassificationOption(Integer secLevel, String tenantKey) {
        return getResourceClassificationOption(secLevel,ClassificationType.USERCLASSIFICATION, tenantKey);
    }

    /**
     * 获取当前用户当前可设置的资源密级选项
     */
    @Override
    public List<WeaDSFormOption> getResourceClassificationOption(Integer secLevel,ClassificationType classificationType, String tenantKey) {
        // All active resource levels in the current language, loaded first because both branches
        // below filter against them.
        List<DSClassification> classifications=classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
        List<WeaDSFormOption> classificationOptions=new ArrayList<WeaDSFormOption>();
        WeaDSFormOption weaFormOption=null;
        String optionalResourceSeclevel="";
        // For a user level the allowed resource levels come from that level's own optional list;
        // for any other type they are every resource level at or above the given number.
        if(ClassificationType.USERCLASSIFICATION.equals(classificationType)){
            if (secLevel == null) {
                // A missing user level is replaced by the tenant's default user level before the
                // lookup.
                secLevel = getInitUserSecretLevel(tenantKey);
            }
            DSClassification userClassificationCache=classifiedProtectionCache.getUserClassificationCache(tenantKey,secLevel);
            if(userClassificationCache!=null){
                optionalResourceSeclevel=userClassificationCache.getOptionalResourceSecLevel();
            }
        } else{
            if (secLevel == null) {
                secLevel = getInitResourceSecretLevel(tenantKey);
            }
            optionalResourceSeclevel="";
            // Builds the list by hand, e.g. resource levels 1, 2, 3 with secLevel 2 give "2,3";
            // canceled levels may enter here but are dropped in the final loop.
            for (Integer i = 0; i < classifications.size(); i++) {
                DSClassification classification = classifications.get(i);
                if (classification.getSecLevel() >= secLevel) {
                    if (optionalResourceSeclevel.length() > 0)
                        optionalResourceSeclevel += ",";
                    optionalResourceSeclevel += classification.getSecLevel();
                }
            }
        }
        // Turns the comma list into a lookup set; an empty list splits into a single empty string,
        // which matches no level, so no option is returned.
        Map<String, Object> optionalResourceSecLevelMap=new HashMap<String, Object>();
        String[] split = optionalResourceSeclevel.split(",");
        for(String s:split){
            optionalResourceSecLevelMap.put(s,s);
        }
        // Keeps only levels that are active, not canceled and in the allowed set, in the order of
        // the cached list.
        for(DSClassification classification:classifications){
            if(classification.getCanceled()!=null&&classification.getCanceled()==true) continue;
            String tmpSecLevel=String.valueOf(classification.getSecLevel());
            if(!optionalResourceSecLevelMap.containsKey(tmpSecLevel)) continue;
            String labelName=SystemEnv.getHtmlLabelName(classification.getShowNameLabel(),classification.getShowName());
            logger.info("showNameLabel:"+classification.getShowNameLabel()+" showName:"+classification.getShowName()+
                    "labelName:"+labelName+" customShowName:"+Util.null2String(classification.getCustomShowName()));
            if(Util.null2String(classification.getCustomShowName()).length()>0)
                labelName=classification.getCustomShowName();
            // Unlike the user options, each entry also carries the default flag and the validity
            // settings the form needs.
            weaFormOption=new WeaDSFormOption(tmpSecLevel,labelName,classification.getIsDefault(),classification.getValidity(),classification.getValidityDefault(),classification.getValidityShowType());
            classificationOptions.add(weaFormOption);
        }
        return classificationOptions;
    }

    /**
     * 获取默认资源密级
     *
     * @param employeeId
     */
    @Override
    public Integer getDefaultResourceSecLevel(Long employeeId, String tenantKey) {
        // The employee is not consulted; the result is the tenant default resource level.
        return getInitResourceSecretLevel(tenantKey);
    }

    /**
     * 废弃接口
     */
    @Override
    @Deprecated
    public Integer getDefaultResourceSecLevel(String tenantKey) {
        return getInitResourceSecretLevel(tenantKey);
    }

    /**
     * 获取最大资源密级
     *
     * @param employeeId
     */
    @Override
    public Integer getMaxResourceSecLevel(Long employeeId, String tenantKey) {
        // Starts from the tenant default, which stays the result when the user level or its cache
        // entry is missing.
        Integer maxResourceSecLevel=getInitResourceSecretLevel(tenantKey);
        if(employeeId==null){
            employeeId= UserContext.getCurrentUser().getEmployeeId();
        }
        Integer userClassification= this.getUserClassificationCRCCorrect(employeeId);
        HrmEmployeeComInfo employeeComInfo=comInfoCache.getCacheById(HrmEmployeeComInfo.class,employeeId);
        // A blank tenant is taken from the employee's own record.
        if(Util.null2String(tenantKey).length()==0){
            tenantKey=employeeComInfo.getTenant_key();
        }

        DSClassification userClassificationCache = classifiedProtectionCache.getUserClassificationCache(tenantKey,userClassification);
        String optionalResourceSeclevel="";
        if(userClassification!=null&&userClassificationCache!= null){
            optionalResourceSeclevel=userClassificationCache.getOptionalResourceSecLevel();
            // Takes the first entry of the optional list, e.g. "2,3,4" gives 2; so the order of
            // that stored list decides the result.
            maxResourceSecLevel=Util.getIntValue(optionalResourceSeclevel.split(",")[0]);
        }
        return maxResourceSecLevel;
    }

    /**
     * 判断某个资源密级是否具有权限
     *
     * @param resourceSeclevel
     * @param employeeId
     */
    @Override
    public boolean hasResourceSeclevelRight(int resourceSeclevel, Long employeeId, String tenantKey) {
        // Level 0 is always allowed, as is any level when the tenant default is 0 (blank tenant or
        // no active resource levels) or when the level equals the tenant default.
        if(resourceSeclevel==0) return true;
        Integer initResourceSecretLevel = getInitResourceSecretLevel(tenantKey);
        if(initResourceSecretLevel==0||initResourceSecretLevel==resourceSeclevel) return true;

        boolean flag=false;
        if(employeeId==null){
            employeeId= UserContext.getCurrentUser().getEmployeeId();
        }
        Integer classification=null;
        // A missing employee becomes an empty record, so its level is null and the tenant default
        // user level is used.
        SimpleEmployee simpleEmployee = Optional.ofNullable(hrmCommonUtil.getSimpleEmployee(employeeId)).orElse(new SimpleEmployee());
        classification = simpleEmployee.getClassification();

        if (classification == null || classification == -1) {
            classification = getInitUserSecretLevel(tenantKey);
        }
        // Without a cache entry for the user level, flag stays false and the level is refused.
        DSClassification userClassificationCache = classifiedProtectionCache.getUserClassificationCache(tenantKey,classification);
        if(userClassificationCache!=null){
            String optionalResourceSecLevel = userClassificationCache.getOptionalResourceSecLevel();
            // Wrapping in commas makes the search match whole entries: ",1,2,12," contains ",2,"
            // but level 1 does not match inside ",12,".
            optionalResourceSecLevel=","+optionalResourceSecLevel+",";
            if(optionalResourceSecLevel.indexOf(","+resourceSeclevel+",")>=0){
                flag=true;
            }
        }
        return flag;
    }

    /**
     * 判断某个资源密级是否具有权限
     *
     * @param resourceSeclevel
     * @param employeeId
     *
     */
    @Override
    public boolean hasResourceSeclevelRight(int resourceSeclevel, Long employeeId, String tenantKey, ClassificationExtendParam classificationExtendParam) {
        // A registered hook for DATASECURITY_CLASSIFICATION_001 gets the first say with the full
        // request and extra parameter.
        DatasecurityWeaHookProcessor hookProcessor = I18nContextUtil.getBean(DatasecurityWeaHookProcessor.class);
        Classification001Response response = hookProcessor.execute(ClassificationWeaHook.DATASECURITY_CLASSIFICATION_001,
                new Classification001Request()
                        .setResourceSecLevel(resourceSeclevel)
                        .setEmployeeId(employeeId)
                        .setTenantKey(tenantKey)
                        .setParam(classificationExtendParam)
                ,Classification001Response.class);
        // Any non-null hook response decides the result; only a null response falls back to the
        // optional-list check.
        if(Objects.nonNull(response)){
            return response.getCheckResult();
        }
        return hasResourceSeclevelRight(resourceSeclevel,employeeId,tenantKey);
    }

    /**
     * 获取资源密级sql判断条件
     *
     * @param tablename
     * @param fieldname
     * @param employeeId
     */
    @Override
    public String getResourceSeclevelRightSql(String tablename, String fieldname, Long employeeId, String tenantKey) {
        // Builds a plain comparison, e.g. table doc, field seclevel and a maximum of 2 give
        // "doc.seclevel>=2"; both names are concatenated unchanged.
        int userSecLevel=getMaxResourceSecLevel(employeeId,tenantKey);
        return tablename+"."+fieldname+">="+userSecLevel;
    }

    /**
     * 获取所有资源密级期限信息
     */
    @Override
    public Map<Integer, Object> getResourceClassificationValidityInfo(String tenantKey) {
        // Maps every active resource level, canceled ones included, to its default validity text;
        // a later entry with the same secLevel overwrites an earlier one.
        Map<Integer, Object> resourceClassificationValidityInfo=new HashMap<Integer, Object>();
        List<DSClassification> classifications=new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            classifications=classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }
        for(DSClassification classification:classifications){
            String validity="";
            // A positive validity label id resolves to localized text with the raw validity as
            // fallback; otherwise the raw value, or "" for null, is used.
            if(classification.getValidityLabel()!=null&&classification.getValidityLabel().intValue()>0) {
                validity=SystemEnv.getHtmlLabelName(classification.getValidityLabel().intValue(),classification.getValidity());
            } else {
                validity=Util.null2String(classification.getValidity());
            }
            resourceClassificationValidityInfo.put(classification.getSecLevel(),validity);
        }
        return resourceClassificationValidityInfo;
    }

    @Override
    public String getResourceValidityShow(Integer seclevel, String validity, String tenantKey) {
        String resourceValidityShow = "";
        DSClassification resourceClassification = null;
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Picks the first active resource level whose number equals seclevel; when none
            // matches, or the read fails, the result stays "".
            resourceClassification=classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId()).stream().filter(dsClassification -> dsClassification.getSecLevel().intValue() == seclevel.intValue()).findFirst().orElse(null);
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }
        if (resourceClassification != null) {
            Integer validityDefault = resourceClassification.getValidityDefault();
            String labelName = SystemEnv.getHtmlLabelName(resourceClassification.getShowNameLabel(), resourceClassification.getShowName());
            String identifier = Util.null2String(resourceClassification.getIdentifier());
            // A blank identifier is shown as ★.
            if("".equals(identifier)) {
                identifier = "★";
            }
            if(Util.null2String(resourceClassification.getCustomShowName()).length()>0) labelName=resourceClassification.getCustomShowName();
            // Validity is appended only when validityDefault is 0 and a validity was passed, e.g.
            // label A, identifier ★, validity 5y give "A★5y"; otherwise just the label.
            if (validityDefault != null && validityDefault == 0 && Util.null2String(validity).length() > 0) {
                resourceValidityShow = labelName + identifier + validity;
            } else {
                resourceValidityShow = labelName;
            }
        }
        return resourceValidityShow;
    }

    @Override
    public List<ValidityShow> getResourceValidityShowList(List<ValidityShow> validityShowList,String tenantKey) {
//        逻辑为getResourceValidityShow方法，但是避免循环查库一次性查完再加工
        List<DSClassification> allResourceClassification=new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            allResourceClassification = classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }
        // Indexes the levels once by secLevel; on a duplicate number the later entry wins, whereas
        // getResourceValidityShow takes the first match.
        Map<Integer, DSClassification> classificationBySecLevel = allResourceClassification.stream().collect(Collectors.toMap(DSClassification::getSecLevel, Function.identity(), (first, second) -> second));
        // Each element is updated in place and the same list is returned; elements whose level is
        // unknown keep their existing display text.
        validityShowList.stream().forEach(validityShow -> {
            DSClassification classification=classificationBySecLevel.get(validityShow.getSecLevel());
            String validity = validityShow.getValidity();
            if (classification != null) {
                Integer validityDefault = classification.getValidityDefault();
                String labelName = SystemEnv.getHtmlLabelName(classification.getShowNameLabel(), classification.getShowName());
                String identifier = Util.null2String(classification.getIdentifier());
                if("".equals(identifier)) {
                    identifier = "★";
                }
                if(Util.null2String(classification.getCustomShowName()).length()>0) {
                    labelName = classification.getCustomShowName();
                }
                if (validityDefault != null && validityDefault == 0 && Util.null2String(validity).length() > 0) {
                    validityShow.setResourceValidityShow(labelName + identifier + validity);
                } else {
                    validityShow.setResourceValidityShow(labelName);
                }
            }
        });
        return validityShowList;
    }

    /**
     * 获取所有开启密级的租户
     *
     */
    @Override
    public List<String> getOpenClassificationTenantKey() {
        List<String> openClassificationTenantKey=new ArrayList<String>();
        List<DSClassificationConfig> classificationConfigs=new ArrayList<DSClassificationConfig>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            // Reads all tenants' configs straight from the remote service, bypassing the
            // per-tenant cache.
            classificationConfigs=dsClassifiedProtectionRemotingService.getAllClassificationConfig();
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }
        // A null remote result is treated like an empty one; only configs with the flag on are
        // collected.
        if(classificationConfigs!=null)
        for(DSClassificationConfig dsClassificationConfig:classificationConfigs){
            if(dsClassificationConfig.getIsOpenClassification()){
                openClassificationTenantKey.add(dsClassificationConfig.getTenantKey());
            }
        }
        return openClassificationTenantKey;
    }

    /**
     * 获取当前租户的默认资源密级
     *
     */
    @Override
    public Integer getInitResourceSecretLevel() {
        // The request's tenant is preferred; the RPC context is used only when that is blank.
        String tenantKey= TenantContext.getCurrentTenantKey();
        if(StringUtils.isBlank(tenantKey)){
            tenantKey= TenantRpcContext.getCurrentTenantKey();
        }
        return this.getInitResourceSecretLevel(tenantKey);
    }

    /**
     * 获取当前租户的默认资源密级
     */
    @Override
    public Integer getInitResourceSecretLevel(Integer seclevel) {
        // The seclevel argument is not used; the tenant is resolved as in the no-argument
        // overload.
        String tenantKey= TenantContext.getCurrentTenantKey();
        if(StringUtils.isBlank(tenantKey)){
            tenantKey= TenantRpcContext.getCurrentTenantKey();
        }
        return this.getInitResourceSecretLevel(tenantKey);
    }

    /**
     * 获取当前租户的默认用户密级
     */
    @Override
    public Integer getInitUserSecretLevel() {
        String tenantKey= TenantContext.getCurrentTenantKey();
        if(StringUtils.isBlank(tenantKey)){
            tenantKey= TenantRpcContext.getCurrentTenantKey();
        }
        return this.getInitUserSecretLevel(tenantKey);
    }

    private Integer getUserClassificationCRCCorrect(Long employeeId) {
        // -1 is kept when the employee cannot be read, for example when the record lookup throws.
        Integer userClassification=-1;
        try {
            HrmEmployeeComInfo hrmEmployeeComInfo=comInfoCache.getCacheById(HrmEmployeeComInfo.class,employeeId);
            String tenantKey = hrmEmployeeComInfo.getTenant_key();
            userClassification=getInitUserSecretLevel(tenantKey);
            // A level stored on the employee overrides the tenant default.
            if(Objects.nonNull(hrmEmployeeComInfo.getClassification())){
                userClassification=hrmEmployeeComInfo.getClassification();
            }
        }catch (Exception e ){
            logger.info(e.getMessage());
        }
        return userClassification;
    }

    @Override
    public Boolean checkUserClassification(Integer userClassification,String tenantKey) {
        // True when any user level of the tenant, canceled or not, has this number; Integer.equals
        // compares values, and a null argument never matches.
        boolean checkUserClassification=false;
        List<DSClassification> classifications = new ArrayList<>();
        try {
            WeaverSentinelContext.setDowngradeType(false);
            classifications = classifiedProtectionCache.getAllUserClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
        } catch (RpcException rpcException) {
        } catch (WeaverPurchaseException purchaseException) {
            logger.warn("未采购数据安全");
        }
        for(DSClassification classification:classifications){
            if(classification.getSecLevel().equals(userClassification)){
                checkUserClassification=true;
            }
        }
        return checkUserClassification;
    }

    @Override
    public Integer getInitUserSecretLevel(String tenantKey) {
        // -1 is returned for a blank tenant, or when the level list is still empty after the
        // refill attempt.
        Integer initUserSecretLevel = -1;
        if(StringUtils.isNotBlank(tenantKey)){
            List<DSClassification> classificationList = classifiedProtectionCache.getAllUserClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
            // An empty cached list for a tenant with protection on triggers one direct remote
            // read.
            if(CollectionUtils.isEmpty(classificationList) && this.isOpenClassifiedProtection(tenantKey)){
                try {
                    classificationList = dsClassifiedProtectionRemotingService.getAllUserClassification(tenantKey,true);
                    // The cached entry is evicted after the remote read so the next cache read can
                    // reload it; the remote list is used for this call only.
                    classifiedProtectionCache.removeAllUserClassificationLangIdCache(tenantKey, true,I18nLanguageUtil.getLangId());
                }catch (Exception e){
                    logger.error("[DSClassifiedProtectionRemotingService.getAllUserClassification] error",e);
                }
            }
            if(CollectionUtils.isNotEmpty(classificationList)){
                // Largest non-canceled secLevel, e.g. levels 1, 2, 3 with 3 canceled give 2; if
                // every level is canceled the result is 0.
                initUserSecretLevel = classificationList.stream().filter(dsClassification -> Objects.isNull(dsClassification.getCanceled()) || !dsClassification.getCanceled()).map(DSClassification::getSecLevel).max(Comparator.comparing(Integer::intValue)).orElse(0);
            }
        }
        return initUserSecretLevel;
    }

    @Override
    public Integer getInitResourceSecretLevel(String tenantKey) {
        // Same steps as the user version, but the fallback for a blank tenant or an empty list is
        // 0 instead of -1, which hasResourceSeclevelRight reads as allow everything.
        Integer initResourceSecretLevel =0;
        if(StringUtils.isNotBlank(tenantKey)){
            List<DSClassification> classificationList = classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
            if(CollectionUtils.isEmpty(classificationList) && this.isOpenClassifiedProtection(tenantKey)){
                try{
                    classificationList = dsClassifiedProtectionRemotingService.getAllResourceClassification(tenantKey,true);
                    classifiedProtectionCache.removeAllResourceClassificationLangIdCache(tenantKey, true,I18nLanguageUtil.getLangId());
                }catch (Exception e){
                    logger.error("[DSClassifiedProtectionRemotingService.getAllResourceClassification] error",e);
                }
            }
            if(CollectionUtils.isNotEmpty(classificationList)){
                initResourceSecretLevel = classificationList.stream().filter(dsClassification -> Objects.isNull(dsClassification.getCanceled()) || !dsClassification.getCanceled()).map(DSClassification::getSecLevel).max(Comparator.comparing(Integer::intValue)).orElse(0);
            }
        }
        return initResourceSecretLevel;
    }

    @Override
    public VerifyClassificationResponse checkClassification(VerifyClassificationRequest request) {
        VerifyClassificationResponse response = new VerifyClassificationResponse();
        Integer secLevel = request.getSecLevel();
        String validity = request.getValidity();
        Long empId = request.getEmpId();
        String tenantKey = request.getTenantKey();
        // Level, employee and tenant are all required; without any of them the response carries
        // only an error message.
        if(Objects.isNull(secLevel) || Objects.isNull(empId) || StringUtils.isBlank(tenantKey)){
            response.setMsg(SystemEnv.getHtmlLabelName(236191L,"请传递正确的参数"));
            return response;
        }
        // Permission is checked before the validity rules, so a refused level never reaches them.
        boolean flag = this.hasResourceSeclevelRight(secLevel, empId, tenantKey);
        if(!flag){
            response.setMsg(SystemEnv.getHtmlLabelName(236192L,"该人员没有对应的资源密级权限"));
            return response;
        }
        // A level the tenant has no entry for (allowed when the tenant has no active resource
        // levels) is read as an empty level: no default validity and no show type.
        DSClassification resourceClassificationCache = Optional.ofNullable(classifiedProtectionCache.getResourceClassificationCache(tenantKey,secLevel)).orElse(new DSClassification());
        // A blank validity takes the level's default validity and the request is updated to carry
        // it.
        if(StringUtils.isBlank(validity)){
            validity= resourceClassificationCache.getValidity();
            request.setValidity(validity);
        }
        Integer validityShowType = resourceClassificationCache.getValidityShowType();
        if(Objects.isNull(validityShowType)){
            // A missing show type is taken as 3, which getShowType maps to hidden, so a blank
            // validity is then accepted.
            validityShowType = 3;
        }
        if(StringUtils.isNotBlank(validity)){
            // Whole-string digits only: "12" is refused while "12 months" passes.
            String regex = "\\d+";
            boolean matches = Pattern.matches(regex, validity);
            if(matches){
                response.setMsg(SystemEnv.getHtmlLabelName(236194L,"保密期限不能是纯数字"));
                return response;
            }
        }
        // Show type 0 (required) needs a validity even after the default was filled in.
        if(validityShowType == 0 && StringUtils.isBlank(validity)){
            response.setMsg(SystemEnv.getHtmlLabelName(236195L,"保密期限不可以为空"));
            return response;
        }
        // The result is set true and the possibly updated request attached only when every check
        // passed.
        response.setRequest(request);
        response.setResult(true);
        return response;
    }
    
    @Override
    public JSONArray getResourceInfo(Long userId, String tenantKey){
    	JSONArray jsonArray = new JSONArray();
    	//获取员工密级
        SimpleEmployee simpleEmployee = Optional.ofNullable(hrmCommonUtil.getSimpleEmployee(userId)).orElse(new SimpleEmployee());
        Integer userClassification = simpleEmployee.getClassification();
        // -1 counts as no level, as in hasResourceSeclevelRight: both fall back to the tenant default.
        if(Objects.isNull(userClassification) || userClassification == -1){
        	userClassification =this.getInitUserSecretLevel(tenantKey);
        }
        //可选密级信息
        DSClassification userClassificationCache=classifiedProtectionCache.getUserClassificationCache(tenantKey, userClassification);
        // The optional list is comma-wrapped for whole-entry matching, as in
        // hasResourceSeclevelRight. Without a user level entry the list is empty and no level is
        // offered, as in getResourceClassificationOption.
        String optionResourceClassification = ","+(userClassificationCache == null ? "" : userClassificationCache.getOptionalResourceSecLevel())+",";
        //资源密级信息
        List<DSClassification> classifications=classifiedProtectionCache.getAllResourceClassificationLangIdCache(tenantKey,true,I18nLanguageUtil.getLangId());
        // Unlike the option methods, canceled levels are listed too and carry a canceled flag.
        if(classifications.size()>0) {
        	for(int i=0;i<classifications.size();i++) {
        		DSClassification classification = classifications.get(i);
                Integer secLevel=classification.getSecLevel();
                // A level is listed when its number appears as a whole entry in the wrapped
                // optional list.
                if(optionResourceClassification.equals("")||optionResourceClassification.indexOf(","+secLevel+",")>=0) {
                	JSONObject jsonObject=new JSONObject();
                	jsonObject.put("id", secLevel + "");
                	//密级展示名称
                	String showName="";
                	if(Util.null2String(classification.getCustomShowName()).length()>0) {
                		showName=classification.getCustomShowName();
                	} else {
                		showName=SystemEnv.getHtmlLabelName(classification.getShowNameLabel(),classification.getShowName());
                	}
                	jsonObject.put("content", showName);
                	//默认保密期限
                	String validity="";
                	// Same validity text rule as getResourceClassificationValidityInfo.
                	if(classification.getValidityLabel()!=null&&classification.getValidityLabel().intValue()>0) {
                		validity=SystemEnv.getHtmlLabelName(classification.getValidityLabel().intValue(),classification.getValidity());
                    } else {
                    	validity=Util.null2String(classification.getValidity());
                    }
                    jsonObject.put("defaultSecretLevelValidity", validity);
                    //保密期限控件默认状态
                    jsonObject.put("secretLevelValidityShowType",getShowType(classification.getValidityShowType(), true));
                    //保密期限是否必输
                    String needValidity = Util.null2String(classification.getValidityDefault());
                    // Validity counts as needed when validityDefault is 0, the same condition
                    // under which getResourceValidityShow appends it.
                    jsonObject.put("needValidity",needValidity.equals("0"));
                    //是否已弃用
                    jsonObject.put("canceled", classification.getCanceled() == null ? false : classification.getCanceled().booleanValue());
                    String identifier = Util.null2String(classification.getIdentifier());
                    if(identifier.equals("")) identifier = "★";
                    jsonObject.put("identifier", identifier);
                	jsonArray.add(jsonObject);
                }
        	}
        }
        return jsonArray;
    }
    
    /**
     * 控件显示状态值
     * @param secretLevelValidityShowType
     * @param stateValue
     */
    private String getShowType(Integer secretLevelValidityShowType, boolean stateValue) {
		// Maps show type 0, 1 and 3 to a state code when stateValue is true, or to a localized
		// name when false; null and every other value, 2 included, give "".
		String showType = "";
		if (secretLevelValidityShowType == null) return "";
		switch (secretLevelValidityShowType) {
			case 0://显示必输
				if(stateValue){//状态值
					showType = "required";
				}else{//显示名称
					showType = SystemEnv.getHtmlLabelName(31329L, "必填");
				}
				break;
			case 1://显示编辑
				if(stateValue){//状态值
					showType = "edit";
				}else{//显示名称
					showType = SystemEnv.getHtmlLabelName(31479L, "编辑");
				}
				break;
			case 3://显示隐藏
				if(stateValue){//状态值
					showType = "hidden";
				}else{//显示名称
					showType = SystemEnv.getHtmlLabelName(107345L, "隐藏");
				}
				break;
			default:
				showType = "";
				break;
		}
		return showType;
	}

}
