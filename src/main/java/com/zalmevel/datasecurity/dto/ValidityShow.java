/*
 * Serializable Lombok bean pairing a record id with a computed secrecy-level state, a validity
 * result and the validity field's version. The fixed serialVersionUID keeps serialized instances
 * compatible across class changes.
 */
package com.zalmevel.datasecurity.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class ValidityShow implements Serializable {
    private static final long serialVersionUID = 8699656341486105158L;

    private Long id;
    //自定义判断密级状态
    private Integer secLevel;
    //有效期计算结果
    private String validity;
    //有效期user0字段版本号
    private String resourceValidityShow;

}
