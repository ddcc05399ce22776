/*
 * Declares initialization of ciphertext data for one field configuration, returning a
 * string-to-string map.
 */
package com.zalmevel.datasecurity.service;

import com.zalmevel.datasecurity.entity.EncryptFieldConfig;

import java.util.Map;

public interface EncryptFieldInitService {

    /**
     * 初始化密文数据
     *
     * @param config，当前的配置数据，里边包含数据ID，新租户，老库，以及填充的新租户表
     */
    public Map<String, String> initEncryptFieldData(EncryptFieldConfig config);
}
