// Stand-in for the platform's search condition layout: one labelled group of items.
package com.zalmevel.common.component.search.layout;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WeaSearchConditionLayout {

    private String id;

    private String label;

    private String[] items;
}
