// Stand-in for the platform's hook response.
package com.zalmevel.loom.context.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeaHookResponse {

    private Object result;
}
