/*
 * Request for a security-level check on a resource: the resource's level, the employee and tenant
 * concerned, and extension parameters; Lombok's @Data generates the accessors, and with chain=true
 * each setter returns this.
 */
package com.zalmevel.datasecurity.entity.secondev.classification;

import com.zalmevel.datasecurity.dto.classification.ClassificationExtendParam;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class Classification001Request implements Serializable {

    private static final long serialVersionUID = -522951356198916864L;

    @ApiModelProperty(value = "资源密级")
    private int resourceSecLevel;

    @ApiModelProperty(value = "人员ID")
    private Long employeeId;

    @ApiModelProperty(value = "租户key")
    private String tenantKey;

    @ApiModelProperty(value = "扩展参数")
    private ClassificationExtendParam param;
}
