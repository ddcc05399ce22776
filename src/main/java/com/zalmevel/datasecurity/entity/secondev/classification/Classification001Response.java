/*
 * Response to the security-level check, holding only its Boolean outcome; Lombok generates setters
 * that return this so calls can be chained.
 */
package com.zalmevel.datasecurity.entity.secondev.classification;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class Classification001Response implements Serializable {

    private static final long serialVersionUID = 2251536910918875818L;

    @ApiModelProperty(value = "密级校验结果")
    private Boolean checkResult;
}
