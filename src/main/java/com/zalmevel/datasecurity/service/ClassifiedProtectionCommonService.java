package com.zalmevel.datasecurity.service;

import com.alibaba.fastjson.JSONArray;
import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.datasecurity.dto.ClassificationOptionQO;
import com.zalmevel.datasecurity.dto.ValidityShow;
import com.zalmevel.datasecurity.dto.classification.ClassificationExtendParam;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationRequest;
import com.zalmevel.datasecurity.dto.classification.VerifyClassificationResponse;
import com.zalmevel.datasecurity.entity.WeaDSFormOption;
import com.zalmevel.datasecurity.enums.ClassificationType;

import java.util.List;
import java.util.Map;

/**
 * 分级保护通用服务
 *
 */
public interface ClassifiedProtectionCommonService {

    /**
     * 当前租户下是否开启了分级保护
     *
     * @param tenantKey 租户标识
     * @return 开启了分级保护返回true，否则返回false
     */
    boolean isOpenClassifiedProtection(String tenantKey);

    /**
     * 获取用户维度的密级日期有效性的选项
     *
     * @param tenantKey  租户信息
     * @return 日期有效性的选项
     */
    List<WeaFormOption> getUserClassificationOption(String tenantKey);

    /**
     * 获取用户维度的密级日期有效性的选项
     *
     * @param classificationOptionQO 密级查询入参
     * @return 日期有效性的选项
     */
    List<WeaFormOption> getUserClassificationOption(ClassificationOptionQO classificationOptionQO);

    /**
     * 获取资源维度的密级选项
     *
     * @param employeeId 用户id
     * @param tenantKey  租户信息
     * @return 密级选项
     */
    List<WeaDSFormOption> getResourceClassificationOption(Long employeeId, String tenantKey);

    /**
     * 获取资源维度的密级选项
     *
     * @param secLevel  用户密级
     * @param tenantKey 租户信息
     * @return 密级选项
     */
    List<WeaDSFormOption> getResourceClassificationOption(Integer secLevel, String tenantKey);

    /**
     * 获取资源维度的密级选项
     *
     * @param secLevel           密级
     * @param classificationType 密级类型
     * @param tenantKey          租户信息
     * @return 密级选项
     */
    List<WeaDSFormOption> getResourceClassificationOption(Integer secLevel, ClassificationType classificationType, String tenantKey);

    /**
     * 获取资源维度的默认密级
     * 若配置了默认密级，返回默认密级，否则不返回
     *
     * @param tenantKey  租户信息
     * @return 默认资源密级
     */
    Integer getDefaultResourceSecLevel(String tenantKey);

    /**
     * 获取资源维度的默认密级
     * 若配置了默认密级，返回默认密级，否则返回大于等于设计时密级的最小密级
     *
     * @param employeeId 用户id
     * @param tenantKey  租户信息
     * @return 默认资源密级
     */
    Integer getDefaultResourceSecLevel(Long employeeId, String tenantKey);

    /**
     * 获取资源维度的最大可分配密级
     *
     * @param employeeId 用户id
     * @param tenantKey  租户信息
     * @return 最大可用资源密级
     */
    Integer getMaxResourceSecLevel(Long employeeId, String tenantKey);

    /**
     * 判断用户对某资源是否有对应的密级权限
     *
     * @param secLevel   资源密级
     * @param employeeId 用户id
     * @return 有对应的密级权限返回true，否则返回false
     */
    boolean hasResourceSeclevelRight(int secLevel, Long employeeId, String tenantKey);


    /**
     * 判断用户对某资源是否有对应的密级权限
     *
     * @param secLevel    资源密级
     * @param employeeId  用户id
     * @param tenantKey   租户信息
     * @return 有对应的密级权限返回true，否则返回false
     */
    boolean hasResourceSeclevelRight(int secLevel, Long employeeId, String tenantKey, ClassificationExtendParam classificationExtendParam);

    /**
     * 获取资源密级查询sql的条件
     *
     * @param tablename  表名
     * @param fieldname  密级字段名
     * @param employeeId 用户id
     * @param tenantKey  租户信息
     * @return sql条件
     */
    String getResourceSeclevelRightSql(String tablename, String fieldname, Long employeeId, String tenantKey);

    /**
     * 获取资源维度的密级的日期有效性
     *
     * @param tenantKey 租户信息
     * @return 日期有效性的Map
     */
    Map<Integer, Object> getResourceClassificationValidityInfo(String tenantKey);

    /**
     * 获取资源维度的密级的日期有效性描述
     *
     * @param seclevel      资源密级
     * @param validity      日期有效性
     * @param tenantKey     租户信息
     * @return 日期有效性描述
     */
    String getResourceValidityShow(Integer seclevel, String validity, String tenantKey);

    /**
     * 获取资源维度的密级的日期有效性描述
     *
     * @param resourceInfos 资源信息列表
     * @param tenantKey     租户信息
     * @return 日期有效性描述
     */
    List<ValidityShow> getResourceValidityShowList(List<ValidityShow> resourceInfos, String tenantKey);

    /**
     * 获取已启用分级保护的租户列表
     *
     * @return 已启用分级保护的租户列表
     */
    List<String> getOpenClassificationTenantKey();

    /**
     * 取当前应用的默认设计密级
     *
     * @return 默认设计密级
     */
    Integer getInitResourceSecretLevel();

    /**
     * 根据设计时密级int值，获取初始的设计密级，如果设计时密级不存在，尝试获取默认的设计密级
     *
     * @return 初始的设计密级
     */
    Integer getInitResourceSecretLevel(Integer seclevel);

    /**
     * 取当前应用的默认用户密级
     *
     * @return 默认用户密级
     */
    Integer getInitUserSecretLevel();

    /**
     * 是否启用了分级
     *
     * @param userClassification 用户密级
     * @param tenantKey 租户标识
     * @return 是否启用
     */
    Boolean checkUserClassification(Integer userClassification, String tenantKey);

    /**
     * 取指定租户下的默认用户密级
     *
     * @return 默认用户密级
     */
    Integer getInitUserSecretLevel(String tenantKey);

    /**
     * 取指定租户下的默认设计密级
     *
     * @return 默认设计密级
     */
    Integer getInitResourceSecretLevel(String tenantKey);

    /**
     * 校验资源密级
     * */
    VerifyClassificationResponse checkClassification(VerifyClassificationRequest request);
    /**
     * 获取item信息
     * @param userId 用户id
     * @param tenantKey 租户信息
     * */
    JSONArray getResourceInfo(Long userId, String tenantKey);
}
