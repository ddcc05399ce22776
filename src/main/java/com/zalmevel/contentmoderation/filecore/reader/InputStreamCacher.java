package com.zalmevel.contentmoderation.filecore.reader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the bytes of a stream so it can be read again from the start, once per getInputStream().
 */
public class InputStreamCacher {
    private final byte[] bytes;

    public InputStreamCacher(InputStream in) throws IOException {
        this.bytes = in.readAllBytes();
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }
}
