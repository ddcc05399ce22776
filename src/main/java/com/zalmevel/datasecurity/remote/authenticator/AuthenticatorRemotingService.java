package com.zalmevel.datasecurity.remote.authenticator;

/**
 * Source of each employee's OTP secret, looked up by tenant key and employee id.
 */
public interface AuthenticatorRemotingService {

    /**
     * 根据租户key和员工id获取otp动态令牌绑定的密钥
     * @param tenantKey 租户标识
     * @param employeeId 用户id
     * @return otp动态令牌绑定的密钥
     */
    String getAuthenticatorKey(String tenantKey, Long employeeId);
}
