/*
 * Serializable filter of tenant, module and lists of item codes, tables, fields and data types,
 * plus boolean switches for encryption, desensitization, second authentication and loading
 * existing data.
 */
package com.zalmevel.datasecurity.dto.encrypt;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class EncryptFieldQueryCondition implements Serializable {

    private static final long serialVersionUID = -8091409953480134284L;

    /**
     * Bean Validation rejects a null, empty or whitespace-only tenant key when the object is
     * validated.
     */
    @NotBlank
    private String tenantKey;

    private String moduleCode;

    private List<String> itemCodeList;

    private List<String> tableNameList;

    private List<String> fieldNameList;

    private List<String> dataTypeList;
    //是否加密
    private boolean isEncrypt;
    //是否脱敏
    private boolean desensitization;
    /**
     * 是否需要二次认证
     */
    private boolean secondAuth;

    /**
     * 是否加载已有数据
     */
    private boolean needLoadHasData;

}
