/*
 * Extends IFileObject with a caching flag and a per-request match check used by FileObjectManager.
 */
package com.zalmevel.contentmoderation.filecore.storageType;

import java.util.Map;

public abstract class AbstractFileObject
        implements IFileObject {
    public abstract boolean needReNew();

    public abstract boolean chkFileType(Map<String, Object> paramMap);
}
