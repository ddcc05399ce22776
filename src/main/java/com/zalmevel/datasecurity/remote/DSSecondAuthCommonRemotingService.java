/*
 * Single-method contract mapping an id and a tenant key to another Long id.
 */
package com.zalmevel.datasecurity.remote;

/**
 * 二次验证公共接口
 */
public interface DSSecondAuthCommonRemotingService {
    Long getRealTargetId(Long id, String tenantKey);
}
