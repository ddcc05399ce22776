/*
 * Serializable record of where a second identity check applies, keyed by tenant, module code,
 * function code and target ID, with creator, timestamps and a delete flag. Lombok @Data supplies
 * getters, setters, equals, hashCode and toString, and the two constructor annotations add empty
 * and all-field constructors.
 */
package com.zalmevel.datasecurity.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zalmevel.common.elog.annotation.ElogTransform;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.Date;

/**
 * The all-args constructor takes instance fields in declaration order, ending with hasData, so
 * adding or reordering fields changes its signature for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("二次身份认证使用范围表")
public class DsSecondAuthShare implements Serializable {
  private static final long serialVersionUID = 8346484748098109842L;
  private Long id;
  /** 租户标识 */
  @ApiModelProperty("租户标识")
  @ElogTransform(name = "租户标识", labelId = 158617)
  private String tenantKey;
  /** 创建人 */
  @ApiModelProperty("创建人")
  @ElogTransform(name = "创建人", labelId = 158606)
  private Long creator;
  /** 创建时间 */
  @ApiModelProperty("创建时间")
  @ElogTransform(name = "创建时间", labelId = 158604)
  private Date createTime;
  /** 更新时间 */
  @ApiModelProperty("更新时间")
  @ElogTransform(name = "更新时间", labelId = 158605)
  private Date updateTime;
  /** 是否删除 */
  @ApiModelProperty("是否删除")
  @ElogTransform(name = "是否删除", labelId = 210582)
  private Integer deleteType;
  /** 模块编码 */
  @ApiModelProperty("模块编码")
  @ElogTransform(name = "模块编码", labelId = 158607)
  private String mouldCode;
  /** 功能编码 */
  @ApiModelProperty("功能编码")
  @ElogTransform(name = "功能编码", labelId = 158625)
  private String itemCode;
  /** 目标ID */
  @ApiModelProperty("目标ID")
  @ElogTransform(name = "目标ID", labelId = 217873)
  private Long targetId;
  /**
   * Not mapped to a table column, so MyBatis-Plus never reads or writes it; as a primitive it
   * starts as false.
   */
  @ApiModelProperty("是否有数据")
  @ElogTransform(name = "是否有数据", labelId = 219059)
  @TableField(exist = false)
  private boolean hasData;
}
