// Stand-in for the platform's table column.
package com.zalmevel.common.component.table.column;

import java.io.Serializable;

public class WeaTableColumn implements Serializable {

    private static final long serialVersionUID = 1L;
}
