/*
 * Serializable holder with no fields of its own beyond its serial version.
 */
package com.zalmevel.datasecurity.entity.sensitive;

import java.io.Serializable;

/**
 * 提醒渠道设置, listed in SensitiveWordBaseSetting.
 */
public class SensitiveRemindUserSetting implements Serializable {
    private static final long serialVersionUID = 1L;
}
