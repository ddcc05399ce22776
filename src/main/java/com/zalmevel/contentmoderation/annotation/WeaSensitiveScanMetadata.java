/*
 * Describes one sensitive-word scan rule: one or more Ant-style path patterns joined by commas, an
 * optional comma-separated list of request methods, a scan switch and an ignored-field key. Its
 * equals uses this object's url as the pattern side and the other object's url as the concrete
 * path. That lets a request path and method be tested against stored metadata with an
 * AntPathMatcher.
 */
package com.zalmevel.contentmoderation.annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.AntPathMatcher;

/**
 * 敏感词检测的路径匹配元数据
 */
public class WeaSensitiveScanMetadata {
    /**
     * 路径表达式，多个使用 , 分割
     */
    private String url;
    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 是否检测敏感词
     */
    private boolean scan;
    /**
     * 忽略的字段
     */
    private String ignoreKey;
    /**
     * pathmatch
     */
    private AntPathMatcher antPathMatcher = new AntPathMatcher();

    /**
     * Leaves every field unset, so scan is false until setScan is called.
     */
    public WeaSensitiveScanMetadata() {

    }

    /**
     * Sets only path and method, so scan stays false and isNotScan reports true for metadata built
     * this way.
     */
    public WeaSensitiveScanMetadata(String url, String requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod;
    }

    public WeaSensitiveScanMetadata(Set<String> urlSet, String requestMethod, boolean scan, String ignoreKey) {
        this.requestMethod = requestMethod;
        this.scan = scan;
        if (CollectionUtils.isNotEmpty(urlSet)) {
            this.url = StringUtils.join(urlSet.toArray(), ",");
        }
        this.ignoreKey = ignoreKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public boolean isScan() {
        return scan;
    }

    public boolean isNotScan() {
        return !scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public String getIgnoreKey() {
        return ignoreKey;
    }

    public void setIgnoreKey(String ignoreKey) {
        this.ignoreKey = ignoreKey;
    }

    @Override
    public String toString() {
        return "WeaSensitiveScanMetadata{" +
                "url='" + url + '\'' +
                ", requestMethod='" + requestMethod + '\'' +
                ", scan=" + scan +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof WeaSensitiveScanMetadata) {
            WeaSensitiveScanMetadata weaSensitiveScanMetadata = (WeaSensitiveScanMetadata) o;
            // A null url or method is turned into an empty string before splitting, so split
            // yields one empty element instead of throwing.
            String[] thisUrlSet = Optional.ofNullable(this.url).orElse("").split(",");
            String[] otherUrlSet = Optional.ofNullable(weaSensitiveScanMetadata.getUrl()).orElse("").split(",");
            // 将请求方式转为list
            List<String> requestMethodList = new ArrayList<>(Arrays.asList(Optional.ofNullable(this.requestMethod).orElse("").split(",")));
            for (String thisUrl : thisUrlSet) {
                for (String otherUrl : otherUrlSet) {
                    // url匹配通过,再进行请求方式匹配
                    if (antPathMatcher.match(thisUrl, otherUrl) &&
                            (requestMethodList.contains(weaSensitiveScanMetadata.getRequestMethod()) ||
                                    (this.requestMethod == null || weaSensitiveScanMetadata.getRequestMethod() == null))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, requestMethod);
    }
}
