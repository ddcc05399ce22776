// Stand-in for the platform's safety server: the contract-lock configuration comes from settings, the same for every tenant.
package com.zalmevel.teams.domain.safety;

import com.zalmevel.common.base.entity.result.WeaResult;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class RemoteSafetyServiceImpl implements RemoteSafetyService {

    @Value("${platform.contract-lock.address:}")
    private String address;

    @Value("${platform.contract-lock.app-key:}")
    private String appKey;

    @Value("${platform.contract-lock.app-secret:}")
    private String appSecret;

    /**
     * Without an address the configuration holds no contract-lock settings.
     */
    @Override
    public WeaResult<AuxiliaryConfigDto> querySecondCheckConfig(String tenantKey) {
        AuxiliaryConfigDto config = new AuxiliaryConfigDto();
        if (StringUtils.hasText(address)) {
            ContractLockDto contractLock = new ContractLockDto();
            contractLock.setCloudServiceAddr(address);
            contractLock.setCompanyAppKey(appKey);
            contractLock.setAppKeySecret(appSecret);
            config.setContractLockDto(contractLock);
        }
        return WeaResult.success(config);
    }
}
