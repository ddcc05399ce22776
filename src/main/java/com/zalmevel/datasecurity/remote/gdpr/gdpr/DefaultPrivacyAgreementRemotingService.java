/*
 * Implements the privacy agreement operations without doing any work: each query method returns
 * null rather than data or an empty collection, and signing returns without recording anything, so
 * callers must handle null results.
 */
package com.zalmevel.datasecurity.remote.gdpr.gdpr;

import com.zalmevel.datasecurity.dto.gdpr.AgreementCondition;
import com.zalmevel.datasecurity.dto.gdpr.AgreementDTO;
import com.zalmevel.datasecurity.remote.gdpr.PrivacyAgreementRemotingService;

import java.util.List;
import java.util.Map;

public class DefaultPrivacyAgreementRemotingService implements PrivacyAgreementRemotingService {
    @Override
    public Map<String, Object> getBrowserData(AgreementCondition condition) {
        return null;
    }

    @Override
    public List<AgreementDTO> getMultBrowserDestData(AgreementCondition condition) {
        return null;
    }

    @Override
    public List<AgreementDTO> getAgreement(AgreementCondition condition) {
        return null;
    }

    @Override
    public void signAgreement(AgreementCondition condition) {

    }
}
