/*
 * Groups one resource's id, its module entity type, its classification item, an integer security
 * level and an app id. It is a plain serializable bean with getters and setters and no logic.
 */
package com.zalmevel.datasecurity.entity;

import com.zalmevel.datasecurity.enums.ClassificationItem;
import com.zalmevel.teams.domain.EntityType;

import java.io.Serializable;

public class CheckResourceSeclevel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resourceid;

    private EntityType module;   //三个标识

    private ClassificationItem itemcode;  //三个标识

    /**
     * A primitive int, so an unset level reads as 0 rather than null.
     */
    private int secLevel;

    private String appId;

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public EntityType getModule() {
        return module;
    }

    public void setModule(EntityType module) {
        this.module = module;
    }

    public ClassificationItem getItemcode() {
        return itemcode;
    }

    public void setItemcode(ClassificationItem itemcode) {
        this.itemcode = itemcode;
    }

    public int getSecLevel() {
        return secLevel;
    }

    public void setSecLevel(int secLevel) {
        this.secLevel = secLevel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
