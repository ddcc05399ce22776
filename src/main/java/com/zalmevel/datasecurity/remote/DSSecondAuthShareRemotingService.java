package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.DsSecondAuthShare;
import com.zalmevel.datasecurity.entity.EncryptSecondAuth;

import java.util.List;

/**
 * 二次验证分享接口
 */
public interface DSSecondAuthShareRemotingService {
    /**
     * userId and tenantKey scope the lookup.
     */
    DsSecondAuthShare getSecondAuthShare(DsSecondAuthShare dsSecondAuthShare, Long userId, String tenantKey);

    /**
     * 是否需要二次验证
     * @param encryptSecondAuth
     * @param userId
     * @param tenantKey 租户key
     * @return
     */
    boolean isNeedSecondAuth(EncryptSecondAuth encryptSecondAuth, Long userId, String tenantKey);

    /**
     * 批量获取二次验证设置
     * @param userIds
     */
    List<DsSecondAuthShare> getSecondAuthShareByList(List<Long> userIds, String modelId, String fieldCode, Long operateType, String resourceIds);
}
