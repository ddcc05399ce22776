/*
 * Serializable holder for client terminal details; Lombok setters return this for chaining, and
 * isMobile may be null when unset.
 */
package com.zalmevel.datasecurity.dto.classification;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 密改终端参数对象
 */
@Data
@Accessors(chain = true)
public class ClassificationExtendParam implements Serializable {
    private static final long serialVersionUID = -4393649324162977705L;

    //终端的 User-Agent
    private String userAgent;

    //是否手机
    private Boolean isMobile;

}
