package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.SensitiveWordApproveTO;

/**
 * 敏感词审批远程调用
 */
public interface DSSensitiveApproveRemotingService {


    /**
     * 发起发布敏感词请求
     * @param sensitiveWordApproveTO
     */
    void addSensitiveContent(SensitiveWordApproveTO sensitiveWordApproveTO);


}
