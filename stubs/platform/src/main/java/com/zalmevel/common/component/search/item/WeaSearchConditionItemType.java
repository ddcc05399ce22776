// Stand-in for the platform's search condition item types.
package com.zalmevel.common.component.search.item;

public enum WeaSearchConditionItemType {
    INPUT,
    SELECT
}
