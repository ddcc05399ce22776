// Stand-in for the data-security server's OTP binding: the Base32 key an employee bound, from the
// store's section authenticatorKeys.
package com.zalmevel.dsserver;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.datasecurity.remote.authenticator.impl.DefaultAuthenticatorRemotingService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AuthenticatorService extends DefaultAuthenticatorRemotingService {

    @Autowired
    private DataStore store;

    @Override
    public String getAuthenticatorKey(String tenantKey, Long employeeId) {
        return store.list("authenticatorKeys", JSONObject.class, row -> Objects.equals(tenantKey, row.getString("tenantKey"))
                        && Objects.equals(employeeId, row.getLong("employeeId")))
                .stream().findFirst().map(row -> row.getString("key")).orElse(null);
    }
}
