// Stand-in for the platform's search condition helpers.
package com.zalmevel.common.component.search.item;

public class WeaSearchConditionItemUtil {

    /** The include/exclude selector laid before a text item. */
    public static WeaSearchConditionItem getIncludeItem() {
        return new WeaSearchConditionItem(WeaSearchConditionItemType.SELECT);
    }
}
