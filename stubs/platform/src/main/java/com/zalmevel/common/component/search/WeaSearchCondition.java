// Stand-in for the platform's search condition: items by key and their layout in lines.
package com.zalmevel.common.component.search;

import com.zalmevel.common.component.search.item.WeaSearchConditionItem;
import com.zalmevel.common.component.search.layout.WeaSearchConditionLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class WeaSearchCondition {

    private String id;

    private Map<String, WeaSearchConditionItem> items = new LinkedHashMap<>();

    private List<List<WeaSearchConditionLayout>> layout = new ArrayList<>();

    public WeaSearchCondition(String id) {
        this.id = id;
    }
}
