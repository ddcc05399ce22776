package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.dto.DesensitizationShare;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;

import java.util.List;
import java.util.Map;

/**
 * 产品-数据安全-脱敏分享远程调用
 */
public interface DSDesensitizationShareRemotingService {
    /**
     * 查当前表上是否拥有当前的数据
     * @param encryptFieldConfigs
     * @param mouldCode
     * @return
     */
    List<DesensitizationShare> hasData(List<EncryptFieldConfig> encryptFieldConfigs, String mouldCode);


    /**
     * 判断当前用户是否有权限
     * @param shareId  id值
     * @param shareType  类型值
     * @return
     */
    @Deprecated
    boolean hasPermission(Long shareId, Integer shareType);


    /**
     * 判断当前用户对某个资源是否有权限
     * @param shareId  id值
     * @param userId  用户id
     * @param mouldCode  场景编码
     * @return
     */
    String getPermissionType(Long shareId, Long userId, String mouldCode);

    /**
     * 获取多个用户对某个资源的权限
     * @param userIds 多个用户id
     * @param dataId 资源id
     * @param mouldCode 场景编码
     * @return 结果Map<userId, 权限类型值>，当前支持的权限类型值为：SHARE,ADMIN,SHOW
     */
    Map<Long, String> batchGetPermissionType(List<Long> userIds, Long dataId, String mouldCode);

    /**
     * 批量判断多个资源对当前用户是否脱敏显示
     * @param dataIds 多个资源id
     * @param userId 当前登录用户id
     * @param mouldCode 场景编码
     * @return Map<dataId, 是否脱敏>
     */
    Map<Long, Boolean> batchGetPrivacyType(List<Long> dataIds, Long userId, String mouldCode);
}
