// Stand-in for the platform's table types.
package com.zalmevel.common.component.table.type;

public enum WeaTableTypeEnum {
    NONE
}
