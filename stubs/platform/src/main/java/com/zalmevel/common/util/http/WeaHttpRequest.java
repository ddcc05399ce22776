// Stand-in for the platform's HTTP request: sent over HttpURLConnection with the headers, content type, charset and body set on it.
package com.zalmevel.common.util.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.MediaType;

public class WeaHttpRequest {

    private final String method;

    private final String url;

    private final Map<String, String> headers = new LinkedHashMap<>();

    private String contentType;

    private Charset charset = StandardCharsets.UTF_8;

    private String body;

    WeaHttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public WeaHttpRequest headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public WeaHttpRequest contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public WeaHttpRequest charset(Charset charset) {
        this.charset = charset;
        return this;
    }

    public WeaHttpRequest body(String body) {
        this.body = body;
        return this;
    }

    /** Sends the request; the body of an error status is answered as well. */
    public WeaHttpResponse execute() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            headers.forEach(connection::setRequestProperty);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType + ";charset=" + charset.name());
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(charset));
                }
            }
            int status = connection.getResponseCode();
            Charset responseCharset = charset;
            String responseType = connection.getContentType();
            if (responseType != null) {
                Charset declared = MediaType.parseMediaType(responseType).getCharset();
                if (declared != null) {
                    responseCharset = declared;
                }
            }
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                String text = in == null ? "" : new String(in.readAllBytes(), responseCharset);
                return new WeaHttpResponse(status, text);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
