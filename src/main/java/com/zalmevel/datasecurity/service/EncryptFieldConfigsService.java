package com.zalmevel.datasecurity.service;

import com.zalmevel.datasecurity.dto.EncryptFieldConfigQO;
import com.zalmevel.datasecurity.entity.EncryptFieldConfig;

import java.util.List;

/**
 * 新建流程配置服务
 *
 */
public interface EncryptFieldConfigsService {

    /**
     * 根据条件获取加密字段配置
     *
     * @param encryptFieldConfigQO
     * @return
     */
    List<EncryptFieldConfig> getEncryptFieldConfigs(EncryptFieldConfigQO encryptFieldConfigQO);

}
