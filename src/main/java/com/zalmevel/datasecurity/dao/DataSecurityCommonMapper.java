package com.zalmevel.datasecurity.dao;

import com.zalmevel.datasecurity.entity.EncryptFieldData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/***
 * 公共字段查询
 *
 */
@Mapper
public interface DataSecurityCommonMapper {
    /**
     * 获取脱敏字段信息
     */
    List<EncryptFieldData> getEncryptFieldDatas(@Param("tableName") String tableName, @Param("ids") List ids, @Param("tenantKey") String tenantKey);

    /**
     * 查询所有脱敏字段值
     * @param dataBaseName 数据库名
     * @param tableName 模块表名
     * @param ids 模块主键ID
     * @param tenantKey 租户名占位符
     */
    List<EncryptFieldData> getEncryptFieldDatasByDataBase(@Param("dataBaseName") String dataBaseName, @Param("tableName") String tableName, @Param("ids") List ids, @Param("tenantKey") String tenantKey);

    /**
     * 获取脱敏字段信息
     */
    EncryptFieldData getEncryptFieldData(@Param("tableName") String tableName, @Param("id") Long id, @Param("tenantKey") String tenantKey);

    /**
     * 查询脱敏字段值
     * @param dataBaseName 数据库名
     * @param tableName 模块表名
     * @param id 模块主键ID
     * @param tenantKey 租户名占位符
     */
    EncryptFieldData getEncryptFieldDataByDataBase(@Param("dataBaseName") String dataBaseName, @Param("tableName") String tableName, @Param("id") Long id, @Param("tenantKey") String tenantKey);

    /**
     *获取明文数据
     * @param tableName 模块表名
     * @param fieldNames 脱敏字段，多个用逗号分隔
     * @param sqlWhere sql条件：包含占位符#{tenantKey}
     */
    Map<String, Object> getEncryptFieldValue(@Param("tableName") String tableName, @Param("fieldNames") String fieldNames, @Param("sqlWhere") String sqlWhere);

    /**
     * 删除脱敏字段信息
     */
    void deleteEncryptFieldData(@Param("tableName") String tableName, @Param("ids") Collection ids, @Param("tenantKey") String tenantKey);

    /**
     * 新增密文信息
     */
    void insertEncryptFieldData(@Param("tableName") String tableName, @Param("encryptFieldData") EncryptFieldData encryptFieldData);

    /**
     * 新增脱敏字段值
     * @param dataBaseName 数据库名
     * @param tableName 带数据的哈库表名
     * @param encryptFieldData 表数据
     */
    void insertEncryptFieldDataByDataBase(@Param("dataBaseName") String dataBaseName, @Param("tableName") String tableName, @Param("encryptFieldData") EncryptFieldData encryptFieldData);
    /**
     * 批量插入密文信息
     */
    void insertEncryptFieldDatas(@Param("tableName") String tableName, @Param("encryptFieldDatas") List<EncryptFieldData> encryptFieldDatas);

    /**
     * 新增脱敏数据值
     * @param dataBaseName 数据库名
     * @param tableName 模块表名
     * @param encryptFieldDatas 表列表数据
     */
    void insertEncryptFieldDatasByDataBase(@Param("dataBaseName") String dataBaseName, @Param("tableName") String tableName, @Param("encryptFieldDatas") List<EncryptFieldData> encryptFieldDatas);


    /**
     * 更新密文信息
     */
    void updateEncryptFieldData(@Param("tableName") String tableName, @Param("encryptFieldData") EncryptFieldData encryptFieldData);
}
