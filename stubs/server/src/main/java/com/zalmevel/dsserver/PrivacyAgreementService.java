// Stand-in for the data-security server's privacy agreements: the tenant's agreements from the
// store's section privacyAgreements.
package com.zalmevel.dsserver;

import com.zalmevel.datasecurity.dto.gdpr.AgreementCondition;
import com.zalmevel.datasecurity.dto.gdpr.AgreementDTO;
import com.zalmevel.datasecurity.remote.gdpr.gdpr.DefaultPrivacyAgreementRemotingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PrivacyAgreementService extends DefaultPrivacyAgreementRemotingService {

    @Autowired
    private DataStore store;

    /**
     * One page of the tenant's agreements whose name holds the searched name: {"total", "data"}.
     */
    @Override
    public Map<String, Object> getBrowserData(AgreementCondition condition) {
        String name = Objects.toString(condition.getAgreementName(), "");
        List<AgreementDTO> found = agreements(condition.getTenantKey()).stream()
                .filter(agreement -> agreement.getName().contains(name)).collect(Collectors.toList());
        Map<String, Object> result = new HashMap<>();
        result.put("total", found.size());
        result.put("data", found.stream().skip((condition.getCurrent() - 1) * condition.getPageSize())
                .limit(condition.getPageSize()).collect(Collectors.toList()));
        return result;
    }

    @Override
    public List<AgreementDTO> getMultBrowserDestData(AgreementCondition condition) {
        return agreements(condition.getTenantKey()).stream()
                .filter(agreement -> condition.getIds().contains(agreement.getId())).collect(Collectors.toList());
    }

    private List<AgreementDTO> agreements(String tenantKey) {
        return store.ofTenant("privacyAgreements", tenantKey)
                .stream().map(row -> row.toJavaObject(AgreementDTO.class)).collect(Collectors.toList());
    }
}
