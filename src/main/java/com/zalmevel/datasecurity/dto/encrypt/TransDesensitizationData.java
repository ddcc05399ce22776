/*
 * Serializable payload pairing one encrypted-field configuration with a non-empty list of detail
 * entries, each holding a country ID and a data map.
 */
package com.zalmevel.datasecurity.dto.encrypt;

import com.zalmevel.datasecurity.entity.EncryptFieldConfig;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 运算脱敏传输需要的数据结构
 */
@Data
@Accessors(chain = true)
public class TransDesensitizationData implements Serializable {

    private static final long serialVersionUID = 8442389754976397675L;

    /**
     * 加密字段配置
     */
    @ApiModelProperty("字段配置")
    @NotNull
    private EncryptFieldConfig encryptFieldConfig;

    /**
     * Validation rejects a null or empty list, as it rejects a null configuration.
     */
    @ApiModelProperty("详细数据")
    @NotEmpty
    private List<DetailData> detailData;

    /**
     * Keys are typed Object, so map lookups rely on the key type's equals and hashCode.
     */
    @Data
    @Accessors(chain = true)
    public static class DetailData implements Serializable {

        private static final long serialVersionUID = 6174074485827446705L;
        @ApiModelProperty("国家ID")
        private Long countryId;

        /**
         * 待脱敏数据
         * Object:业务唯一值
         * String:具体数据
         */
        @ApiModelProperty("待脱敏数据，Object业务唯一值，String为具体数据")
        private Map<Object, String> data;
    }

}
