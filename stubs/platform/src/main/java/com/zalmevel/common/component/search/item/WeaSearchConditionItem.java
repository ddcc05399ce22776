// Stand-in for the platform's search condition item.
package com.zalmevel.common.component.search.item;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WeaSearchConditionItem {

    private WeaSearchConditionItemType type;
}
