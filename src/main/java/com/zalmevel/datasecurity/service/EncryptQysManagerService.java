package com.zalmevel.datasecurity.service;

import com.zalmevel.datasecurity.entity.EncryptQysAuthManager;
import com.zalmevel.datasecurity.entity.QysAuth;

import java.util.Map;

/**
 * Identity-authentication operations; most take an EncryptQysAuthManager record and return loosely
 * typed maps.
 */
public interface EncryptQysManagerService {

    /**
     * 初始化认证
     *
     * @param record
     * @return
     */
    public Map<String, Object> initAuth(EncryptQysAuthManager record);

    /**
     * 获取身份认证链接
     *
     * @param record
     * @return
     */
    public Map<String, Object> authStatus(EncryptQysAuthManager record);

    /**
     * 查询绑定状态
     *
     * @param record
     * @return
     */
    Boolean queryBind(EncryptQysAuthManager record);

    /**
     * 解绑
     *
     * @param record
     */
    Map<String, Object> unBind(EncryptQysAuthManager record);

    /**
     * 添加1V1校验
     *
     * @param record
     * @return
     */
    Map<String, Object> queryImageVideo(EncryptQysAuthManager record);

    /**
     * 添加1V1校验
     *
     * @param record
     * @return
     */
    public Map<String, Object> initAuthNew(QysAuth record);

    /**
     * Looks up by authId within the tenant given as tenantKey.
     */
    Map<String, Object> getAuthInfo(String authId, String tenantKey);

    Map<String, Object> authStatusNew(EncryptQysAuthManager record);
}
