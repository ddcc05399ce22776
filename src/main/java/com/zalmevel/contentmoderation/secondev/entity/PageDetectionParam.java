/*
 * Carries one page-level detection request: the tenant key, the request body as either a JSON
 * object or a JSON array, the URL query parameters and the endpoint address. Setters return this
 * so a request can be built in one chained expression. equals, hashCode and toString all cover the
 * same five fields in the same order.
 */
package com.zalmevel.contentmoderation.secondev.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面层检测传参
 *
 */
public class PageDetectionParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after a recompile as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -688659876339545231L;

    public String getTenantKey() {
        return this.tenantKey;
    }

    public JSONObject getBodyParamObject() {
        return this.bodyParamObject;
    }

    public JSONArray getBodyParamArray() {
        return this.bodyParamArray;
    }

    public Map<String, String[]> getUrlParamMap() {
        return this.urlParamMap;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Each setter returns this instead of void, allowing chains such as new
     * PageDetectionParam().setTenantKey(k).setUrl(u).
     */
    public PageDetectionParam setTenantKey(final String tenantKey) {
        this.tenantKey = tenantKey;
        return this;
    }

    public PageDetectionParam setBodyParamObject(final JSONObject bodyParamObject) {
        this.bodyParamObject = bodyParamObject;
        return this;
    }

    public PageDetectionParam setBodyParamArray(final JSONArray bodyParamArray) {
        this.bodyParamArray = bodyParamArray;
        return this;
    }

    public PageDetectionParam setUrlParamMap(final Map<String, String[]> urlParamMap) {
        this.urlParamMap = urlParamMap;
        return this;
    }

    public PageDetectionParam setUrl(final String url) {
        this.url = url;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PageDetectionParam)) return false;
        final PageDetectionParam other = (PageDetectionParam) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality. This keeps equals symmetric between a parent and a subclass instance.
        if (!other.canEqual(this)) return false;
        final Object this$tenantKey = this.getTenantKey();
        final Object other$tenantKey = other.getTenantKey();
        // Null-safe comparison: two null fields match, one null and one set do not, and otherwise
        // the field's own equals decides.
        if (this$tenantKey == null ? other$tenantKey != null : !this$tenantKey.equals(other$tenantKey)) return false;
        final Object this$bodyParamObject = this.getBodyParamObject();
        final Object other$bodyParamObject = other.getBodyParamObject();
        if (this$bodyParamObject == null ? other$bodyParamObject != null : !this$bodyParamObject.equals(other$bodyParamObject))
            return false;
        final Object this$bodyParamArray = this.getBodyParamArray();
        final Object other$bodyParamArray = other.getBodyParamArray();
        if (this$bodyParamArray == null ? other$bodyParamArray != null : !this$bodyParamArray.equals(other$bodyParamArray))
            return false;
        final Object this$urlParamMap = this.getUrlParamMap();
        final Object other$urlParamMap = other.getUrlParamMap();
        // Map equality compares the String[] values with Object.equals, which is identity. Two
        // maps holding different arrays with the same strings are therefore not equal.
        if (this$urlParamMap == null ? other$urlParamMap != null : !this$urlParamMap.equals(other$urlParamMap))
            return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PageDetectionParam;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing for null. With all five
        // fields null the result runs 102, 6061, 357642, 21100921 and ends at 1244954382.
        final int PRIME = 59;
        int result = 1;
        final Object $tenantKey = this.getTenantKey();
        result = result * PRIME + ($tenantKey == null ? 43 : $tenantKey.hashCode());
        final Object $bodyParamObject = this.getBodyParamObject();
        result = result * PRIME + ($bodyParamObject == null ? 43 : $bodyParamObject.hashCode());
        final Object $bodyParamArray = this.getBodyParamArray();
        result = result * PRIME + ($bodyParamArray == null ? 43 : $bodyParamArray.hashCode());
        final Object $urlParamMap = this.getUrlParamMap();
        // As with equals, the map's hash uses the arrays' identity hashes, which keeps hashCode
        // consistent with equals.
        result = result * PRIME + ($urlParamMap == null ? 43 : $urlParamMap.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The URL parameter arrays print through Map.toString as array type and hash text, not as
        // their string contents.
        return "PageDetectionParam(tenantKey=" + this.getTenantKey() + ", bodyParamObject=" + this.getBodyParamObject() + ", bodyParamArray=" + this.getBodyParamArray() + ", urlParamMap=" + this.getUrlParamMap() + ", url=" + this.getUrl() + ")";
    }

    /**
     * 租户key
     */
    private String tenantKey;

    /**
     * body中的参数-对象类型
     */
    @ApiModelProperty("body中的参数-对象类型")
    private JSONObject bodyParamObject;

    /**
     * body中的参数-数组类型
     */
    @ApiModelProperty("body中的参数-数组类型")
    private JSONArray bodyParamArray;

    /**
     * url中的参数-request.getParameterMap()获取的数据
     */
    @ApiModelProperty("url中的参数-request.getParameterMap()获取的数据")
    private Map<String, String[]> urlParamMap;

    /**
     * 对应接口地址-用于判断过滤不同的接口
     */
    @ApiModelProperty("对应接口地址-用于判断过滤不同的接口")
    private String url;

}
