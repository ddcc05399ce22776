// Stand-in for the platform's hook request.
package com.zalmevel.loom.context.domain;

import java.util.Map;

import lombok.Data;

@Data
public class WeaHookCommonRequest {

    private Map<String, Object> params;
}
