/*
 * Flattens a nested JSON request into numbered leaf values and later writes edited leaves back
 * into a freshly parsed copy of the request. transferParam walks the tree through getValue and
 * returns two objects keyed by the same numbers: "param" holds each non-empty leaf value and
 * "route" holds its dotted path, where a list position appears as "$list$" plus the index.
 * resetParam takes such a pair, whose values may since have changed, parses the request text again
 * and hands each route to reset, which follows the path and overwrites the leaf. The instance
 * counter id is the shared state that ties a transferParam result to its numbering.
 */
package com.zalmevel.contentmoderation.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParamTransferUtil {

    /**
     * One counter per instance, so callers on other threads keep their own numbering; transferParam
     * sets it back to 0, so leaf numbers start at "1" on each call.
     */
    private int id = 0;

    /**
     * 请求入参解析
     *
     * @param map   原始结构
     * @param param 最新参数
     * @return 重排后参数
     */
    public JSONObject resetParam(Map<String, Object> map, String param) {
        // If parseObject fails but the text is a JSON array, the array is kept under
        // "sensitiveJsonArrayParam" in this empty object, so routes that start with that key reach
        // its elements; text that is neither returns null and nothing is written back.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam = JSONObject.parseObject(param);
        } catch (Exception e) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(param);
                if (Objects.nonNull(jsonArray)) {
                    jsonParam.put("sensitiveJsonArrayParam", jsonArray);
                }
            } catch (Exception exception) {
                //formdata No need to change
                return null;
            }
        }

        JSONObject oldParam = (JSONObject) map.get("param");
        JSONObject routes = (JSONObject) map.get("route");
        // Each entry's key is a number from transferParam's "param" map; its route is looked up by
        // that number and split on dots, so "b.c.$list$0" becomes ["b","c","$list$0"], and reset
        // starts at level 0 of the parsed request.
        Iterator iterator = oldParam.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = String.valueOf(entry.getKey());
            key = String.valueOf(routes.get(key));
            Object value = entry.getValue();
            String[] split = key.split("\\.");
            reset(Arrays.asList(split), value, jsonParam, 0);
        }
        return jsonParam;
    }

    /**
     * 入参排平
     *
     * @param jsonParam  请求入参
     * @param ignoreKey   排除字段
     * @return {"param":{重排后的参数},"route":{每个键值对请求参数路径}}
     */
    public Map<String, Object> transferParam(JSONObject jsonParam, String ignoreKey) {
        id = 0;
        Map<String, Object> result = new HashMap<>();
        JSONObject newJson = new JSONObject();
        JSONObject routes = new JSONObject();
        Iterator iterator = jsonParam.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            getValue(value, String.valueOf(key), routes, newJson, ignoreKey, String.valueOf(key));
        }
        result.put("param", newJson);
        result.put("route", routes);
        return result;
    }

    /**
     * map入参转str
     *
     * @param param      请求入参
     * @param ignoreKey   排除字段
     * @return 参数str
     */
    public String mapParamToString(Map<String, String[]> param, String ignoreKey) {
        StringBuilder formDataParam = new StringBuilder();
        for (String key : param.keySet()) {
            for (String val : param.get(key)) {
                // ignoreKey is matched as ",name," so it must be non-null with a comma before and
                // after every name; for {"a":["x","y"],"b":["z"]} and ",b," the result is "x_y_",
                // in the map's key order.
                if (ignoreKey.indexOf("," + key + ",") == -1) {
                    formDataParam.append(val);
                    formDataParam.append("_");
                }

            }
        }
        return formDataParam.toString();
    }

    /**
     * 递归获取每个入参
     *
     * @param value      入参value
     * @param route      路由
     * @param routes     路由map
     * @param newParam   新参数
     * @param ignoreKey   排除字段
     * @param key        入参key
     */
    private void getValue(Object value, String route, JSONObject routes, JSONObject newParam, String ignoreKey, String key) {

        // Only map keys are tested against ignoreKey; list elements pass a null key and are
        // skipped only when a parent key is.
        if (key != null) {
            //需要忽略的数据，直接返回
            if (ignoreKey.indexOf("," + key + ",") != -1) {
                return;
            }
        }
        if (value instanceof List<?>) {
            JSONArray list = (JSONArray) JSONArray.toJSON(value);
            for (int i = 0; i < list.size(); i++) {
                getValue(list.get(i), route + ".$list$" + i, routes, newParam, ignoreKey, null);
            }
        } else if (value instanceof Map) {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(value);
            Iterator iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String s = String.valueOf(entry.getKey());
                getValue(entry.getValue(), route + "." + s, routes, newParam, ignoreKey, String.valueOf(entry.getKey()));
            }
        } else {
            // The counter advances for every leaf, including null or empty ones that are not
            // recorded, so numbers can have gaps: {"a":"x","b":["","y"]} gives param
            // {"1":"x","3":"y"} and route {"1":"a","3":"b.$list$1"}.
            id++;
            if (value != null && String.valueOf(value).length() > 0) {
                routes.put(String.valueOf(id), route);
                newParam.put(String.valueOf(id), value);
            }
        }
    }

    /**
     * 替换请求参数
     *
     * @param route      请求参数路径
     * @param value      敏感词替换后的value
     * @param param      请求参数
     * @param index    当前路径层级下标
     */
    private void reset(List<String> route, Object value, Object param, int index) {
        // Each step takes the current node through toJSON, which in fastjson hands back the same
        // instance when the node already is a JSONObject or JSONArray; that is why the put or set
        // at the last segment changes the object resetParam returns.
        if (route.get(index).indexOf("$list$") >= 0) {
            JSONArray data = (JSONArray) JSONArray.toJSON(param);
            // "$list$1" becomes index 1; the last segment is set in place, any earlier one
            // descends into that element.
            Integer listIndex = Integer.valueOf(route.get(index).replace("$list$", ""));
            if (index == route.size() - 1) {
                data.set(listIndex, value);
            }else {
                Object o = data.get(listIndex);
                reset(route, value, o, index + 1);
            }
        } else {
            JSONObject jsonObject = (JSONObject) JSONObject.toJSON(param);
            if (index == route.size() - 1) {
                jsonObject.put(route.get(index), value);
            } else {
                Object o = jsonObject.get(route.get(index));
                reset(route, value, o, index + 1);
            }
        }
    }
}
