/*
 * Declares the remote operations for privacy agreements: fetching agreement documents as a map or
 * as a list, listing the agreements configured to need consent, and recording signing and consent,
 * each driven by one AgreementCondition.
 */
package com.zalmevel.datasecurity.remote.gdpr;

import com.zalmevel.datasecurity.dto.gdpr.AgreementCondition;
import com.zalmevel.datasecurity.dto.gdpr.AgreementDTO;

import java.util.List;
import java.util.Map;

public interface PrivacyAgreementRemotingService {
    /**
     * 获取协议单据
     */
    Map<String, Object> getBrowserData(AgreementCondition condition);

    /**
     * 获取协议单据
     */
    List<AgreementDTO> getMultBrowserDestData(AgreementCondition condition);

    /**
     * 获取跟隐私协议维护配置的所有需要同意的协议
     */
    List<AgreementDTO> getAgreement(AgreementCondition condition);

    /**
     * 记录协议签署和同意
     */
    void signAgreement(AgreementCondition condition);

}
