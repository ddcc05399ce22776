package com.zalmevel.contentmoderation.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file by its link.
 */
public class HttpUtil {

    /**
     * The whole body is read and the connection released, so the caller gets a stream it need not
     * close. A status of 400 or more throws IOException.
     */
    public static InputStream getInputStreamByUrl(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new ByteArrayInputStream(in.readAllBytes());
        } finally {
            conn.disconnect();
        }
    }
}
