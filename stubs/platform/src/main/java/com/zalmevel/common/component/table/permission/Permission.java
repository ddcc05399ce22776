// Stand-in for the platform's table permission entry.
package com.zalmevel.common.component.table.permission;

import java.io.Serializable;

public class Permission implements Serializable {

    private static final long serialVersionUID = 1L;
}
