// Stand-in for the platform's BaseEnvInfoService: the deployment environment from the setting platform.deploy-env.
package com.zalmevel.common.baseserver.info;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BaseEnvInfoService {

    @Value("${platform.deploy-env:}")
    private String deployEnv;

    public String getDeployEnv() {
        return deployEnv;
    }
}
