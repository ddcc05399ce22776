// Stand-in for the platform's SimpleEmployee: an employee's id and security level.
package com.zalmevel.teams.domain.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SimpleEmployee {

    private Long id;

    private Integer classification;
}
