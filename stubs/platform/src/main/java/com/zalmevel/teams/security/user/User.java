// Stand-in for the platform's signed-in User.
package com.zalmevel.teams.security.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class User {

    private Long employeeId;

    private String tenantKey;
}
