// Stand-in for the platform's contract-lock settings: cloud address, app key and secret.
package com.zalmevel.teams.domain.safety;

import lombok.Data;

@Data
public class ContractLockDto {

    private String cloudServiceAddr;

    private String companyAppKey;

    private String appKeySecret;
}
