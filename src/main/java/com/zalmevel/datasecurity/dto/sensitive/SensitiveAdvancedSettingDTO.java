package com.zalmevel.datasecurity.dto.sensitive;

import java.io.Serializable;

import lombok.Data;

/**
 * 敏感词高级设置；the library only caches what SensitiveAdvancedSettingRemotingService returns.
 */
@Data
public class SensitiveAdvancedSettingDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
