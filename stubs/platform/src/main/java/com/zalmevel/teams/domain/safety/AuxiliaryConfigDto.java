// Stand-in for the platform's second-check configuration.
package com.zalmevel.teams.domain.safety;

import lombok.Data;

@Data
public class AuxiliaryConfigDto {

    private ContractLockDto contractLockDto;
}
