// Stand-in for the platform's HTTP client: builds real requests.
package com.zalmevel.common.util.http;

public class WeaHttpUtil {

    public static WeaHttpRequest createPost(String url) {
        return new WeaHttpRequest("POST", url);
    }
}
