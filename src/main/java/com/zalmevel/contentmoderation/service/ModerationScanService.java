package com.zalmevel.contentmoderation.service;

import com.zalmevel.contentmoderation.dto.CheckToolParam;
import com.zalmevel.contentmoderation.dto.ModerationParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanParam;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveScanResult;
import com.zalmevel.datasecurity.entity.sensitive.SensitiveWordBaseSetting;

import java.util.Map;

public interface ModerationScanService {

    /**
     * @param content
     * @param ds      数据源 （eg:OA、E-cology等）
     * @param setting 扫描策略设置
     * @return
     */
    SensitiveScanResult moderationScan(String content, String ds, SensitiveWordBaseSetting setting);

    /**
     * @param content 需要过滤的文本
     * @param ds      数据源 （eg:OA、E-cology等）
     * @return 过滤结果。注意：过滤前后文本长度需要相等
     */
    SensitiveScanResult moderationScanFilter(String content, String ds);

    /**
     * 文本敏感词扫描
     *
     * @param checkToolParam
     * @param checkEnglish
     * @return
     */
    Map moderationScan(CheckToolParam checkToolParam, boolean checkEnglish);


    /**
     * 文本业务入口
     * @param moderationParam
     */
    SensitiveScanResult textModeration(ModerationParam moderationParam);

    /**
     * 根据名单替换敏感
     * @param moderationParam
     */
    void replaceSensitive(ModerationParam moderationParam);


    /**
     * IM 文本业务入口
     */
    void textModeration4IM(ModerationParam moderationParam);

    /**
     * IM 文本业务入口
     */
    void batchTextModeration4IM(ModerationParam moderationParam);

    /**
     * 文件泄密检测
     */
    SensitiveScanResult scanFile4Weaver(SensitiveScanParam sensitiveScanParam);
}
