/*
 * Checks text for sensitive words and then reports the hits, rewrites the text according to each
 * word's process type, or both. Most methods build a hit list from two sources: the shared
 * all-team searcher from WordSearchCache, and a WordsSearch built on the spot from the tenant's
 * own content map. They then drop hits that isLetterDigit rejects or that isWhiteContent finds in
 * the per-employee whitelist. Tenant settings from DSSensitiveWordBaseSettingCache control the
 * English check, page scanning and per-module switches, and isSass widens the IM scans.
 * moderationScan with settings also queues a log message through AsyncClient. scanFile4Weaver
 * looks for fixed markers in file text and saves a log remotely.
 */
package com.zalmevel.contentmoderation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.zalmevel.common.async.bean.AsyncBean;
import com.zalmevel.common.async.producer.client.AsyncClient;
import com.zalmevel.common.baseserver.info.BaseEnvInfoService;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.hrm.util.HrmContextUtil;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.contentmoderation.cache.DSSensitiveWordBaseSettingCache;
import com.zalmevel.contentmoderation.cache.WordSearchCache;
import com.zalmevel.contentmoderation.dto.CheckToolParam;
import com.zalmevel.contentmoderation.dto.ModerationParam;
import com.zalmevel.contentmoderation.dto.SensitiveContentDTO;
import com.zalmevel.contentmoderation.remote.DSSensitiveLogRemotingService;
import com.zalmevel.contentmoderation.service.ModerationScanService;
import com.zalmevel.contentmoderation.util.FileReaderUtils;
import com.zalmevel.contentmoderation.util.ParamTransferUtil;
import com.zalmevel.contentmoderation.util.Util;
import com.zalmevel.datasecurity.entity.SensitiveMsgDTO;
import com.zalmevel.datasecurity.entity.sensitive.DsSensitiveModelConfig;
import com.zalmevel.datasecurity.entity.sensitive.ResultData;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;
import com.zalmevel.datasecurity.enums.CheckHandleEnums;
import com.zalmevel.datasecurity.enums.SensitiveScanMqType;
import com.zalmevel.datasecurity.enums.SensitiveWordSuperviseType;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.security.context.TenantContext;
import com.zalmevel.teams.security.context.UserContext;
import com.zalmevel.teams.security.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import toolgood.words.WordsSearch;
import toolgood.words.WordsSearchResult;

@Service
public class ModerationScanServiceImpl implements ModerationScanService {

    private static final Logger logger = LoggerFactory.getLogger(ModerationScanService.class);

    /**
     * 处理方式 - 直接删除
     */
    private static String processTypeDel = "2";
    /**
     * 处理方式 - 脱敏显示
     */
    private static String processTypeDesensitization = "3";
    /**
     * 处理方式 - 替换显示
     */
    private static String processTypeReplace = "4";
    /**
     * 脱敏替换内容
     */
    private static String desensitization = "****";

    /**
     * isSass compares the deploy environment with this value. When they are equal, both IM methods
     * force the strong supervise type and scan the all-team words even if the tenant has turned
     * detection off.
     */
    private static String SASS = "public";

    @Autowired
    private WordSearchCache wordSearchCache;

    @Autowired
    private AsyncClient asyncClient;

    @Autowired
    private DSSensitiveWordBaseSettingCache sensitiveWordBaseSettingCache;

    @Autowired
    private BaseEnvInfoService baseEnvInfoService;

    @RpcReference
    private DSSensitiveLogRemotingService dsSensitiveLogRemotingService;

    /**
     * Read as megabytes and multiplied by 1024 * 1024 before it is compared with the file's size,
     * so 5 gives a limit of 5242880. The default 0 turns the size limit off.
     */
    @Value("${weaver.file.size:0}")
    private Integer fileSize;

    /**
     * Used only by isWhiteContent to look up whitelist entries.
     */
    @Autowired
    private BaseCache baseCache;

    @Override
    public SensitiveScanResult moderationScan(String reqParam, String bodyParam, SensitiveWordBaseSetting sensitiveWordBaseSetting) {
        // The tenant comes from the request context first and falls back to the tenant key in the
        // supplied setting only when the context has none.
        String tenantKey = TenantContext.getCurrentTenantKey();
        Long employeeId = HrmContextUtil.getCurrentEmployeeId();
        if (Strings.isNullOrEmpty(tenantKey)) {
            tenantKey = sensitiveWordBaseSetting.getTenantKey();
        }
        SensitiveScanResult sensitiveScanResult = new SensitiveScanResult();
        // Query and body are scanned as one string, so a word split across the boundary can still
        // match. The early 200 return is taken only when both parts are empty strings.
        String scanStr = reqParam + bodyParam;
        if (Strings.isNullOrEmpty(scanStr)) {
            sensitiveScanResult.setSensitiveScanCode(200);
            return sensitiveScanResult;
        }
        String sensitiveWords = "";
        ResultData scanResultData = new ResultData();
        WordsSearch singleWordsSearch = wordSearchCache.getAllTeamSearch(tenantKey);
        // FindAll returns every match of the all-team keywords. This list is then extended with
        // the tenant matches, so one word can show up twice.
        List<WordsSearchResult> wordsSearchResult = singleWordsSearch.FindAll(scanStr);

        // A new searcher is built from the tenant map's keys on every call. It is used only when
        // that map has entries.
        WordsSearch iWords = new WordsSearch();
        Map<String, SensitiveContentDTO> tenantContentMap = wordSearchCache.getTenantContentMap(tenantKey);
        if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
            List<String> tenantContentList = new ArrayList<>(tenantContentMap.keySet());
            iWords.SetKeywords(tenantContentList);
            List<WordsSearchResult> tenantSearchResult = iWords.FindAll(scanStr);
            wordsSearchResult.addAll(tenantSearchResult);
        }
        //是否监测英文字符
        boolean checkEnglish = false;
        if(Objects.nonNull(sensitiveWordBaseSetting)){
            // The English check is on only when the setting's value is exactly 1. When no setting
            // is given it stays off.
            checkEnglish = (sensitiveWordBaseSetting.getCheckEnglish() == 1) ? true : false;
        }
        if (wordsSearchResult.size() > 0) {
            Map<String, SensitiveContentDTO> allTeamContentMap = wordSearchCache.getAllTeamContentMap();
            if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
                // Tenant entries are merged into the all-team map so that the lookup below finds
                // the DTO for a hit from either source. A tenant entry wins when a key exists in
                // both.
                allTeamContentMap.putAll(tenantContentMap);
            }

            // A HashSet so that repeated hits of the same word are collected once.
            Set<SensitiveContentDTO> list = new HashSet<>();
            for (int i = 0; i < wordsSearchResult.size(); i++) {
                // A hit is kept only if isLetterDigit rejects it and the employee has not
                // whitelisted that word.
                if(!isLetterDigit(wordsSearchResult.get(i).MatchKeyword,checkEnglish) && !isWhiteContent(tenantKey,employeeId,wordsSearchResult.get(i).MatchKeyword)){
                    list.add(allTeamContentMap.get(wordsSearchResult.get(i).MatchKeyword));
                }
            }
            // Groups the DTOs by a localized label for their process type: "1" log only, "2"
            // delete, "3" desensitize, "4" replace. Any other value is used as the group key
            // unchanged. Each group's contents are joined with commas. For example, words a and b
            // of type "2" and c of type "3" give {delete label: "a,b", desensitize label: "c"},
            // with the order inside a group following HashSet iteration.
            Map<String, String> map = list.stream().collect(Collectors.groupingBy(sensitive -> {
                String processType = sensitive.getProcessType();
                switch (processType) {
                    case "1":
                        processType = SystemEnv.getHtmlLabelName(101113L, "仅记录日志");
                        break;
                    case "2":
                        processType = SystemEnv.getHtmlLabelName(270903L, "直接删除");
                        break;
                    case "3":
                        processType = SystemEnv.getHtmlLabelName(101856L, "脱敏显示");
                        break;
                    case "4":
                        processType = SystemEnv.getHtmlLabelName(270904L, "替换显示");
                        break;
                    default:
                        break;
                }
                return processType;
            }, Collectors.mapping(SensitiveContentDTO::getContent, Collectors.joining(","))));

            // Turns each group into a {"name": label, "value": words} entry for the result's word
            // list.
            List<Map<String, String>> sensitiveContentList = new ArrayList<>();
            map.forEach((key, value) -> {
                Map<String, String> temp = new HashMap<>();
                temp.put("name", key);
                temp.put("value", value);
                sensitiveContentList.add(temp);
            });
            scanResultData.setSensitiveWordList(sensitiveContentList);
            // The flat word string joins every group's value. Its order follows HashMap iteration,
            // not the order of the hits.
            sensitiveWords = map.values().stream().collect(Collectors.joining(","));
        }
        // The string is non-empty only when at least one hit survived filtering and had content,
        // which is the 401 case.
        if (sensitiveWords.length() > 0) {
            sensitiveScanResult.setSensitiveScanCode(401);
            sensitiveScanResult.setSensitiveScanMsg(SystemEnv.getHtmlLabelName(192875L, "包含敏感信息"));
            scanResultData.setSensitiveWords(sensitiveWords);
            // Strong supervision applies only when the setting's supervise type equals STRONGTYPE.
            // Null or any other value gives weak.
            if (Objects.nonNull(sensitiveWordBaseSetting.getSuperviseType()) && SensitiveWordSuperviseType.STRONGTYPE.equals(sensitiveWordBaseSetting.getSuperviseType())) {
                sensitiveScanResult.setSuperviseType(SensitiveWordSuperviseType.STRONG);
            } else {
                sensitiveScanResult.setSuperviseType(SensitiveWordSuperviseType.WEAK);
            }
            sensitiveScanResult.setData(scanResultData);
            // Needs a servlet request bound to the current thread, because the URI, user and
            // client IP of that request go into the log message.
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String url = request.getRequestURI().toLowerCase();
            User user = UserContext.getCurrentUser();
            Long userId = user.getEmployeeId();
            // The message carries the scan code, message, matched words, raw query and body,
            // current time, user id, lower-cased URI, client IP and tenant.
            SensitiveMsgDTO dataMessage = new SensitiveMsgDTO(sensitiveScanResult.getSensitiveScanCode(), sensitiveScanResult.getSensitiveScanMsg(), sensitiveWords, reqParam, bodyParam, System.currentTimeMillis(),
                    userId, url, this.getIpAddr(request), tenantKey);
            AsyncBean<SensitiveMsgDTO> asyncBean = new AsyncBean<SensitiveMsgDTO>();
            asyncBean.setMessage(dataMessage);
            asyncBean.setQueue(SensitiveScanMqType.SENSITIVESCANLOGQUEUE);
            // The log is sent asynchronously to the scan-log queue. The 401 result is returned
            // without waiting for it.
            asyncClient.send(asyncBean);
            return sensitiveScanResult;
        } else {
            sensitiveScanResult.setSensitiveScanCode(200);
            return sensitiveScanResult;
        }
    }

    @Override
    public SensitiveScanResult moderationScanFilter(String reqParam, String bodyParam) {
        // Only the context tenant is used here; no setting is passed in to fall back on.
        String tenantKey = TenantContext.getCurrentTenantKey();
        Long employeeId = HrmContextUtil.getCurrentEmployeeId();
        SensitiveScanResult sensitiveScanResult = new SensitiveScanResult();
        String scanStr = reqParam + bodyParam;
        if (Strings.isNullOrEmpty(scanStr)) {
            sensitiveScanResult.setSensitiveScanCode(200);
            return sensitiveScanResult;
        }
        ResultData scanResultData = new ResultData();


        // The all-team searcher is fetched even when the tenant key is empty. Tenant words are
        // added only when a key is present.
        WordsSearch singleWordsSearch = wordSearchCache.getAllTeamSearch(tenantKey);
        Map<String, SensitiveContentDTO> allTeamsContentMap = wordSearchCache.getAllTeamContentMap();

        List<WordsSearchResult> wordsSearchResult = singleWordsSearch.FindAll(scanStr);
        Map<String, SensitiveContentDTO> sensitiveKeywordsMap = null;
        if (!Strings.isNullOrEmpty(tenantKey)) {
            WordsSearch iWords = new WordsSearch();
            sensitiveKeywordsMap = wordSearchCache.getTenantContentMap(tenantKey);
            Set<String> tenantContentList = sensitiveKeywordsMap.keySet();
            if (Objects.nonNull(tenantContentList) && tenantContentList.size() > 0) {
                iWords.SetKeywords(new ArrayList<>(tenantContentList));
                List<WordsSearchResult> tenantSearchResult = iWords.FindAll(scanStr);
                wordsSearchResult.addAll(tenantSearchResult);
            }
        }

        // Keeps each matched keyword once, in the order first seen.
        LinkedHashSet<String> sensitiveWordsSet = new LinkedHashSet<String>();

        //是否监测英文字符
        boolean checkEnglish = false;
        if (!Strings.isNullOrEmpty(tenantKey)) {
            // When the tenant has no cached setting, a new default setting object is used, and the
            // English check follows that object's getCheckEnglish value.
            SensitiveWordBaseSetting sensitiveWordBaseSetting = Optional.ofNullable(sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey)).orElse(new SensitiveWordBaseSetting());
            checkEnglish = (sensitiveWordBaseSetting.getCheckEnglish() == 1) ? true : false;
        }

        if (wordsSearchResult.size() > 0) {
            for (int i = 0; i < wordsSearchResult.size(); i++) {
                if(!isLetterDigit(wordsSearchResult.get(i).MatchKeyword,checkEnglish) &&!isWhiteContent(tenantKey,employeeId,wordsSearchResult.get(i).MatchKeyword)){
                    sensitiveWordsSet.add(wordsSearchResult.get(i).MatchKeyword);
                }
            }
            // Each word is looked up in both maps. A word found in the all-team map and the tenant
            // map adds two DTOs.
            List<SensitiveContentDTO> wordsList = new ArrayList<>(sensitiveWordsSet.size());
            for (String word : sensitiveWordsSet) {
                if (Objects.nonNull(allTeamsContentMap.get(word))) {
                    wordsList.add(allTeamsContentMap.get(word));
                }
                if (Objects.nonNull(sensitiveKeywordsMap) && Objects.nonNull(sensitiveKeywordsMap.get(word))) {
                    wordsList.add(sensitiveKeywordsMap.get(word));
                }
            }
            scanResultData.setSensitiveObjNew(wordsList);
        }
        // The 401 result carries only the DTO list. Unlike moderationScan it sets no message and
        // no supervise type and sends no log.
        if (sensitiveWordsSet.size() > 0) {
            sensitiveScanResult.setSensitiveScanCode(401);
            sensitiveScanResult.setData(scanResultData);
            return sensitiveScanResult;
        } else {
            sensitiveScanResult.setSensitiveScanCode(200);
            return sensitiveScanResult;
        }
    }

    @Override
    public Map moderationScan(CheckToolParam checkToolParam, boolean checkEnglish) {
        // The caller's map is edited in place and returned. Values are rewritten and new
        // "<key>_sensitiveWords" entries are added.
        Map<String, String> checkMap = checkToolParam.getContentMap();
        // 租户需要带上才能识别处理方式
        if (Strings.isNullOrEmpty(checkToolParam.getTenantKey())) {
            // Without a tenant, a new empty map is returned instead of the caller's map.
            return new HashMap<>();
        }
        // 处理全租户敏感词
        WordsSearch singleWordsSearch = wordSearchCache.getAllTeamSearch(checkToolParam.getTenantKey());
        // Gets keywords only when the tenant map has entries. It is used in all three branches
        // below.
        WordsSearch iWords = new WordsSearch();
        // 获取用户敏感词配置
        Map<String, SensitiveContentDTO> sensitiveKeywordsMap = wordSearchCache.getTenantContentMap(checkToolParam.getTenantKey());
        Set<String> tenantContentList = sensitiveKeywordsMap.keySet();
        if (Objects.nonNull(tenantContentList) && tenantContentList.size() > 0) {
            iWords.SetKeywords(new ArrayList<>(tenantContentList));
        }
        // Loops over a copy of the keys because the body adds new keys to checkMap, and adding to
        // a live HashMap key set during iteration would fail.
        for (String key : new ArrayList<>(checkMap.keySet())) {
            String val = checkMap.get(key);
            // Null or empty values are left as they are and get no "_sensitiveWords" entry.
            if (Strings.isNullOrEmpty(val)) {
                continue;
            }

            // 前端不传处理方式或传默认 直接取出敏感词处理
            if (Objects.isNull(checkToolParam.getHandleType())
                    || CheckHandleEnums.DEFAULT.equals(checkToolParam.getHandleType())) {

                Map<String, SensitiveContentDTO> allTeamsContentMap = wordSearchCache.getAllTeamContentMap();
                List<WordsSearchResult> wordsSearchResult = singleWordsSearch.FindAll(val);
                wordsSearchResult.addAll(iWords.FindAll(val));
                // Tenant entries override all-team entries with the same key, so a tenant's
                // process type and replacement win.
                allTeamsContentMap.putAll(sensitiveKeywordsMap);

                StringBuilder stringBuilder = new StringBuilder();
                for (WordsSearchResult keyWords : wordsSearchResult) {
                    String word = keyWords.Keyword;

                    // Whitelist entries are not consulted in this method.
                    if(isLetterDigit(word,checkEnglish)){
                        continue;
                    }

                    SensitiveContentDTO sensitiveContent = allTeamsContentMap.get(word);
                    // Hits with no DTO in the merged map are neither replaced nor listed.
                    if (!Strings.isNullOrEmpty(word) && !Objects.isNull(sensitiveContent)) {
                        if (processTypeDel.equals(sensitiveContent.getProcessType())) {
                            // String.replace changes every occurrence, so a later hit for the same
                            // word finds nothing left in the text. Process type "1" or unknown
                            // types leave the text as it is but still list the word.
                            val = val.replace(word, "");
                        } else if (processTypeDesensitization.equals(sensitiveContent.getProcessType())) {
                            val = val.replace(word, desensitization);
                        } else if (processTypeReplace.equals(sensitiveContent.getProcessType())) {
                            val = val.replace(word, sensitiveContent.getReplaceContent());
                        }

                        // Words are de-duplicated against the comma-separated entries already listed.
                        if (!Arrays.asList(stringBuilder.toString().split(",")).contains(word)) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",").append(word);
                            } else {
                                stringBuilder.append(word);
                            }
                        }
                    }
                }
                // For the key "title", the matched words go under "title_sensitiveWords", even
                // when the string is empty.
                checkMap.put(key + "_sensitiveWords", stringBuilder.toString());
                checkMap.put(key, val);
                continue;
            } else if (CheckHandleEnums.DELETE.equals(checkToolParam.getHandleType())) {
                // Each matched character is replaced by a NUL, first for all-team and then for
                // tenant words, and all NULs are then removed. So "xxbadyy" with "bad" becomes
                // "xxyy". A NUL already present in the input is removed as well.
                val = singleWordsSearch.Replace(val, '\0');
                val = iWords.Replace(val, '\0');
                checkMap.put(key, val.replace("\0", ""));
            } else if (CheckHandleEnums.DESENSITIZE.equals(checkToolParam.getHandleType())) {
                // Masks matches with the library's default replacement character and does not
                // check isLetterDigit. Other handle types leave the value unchanged.
                val = singleWordsSearch.Replace(val);
                val = iWords.Replace(val);
                checkMap.put(key, val);
            }
        }

        return checkMap;
    }

    /**
     * 检测并返回监测信息
     */
    @Override
    public SensitiveScanResult textModeration(ModerationParam moderationParam) {
        SensitiveScanResult result = new SensitiveScanResult();
        // Starts as clean (200), so every early return below reports no sensitive content.
        result.setSensitiveScanCode(200);
        JSONObject moderationObject = moderationParam.getModerationObject();
        String content = moderationParam.getContent();
        String tenantKey = moderationParam.getTenantKey();
        String moduleCode = moderationParam.getModuleCode();
        boolean skipSetting = moderationParam.isSkipSetting();
        boolean checkEnglish = false;
        // The employee id from the request takes precedence. The context employee is used only
        // when none is given, and it drives the whitelist lookup.
        Long employeeId = Optional.ofNullable(moderationParam.getEmployeeId()).orElse(HrmContextUtil.getCurrentEmployeeId());
        //未传递租户key,直接结束
        if (StringUtils.isBlank(tenantKey)) {
            return result;
        }
        //无参数
        if (StringUtils.isBlank(content) && (Objects.isNull(moderationObject) || moderationObject.isEmpty())) {
            return result;
        }
        SensitiveWordBaseSetting sensitiveWordBaseSetting = sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey);
        // skipSetting skips the page-scan and module checks and also leaves the English check off.
        // Hits made only of ASCII letters and digits are then ignored.
        if (!skipSetting) {
            // A tenant with no setting, or with page scanning at 0, is reported clean without
            // scanning.
            if (Objects.isNull(sensitiveWordBaseSetting) || sensitiveWordBaseSetting.getPageScan() == 0) {
                return result;
            }
            checkEnglish = sensitiveWordBaseSetting.getCheckEnglish() == 1;
            // With page scan type 1, modules can be switched off. An item code is a comma-wrapped
            // list, so moduleCode "em" matches ",doc,em,". If any config lists the module and is
            // unavailable (0), the scan is skipped. If no config lists it, scanning goes ahead.
            if (StringUtils.isNotBlank(moduleCode) && sensitiveWordBaseSetting.getPageScanType() == 1) {
                //通过moduleCode,获取该模块是否需要监测
                List<DsSensitiveModelConfig> sensitiveModelConfigList = sensitiveWordBaseSettingCache.getSensitiveModelConfig(tenantKey);

                DsSensitiveModelConfig dsSensitiveModelConfig = sensitiveModelConfigList
                        .stream()
                        .filter(sensitiveModelConfig -> {
                            String itemCode = sensitiveModelConfig.getItemCode();
                            return itemCode.indexOf("," + moduleCode + ",") > -1;
                        })
                        .findAny()
                        .orElse(null);
                if (Objects.nonNull(dsSensitiveModelConfig) && dsSensitiveModelConfig.getAvailable() == 0) {
                    return result;
                }
            }
        }
        if (Objects.isNull(moderationObject)) {
            moderationObject = new JSONObject();
        }
        if (StringUtils.isNotBlank(content)) {
            // The plain content is added under a synthetic key so that it is scanned in the same
            // pass as the object's fields.
            moderationObject.put("moderationParamContent", content);
        }
        ParamTransferUtil paramTransferUtil = new ParamTransferUtil();
        // The "param" entry of the converted object is serialized to JSON. Field names are
        // therefore part of the scanned text along with the values.
        Map<String, Object> map = paramTransferUtil.transferParam(moderationObject, "");
        JSONObject newParam = (JSONObject) map.get("param");
        String text = newParam.toJSONString();

        //登录人所有团队敏感词
        WordsSearch allTeamSearch = wordSearchCache.getAllTeamSearch(tenantKey);
        List<WordsSearchResult> allTeamsResult = allTeamSearch.FindAll(text);
        //租户敏感词
        Map<String, SensitiveContentDTO> tenantContentMap = wordSearchCache.getTenantContentMap(tenantKey);
        if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
            List<String> tenantContentList = new ArrayList<>(tenantContentMap.keySet());
            WordsSearch wordsSearch = new WordsSearch();
            wordsSearch.SetKeywords(tenantContentList);
            List<WordsSearchResult> myTeamsResult = wordsSearch.FindAll(text);
            allTeamsResult.addAll(myTeamsResult);
        }
        // A HashSet, so each word is reported once. Their order in the joined string is
        // unspecified.
        Set<String> sensitiveList = new HashSet<>();
        if (allTeamsResult.size() > 0) {
            for (int i = 0; i < allTeamsResult.size(); i++) {
                String keyWord = allTeamsResult.get(i).MatchKeyword;
                if (!isLetterDigit(keyWord, checkEnglish) && !isWhiteContent(tenantKey, employeeId, keyWord)) {
                    sensitiveList.add(keyWord);
                }
            }
        }
        if (sensitiveList.size() > 0) {
            result.setSensitiveScanCode(401);
            result.setSensitiveScanMsg(SystemEnv.getHtmlLabelName(192875L, "包含敏感信息"));
            // Weak when there is no setting or its supervise type is 0, otherwise strong.
            result.setSuperviseType(Objects.isNull(sensitiveWordBaseSetting) || sensitiveWordBaseSetting.getSuperviseType() == 0 ? SensitiveWordSuperviseType.WEAK : SensitiveWordSuperviseType.STRONG);
            ResultData resultData = new ResultData();
            resultData.setSensitiveWords(StringUtils.join(sensitiveList, ","));
            result.setData(resultData);
        }
        return result;
    }

    /**
     * Rewrites matches in place on the request object, using each word's process type. Unlike
     * textModeration, it ignores the page-scan and module settings and reads only the English
     * check.
     */
    @Override
    public void replaceSensitive(ModerationParam moderationParam) {
        JSONObject moderationObject = moderationParam.getModerationObject();
        String content = moderationParam.getContent();
        String tenantKey = moderationParam.getTenantKey();
        boolean checkEnglish = false;
        Long employeeId = Optional.ofNullable(moderationParam.getEmployeeId()).orElse(HrmContextUtil.getCurrentEmployeeId());
        //未传递租户key,直接结束
        if (StringUtils.isBlank(tenantKey)) {
            return;
        }
        //无参数
        if (StringUtils.isBlank(content) && (Objects.isNull(moderationObject) || moderationObject.isEmpty())) {
            return;
        }

        SensitiveWordBaseSetting sensitiveWordBaseSetting = sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey);
        if (Objects.nonNull(sensitiveWordBaseSetting)) {
            checkEnglish = sensitiveWordBaseSetting.getCheckEnglish() == 1;
        }

        if (Objects.isNull(moderationObject)) {
            moderationObject = new JSONObject();
        }
        if (StringUtils.isNotBlank(content)) {
            moderationObject.put("moderationParamContent", content);
        }
        ParamTransferUtil paramTransferUtil = new ParamTransferUtil();
        Map<String, Object> map = paramTransferUtil.transferParam(moderationObject, "");
        JSONObject newParam = (JSONObject) map.get("param");
        // Replacements act on this serialized JSON text, field names included. parseObject later
        // needs the edited text to still be valid JSON.
        String text = newParam.toJSONString();

        //登录人所有团队敏感词
        WordsSearch allTeamSearch = wordSearchCache.getAllTeamSearch(tenantKey);
        Map<String, SensitiveContentDTO> allTeamContentMap = wordSearchCache.getAllTeamContentMap();
        List<WordsSearchResult> allTeamsResult = allTeamSearch.FindAll(text);
        //租户敏感词
        Map<String, SensitiveContentDTO> tenantContentMap = wordSearchCache.getTenantContentMap(tenantKey);
        if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
            List<String> tenantContentList = new ArrayList<>(tenantContentMap.keySet());
            WordsSearch wordsSearch = new WordsSearch();
            wordsSearch.SetKeywords(tenantContentList);
            List<WordsSearchResult> myTeamsResult = wordsSearch.FindAll(text);
            allTeamsResult.addAll(myTeamsResult);
            // Tenant DTOs override all-team DTOs for the same word, so the tenant's process type
            // decides the replacement.
            allTeamContentMap.putAll(tenantContentMap);
        }

        if (allTeamsResult.size() > 0) {
            for (int i = 0; i < allTeamsResult.size(); i++) {
                String keyWord = allTeamsResult.get(i).MatchKeyword;
                if (!isLetterDigit(keyWord, checkEnglish) && !isWhiteContent(tenantKey, employeeId, keyWord)) {
                    SensitiveContentDTO sensitiveContentDTO = allTeamContentMap.get(keyWord);
                    // Type "1" and unknown types leave the text unchanged. Each replace removes
                    // every occurrence of the word at once.
                    if (processTypeDel.equals(sensitiveContentDTO.getProcessType())) {
                        text = text.replace(keyWord, "");
                    } else if (processTypeDesensitization.equals(sensitiveContentDTO.getProcessType())) {
                        text = text.replace(keyWord, desensitization);
                    } else if (processTypeReplace.equals(sensitiveContentDTO.getProcessType())) {
                        text = text.replace(keyWord, sensitiveContentDTO.getReplaceContent());
                    }
                }
            }
        }
        map.put("param", JSONObject.parseObject(text));
        // resetParam receives the edited map together with the original object's JSON, and its
        // result becomes the new moderation object.
        JSONObject jsonObject = paramTransferUtil.resetParam(map, moderationObject.toJSONString());
        // Moves the synthetic key back into the content field and removes it, so the caller sees
        // content and object split as they were passed in.
        if (jsonObject.containsKey("moderationParamContent")) {
            moderationParam.setContent(jsonObject.getString("moderationParamContent"));
            jsonObject.remove("moderationParamContent");
        }
        moderationParam.setModerationObject(jsonObject);
    }

    @Override
    public void textModeration4IM(ModerationParam moderationParam) {
        List<Object> contentList = new ArrayList<>();
        List<Map<String, String>> contentMap = new ArrayList<>();
        String content = moderationParam.getContent();
        String tenantKey = moderationParam.getTenantKey();
        Long employeeId = Optional.ofNullable(moderationParam.getEmployeeId()).orElse(HrmContextUtil.getCurrentEmployeeId());
        boolean checkEnglish = false;
        // Detection starts on and is switched off only by page scan 0 or by a config for the "em"
        // module that is marked unavailable.
        boolean isDetection = true;
        //无参数
        if (StringUtils.isBlank(content) || StringUtils.isBlank(tenantKey)) {
            return;
        }

        // A missing tenant setting is replaced by a default object, so the checks below never see
        // null.
        SensitiveWordBaseSetting sensitiveWordBaseSetting = Optional.ofNullable(sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey)).orElse(new SensitiveWordBaseSetting());
        if (sensitiveWordBaseSetting.getPageScan() == 0) {
            isDetection = false;
        }
        if (isDetection) {
            if (sensitiveWordBaseSetting.getPageScanType() == 1) {
                //获取em模块是否需要监测
                List<DsSensitiveModelConfig> sensitiveModelConfigList = sensitiveWordBaseSettingCache.getSensitiveModelConfig(tenantKey);
                if (CollectionUtils.isNotEmpty(sensitiveModelConfigList)) {
                    DsSensitiveModelConfig dsSensitiveModelConfig = sensitiveModelConfigList.stream().filter(sensitiveModelConfig -> {
                        String itemCode = Util.null2String(sensitiveModelConfig.getItemCode());
                        return itemCode.indexOf(",em,") > -1;

                    }).findAny().orElse(null);
                    if (Objects.nonNull(dsSensitiveModelConfig) && dsSensitiveModelConfig.getAvailable() == 0) {
                        isDetection = false;
                    }
                }
            }
        }
        // In SaaS the supervise type is always strong. Elsewhere it is copied from the tenant
        // setting, which may be the default object's value.
        if (isSass()) {
            moderationParam.setSuperviseType(SensitiveWordSuperviseType.STRONGTYPE);
        } else {
            moderationParam.setSuperviseType(sensitiveWordBaseSetting.getSuperviseType());
        }
        // SaaS always scans the all-team words. Tenant words and the English check are added only
        // when detection is on, so in SaaS with detection off the English check stays false.
        if (isSass() || isDetection) {
            //登录人所有团队敏感词
            WordsSearch allTeamSearch = wordSearchCache.getAllTeamSearch(tenantKey);
            Map<String, SensitiveContentDTO> allTeamContentMap = wordSearchCache.getAllTeamContentMap();
            List<WordsSearchResult> allTeamsResult = allTeamSearch.FindAll(content);
            if (isDetection) {
                checkEnglish = sensitiveWordBaseSetting.getCheckEnglish() == 1;
                //租户敏感词
                Map<String, SensitiveContentDTO> tenantContentMap = wordSearchCache.getTenantContentMap(tenantKey);
                if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
                    List<String> tenantContentList = new ArrayList<>(tenantContentMap.keySet());
                    WordsSearch wordsSearch = new WordsSearch();
                    wordsSearch.SetKeywords(tenantContentList);
                    List<WordsSearchResult> myTeamsResult = wordsSearch.FindAll(content);
                    allTeamsResult.addAll(myTeamsResult);
                    allTeamContentMap.putAll(tenantContentMap);
                }
            }
            if (CollectionUtils.isNotEmpty(allTeamsResult)) {
                List<SensitiveContentDTO> contentDTOList = new ArrayList<>();
                for (WordsSearchResult wordsSearchResult : allTeamsResult) {
                    String keyword = wordsSearchResult.MatchKeyword;
                    if (!isLetterDigit(keyword, checkEnglish) && !isWhiteContent(tenantKey, employeeId, keyword)) {
                        SensitiveContentDTO sensitiveContentDTO = allTeamContentMap.get(keyword);
                        // Each process type is applied to the content with String.replace, so all
                        // occurrences of the word change at once.
                        if (processTypeDel.equals(sensitiveContentDTO.getProcessType())) {
                            content = content.replace(keyword, "");
                        } else if (processTypeDesensitization.equals(sensitiveContentDTO.getProcessType())) {
                            content = content.replace(keyword, desensitization);
                        } else if (processTypeReplace.equals(sensitiveContentDTO.getProcessType())) {
                            content = content.replace(keyword, sensitiveContentDTO.getReplaceContent());
                        }
                        // contentList and contentDTOList grow together and record each surviving
                        // keyword once, in first-seen order.
                        if (!contentList.contains(keyword)) {
                            contentDTOList.add(sensitiveContentDTO);
                            contentList.add(keyword);
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(contentDTOList)) {
                    // Builds the same label-to-words grouping as moderationScan, but from the
                    // first DTO of each surviving keyword.
                    Map<String, String> map = contentDTOList.stream().collect(Collectors.groupingBy(sensitive -> {
                        String processType = sensitive.getProcessType();
                        switch (processType) {
                            case "1":
                                processType = SystemEnv.getHtmlLabelName(101113L, "仅记录日志");
                                break;
                            case "2":
                                processType = SystemEnv.getHtmlLabelName(270903L, "直接删除");
                                break;
                            case "3":
                                processType = SystemEnv.getHtmlLabelName(101856L, "脱敏显示");
                                break;
                            case "4":
                                processType = SystemEnv.getHtmlLabelName(270904L, "替换显示");
                                break;
                            default:
                                break;
                        }
                        return processType;
                    }, Collectors.mapping(SensitiveContentDTO::getContent, Collectors.joining(","))));

                    map.forEach((key, value) -> {
                        Map<String, String> temp = new HashMap<>();
                        temp.put("name", key);
                        temp.put("value", value);
                        contentMap.add(temp);
                    });
                }
            }
            // The rewritten content, keywords and grouping are written back only when at least one
            // keyword survived. Otherwise only the supervise type changes.
            if (CollectionUtils.isNotEmpty(contentList)) {
                moderationParam.setContent(content);
                moderationParam.setContentList(contentList);
                moderationParam.setContentMap(contentMap);
            }
        }
    }

    @Override
    public void batchTextModeration4IM(ModerationParam moderationParam) {
        List<List<String>> contentsList = new ArrayList<>();
        List<List<Map<String, String>>> contentsMap = new ArrayList<>();
        // The caller's list must be mutable, because each entry is overwritten with its rewritten
        // text.
        List<String> contents = moderationParam.getContents();
        String tenantKey = moderationParam.getTenantKey();
        Long employeeId = Optional.ofNullable(moderationParam.getEmployeeId()).orElse(HrmContextUtil.getCurrentEmployeeId());
        boolean checkEnglish = false;
        boolean isDetection = true;
        //无参数
        if (CollectionUtils.isEmpty(contents) || StringUtils.isBlank(tenantKey)) {
            return;
        }

        SensitiveWordBaseSetting sensitiveWordBaseSetting = Optional.ofNullable(sensitiveWordBaseSettingCache.getSensitiveWordBaseSetting(tenantKey)).orElse(new SensitiveWordBaseSetting());
        if (sensitiveWordBaseSetting.getPageScan() == 0) {
            isDetection = false;
        }
        if (isDetection) {
            if (sensitiveWordBaseSetting.getPageScanType() == 1) {
                //获取em模块是否需要监测
                List<DsSensitiveModelConfig> sensitiveModelConfigList = sensitiveWordBaseSettingCache.getSensitiveModelConfig(tenantKey);
                if (CollectionUtils.isNotEmpty(sensitiveModelConfigList)) {
                    DsSensitiveModelConfig dsSensitiveModelConfig = sensitiveModelConfigList.stream().filter(sensitiveModelConfig -> {
                        String itemCode = Util.null2String(sensitiveModelConfig.getItemCode());
                        return itemCode.indexOf(",em,") > -1;

                    }).findAny().orElse(null);
                    if (Objects.nonNull(dsSensitiveModelConfig) && dsSensitiveModelConfig.getAvailable() == 0) {
                        isDetection = false;
                    }
                }
            }
        }
        if (isSass()) {
            moderationParam.setSuperviseType(SensitiveWordSuperviseType.STRONGTYPE);
        } else {
            moderationParam.setSuperviseType(sensitiveWordBaseSetting.getSuperviseType());
        }
        if (isSass() || isDetection) {
            //所有团队敏感词
            Map<String, SensitiveContentDTO> allTeamContentMap = wordSearchCache.getTenantContentMap("all_teams");
            if (isDetection) {
                checkEnglish = sensitiveWordBaseSetting.getCheckEnglish() == 1;
                //租户敏感词
                Map<String, SensitiveContentDTO> tenantContentMap = wordSearchCache.getTenantContentMap(tenantKey);
                if (Objects.nonNull(tenantContentMap) && !tenantContentMap.isEmpty()) {
                    // Tenant words are merged in only when detection is on. A tenant entry
                    // overrides an all-team entry for the same word.
                    allTeamContentMap.putAll(tenantContentMap);
                }
            }
            // If the merged map is empty, no content is scanned and the result lists below are set
            // empty.
            if (Objects.nonNull(allTeamContentMap) && !allTeamContentMap.isEmpty()) {
                List<String> sensitiveContentList = new ArrayList<>(allTeamContentMap.keySet());
                WordsSearch wordsSearch = new WordsSearch();
                wordsSearch.SetKeywords(sensitiveContentList);
                // Each content adds exactly one entry to contentsList and contentsMap, an empty
                // one when there are no hits. Index i in both lists therefore matches index i in
                // contents.
                for (int i = 0; i < contents.size(); i++) {
                    String content = contents.get(i);
                    List<WordsSearchResult> results = wordsSearch.FindAll(content);
                    List<String> list = new ArrayList<>();
                    List<Map<String, String>> contentMap = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(results)) {
                        List<SensitiveContentDTO> contentDTOList = new ArrayList<>();
                        for (WordsSearchResult wordsSearchResult : results) {
                            String keyword = wordsSearchResult.MatchKeyword;
                            if (!isLetterDigit(keyword, checkEnglish) && !isWhiteContent(tenantKey, employeeId, keyword)) {
                                SensitiveContentDTO sensitiveContentDTO = allTeamContentMap.get(keyword);
                                if (processTypeDel.equals(sensitiveContentDTO.getProcessType())) {
                                    content = content.replace(keyword, "");
                                } else if (processTypeDesensitization.equals(sensitiveContentDTO.getProcessType())) {
                                    content = content.replace(keyword, desensitization);
                                } else if (processTypeReplace.equals(sensitiveContentDTO.getProcessType())) {
                                    content = content.replace(keyword, sensitiveContentDTO.getReplaceContent());
                                }
                                // list records each keyword once per content, so the DTO list and
                                // the grouping below have no repeats for that content.
                                if (!list.contains(keyword)) {
                                    contentDTOList.add(sensitiveContentDTO);
                                    list.add(keyword);
                                }
                            }
                        }
                        if (CollectionUtils.isNotEmpty(contentDTOList)) {
                            // Set to true as soon as any content has a surviving hit. Nothing here
                            // resets it to false.
                            moderationParam.setHasSensitive(true);
                            Map<String, String> map = contentDTOList.stream().collect(Collectors.groupingBy(sensitive -> {
                                String processType = sensitive.getProcessType();
                                switch (processType) {
                                    case "1":
                                        processType = SystemEnv.getHtmlLabelName(101113L, "仅记录日志");
                                        break;
                                    case "2":
                                        processType = SystemEnv.getHtmlLabelName(270903L, "直接删除");
                                        break;
                                    case "3":
                                        processType = SystemEnv.getHtmlLabelName(101856L, "脱敏显示");
                                        break;
                                    case "4":
                                        processType = SystemEnv.getHtmlLabelName(270904L, "替换显示");
                                        break;
                                    default:
                                        break;
                                }
                                return processType;
                            }, Collectors.mapping(SensitiveContentDTO::getContent, Collectors.joining(","))));

                            map.forEach((key, value) -> {
                                Map<String, String> temp = new HashMap<>();
                                temp.put("name", key);
                                temp.put("value", value);
                                contentMap.add(temp);
                            });
                        }
                    }
                    // The entry is overwritten even when nothing changed, so contents stays in its
                    // original order.
                    contents.set(i, content);
                    contentsList.add(list);
                    contentsMap.add(contentMap);
                }
            }

            moderationParam.setContentsList(contentsList);
            moderationParam.setContentsMap(contentsMap);
        }
    }

    @Override
    public SensitiveScanResult scanFile4Weaver(SensitiveScanParam sensitiveScanParam) {
        SensitiveScanResult sensitiveScanResult = new SensitiveScanResult();
        sensitiveScanResult.setSensitiveScanCode(200);
        // The result always carries the request's file id, and is 200 until a marker is found.
        sensitiveScanResult.setFileId(sensitiveScanParam.getFielId());
        try {
            // A file larger than the configured limit is reported clean and not read.
            if (Objects.nonNull(fileSize) && fileSize != 0 && sensitiveScanParam.getFileSize() > fileSize * 1024 * 1024) {
                return sensitiveScanResult;
            }

            String content = "";
            // Only one source is read, in this order: load link, then inputStream, then is. A read
            // failure is reported as clean without being logged.
            try {
                if (sensitiveScanParam.getLoadLink() != null) {
                    content = FileReaderUtils.getContent(sensitiveScanParam.getLoadLink(), sensitiveScanParam.getStreamType());
                } else if (sensitiveScanParam.getInputStream() != null) {
                    content = FileReaderUtils.getContent(sensitiveScanParam.getInputStream(), sensitiveScanParam.getStreamType());
                } else if (sensitiveScanParam.getIs() != null) {
                    content = FileReaderUtils.getContent(sensitiveScanParam.getIs(), sensitiveScanParam.getStreamType());
                }
            } catch (Exception ex) {
                return sensitiveScanResult;
            }
            // The file name is appended so that markers in the name are found too.
            content = content + sensitiveScanParam.getFileName();
            if (StringUtils.isBlank(content)) {
                return sensitiveScanResult;
            }

            String sensitiveWords = "";
            List<String> wordList = new ArrayList<>();
            if (content.length() > 0) {
                WordsSearch wordsSearch = new WordsSearch();
                // A fixed list of four markers. Each longer one starts with a shorter one, so text
                // containing "机密★20年" yields hits for both "机密★" and "机密★20年".
                List<String> sensitiveContentList = Arrays.asList("机密★", "秘密★", "机密★20年", "秘密★10年");
                wordsSearch.SetKeywords(sensitiveContentList);
                List<WordsSearchResult> wordsSearchResult = wordsSearch.FindAll(content);
                if (wordsSearchResult.size() > 0) {
                    LinkedHashSet<String> sensitiveWordsSet = new LinkedHashSet<String>();
                    for (int i = 0; i < wordsSearchResult.size(); i++) {
                        WordsSearchResult result = wordsSearchResult.get(i);
                        sensitiveWordsSet.add(wordsSearchResult.get(i).MatchKeyword);
                        // Takes up to 100 characters on each side of the hit, clamped to the text.
                        // End is treated as inclusive, hence the +1. For a hit at 50–52 in a
                        // 300-character text, this gives substring(0, 153).
                        int start = result.Start - 100;
                        if (start < 0) {
                            start = 0;
                        }
                        int end = result.End + 1 + 100;
                        if (end > content.length()) {
                            end = content.length();
                        }
                        // One snippet is added per hit, not per distinct word, so overlapping
                        // markers add several snippets.
                        wordList.add(content.substring(start, end));
                    }
                    // The marker string lists each distinct marker once, in first-seen order.
                    sensitiveWords = StringUtils.join(sensitiveWordsSet.toArray(), ",");
                }
            }

            if (sensitiveWords.length() > 0) {
                // The result is built before the log is saved, so a failure there falls through to
                // the outer catch and still returns 401.
                sensitiveScanResult.setSensitiveScanCode(401);
                ResultData scanResultData = new ResultData();
                scanResultData.setWordList(wordList);
                scanResultData.setSensitiveWords(sensitiveWords);
                sensitiveScanResult.setSensitiveData(scanResultData);
                dsSensitiveLogRemotingService.saveFileLog(sensitiveScanParam, sensitiveWords);
            }
            return sensitiveScanResult;
        } catch (Exception ex) {
            // Any other failure, including one from saving the log, is logged and returns the
            // result built so far.
            logger.error("自用检测异常", ex);
            return sensitiveScanResult;
        }
    }

    /**
     * 白名单判断
     */
    private Boolean isWhiteContent(String tenantKey, Long employeeId, String content) {
        // The whitelist is kept per employee and per word: region "DATASECURITY", key
        // "SENSITIVE_WHITELIST:" plus the lower-cased tenant key, field employee id, "_" and the
        // word. For tenant "T1", employee 42 and word "abc" the lookup is key
        // "SENSITIVE_WHITELIST:t1", field "42_abc". Any non-null cached value counts as
        // whitelisted. A null tenantKey finds no entry.
        Object object = baseCache.get("DATASECURITY", "SENSITIVE_WHITELIST:" + StringUtils.lowerCase(tenantKey), employeeId + "_" + content);
        return Objects.nonNull(object);
    }

    /**
     * 判断字符串是否都是字母和数字，flag为true时只判断是否都是数字
     * @param str  要判断的字符串
     * @param checkEnglish 是否监测英文字符
     */
    public static boolean isLetterDigit(String str,boolean checkEnglish) {
        // Callers treat true as "ignore this hit". With checkEnglish off, "abc123" is ignored but
        // "机密" is kept. With it on, only all-digit words such as "123" are ignored and "abc" is
        // kept.
        String regex = "";
        if(checkEnglish){
            regex = "[0-9]\\d*";
        }else{
            regex = "^[a-z0-9A-Z]+$";
        }
        return str.matches(regex);
    }

    /*获取ip */
    public static String getIpAddr(HttpServletRequest request) {
        // Tries the forwarding headers in order and moves to the next when a value is null, empty
        // or "unknown". The socket's remote address is the last resort.
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        // 对于通过多个代理的情况，第一个IP为客户端真实IP,多个IP按照','分割
        if (ip.indexOf(",") >= 0) {
            // For example, "client, proxy1" gives "client", cut just before the first comma.
            ip = ip.substring(0, ip.indexOf(","));
        }
        return ip;
    }

    public boolean isSass() {
        // True only when the deploy environment is exactly "public".
        return StringUtils.equals(SASS, baseEnvInfoService.getDeployEnv());
    }
}
