// Stand-in for the platform's table base.
package com.zalmevel.common.component.table;

import java.io.Serializable;

public abstract class AbstractWeaTable implements Serializable {

    private static final long serialVersionUID = 1L;

    protected long pageSize;

    public long getPageSize() {
        return pageSize;
    }
}
