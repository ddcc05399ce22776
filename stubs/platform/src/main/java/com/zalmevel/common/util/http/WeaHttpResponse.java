// Stand-in for the platform's HTTP response: status and body text.
package com.zalmevel.common.util.http;

public class WeaHttpResponse {

    private final int status;

    private final String body;

    public WeaHttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String body() {
        return body;
    }
}
