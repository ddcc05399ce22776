/*
 * Implements every DSClassifiedProtectionRemotingService method by returning null, so a subclass
 * overrides only the lookups it supports and callers get null for the rest, whatever arguments
 * they pass.
 */
package com.zalmevel.datasecurity.remote;

import com.zalmevel.datasecurity.entity.AttClassificationSetting;
import com.zalmevel.datasecurity.entity.DSClassification;
import com.zalmevel.datasecurity.entity.DSClassificationConfig;

import java.util.List;

/**
 * 默认空实现，子类可覆盖相应方法
 */
public class DefaultDSClassifiedProtectionRemotingService implements DSClassifiedProtectionRemotingService {

    /**
     * Returns null rather than an empty list, so a caller that iterates the result has to check
     * for null first.
     */
    @Override
    public List<DSClassificationConfig> getAllClassificationConfig() {
        return null;
    }

    @Override
    public DSClassificationConfig getClassificationConfig(String tenantKey) {
        return null;
    }

    /**
     * Both overloads return null independently, so langid changes nothing here, and a subclass
     * overriding one overload leaves the other returning null.
     */
    @Override
    public List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption) {
        return null;
    }

    @Override
    public List<DSClassification> getAllUserClassification(String tenantKey, Boolean isOption, Integer langid) {
        return null;
    }

    @Override
    public List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption) {
        return null;
    }

    @Override
    public List<DSClassification> getAllResourceClassification(String tenantKey, Boolean isOption, Integer langid) {
        return null;
    }

    @Override
    public DSClassification getUserClassification(String tenantKey, Integer secLevel) {
        return null;
    }

    /**
     * As with the user lookups, overriding only one of the two overloads leaves the other one
     * returning null.
     */
    @Override
    public DSClassification getResourceClassification(String tenantKey, Integer secLevel) {
        return null;
    }

    @Override
    public DSClassification getResourceClassification(String tenantKey, Integer secLevel, Integer langid) {
        return null;
    }

    @Override
    public AttClassificationSetting getAttClassificationSetting(String tenantKey) {
        return null;
    }
}
