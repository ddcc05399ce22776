// Stand-in for the platform's table row operation.
package com.zalmevel.common.component.table.operate;

import java.io.Serializable;

public class WeaTableOperate implements Serializable {

    private static final long serialVersionUID = 1L;
}
