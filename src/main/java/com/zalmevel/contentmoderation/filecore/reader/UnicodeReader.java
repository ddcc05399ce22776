/*
 * Chooses the encoding lazily, on the first read. init() peeks at up to four bytes and matches
 * them against the UTF-32, UTF-8 and UTF-16 byte-order marks. It then pushes back every byte that
 * is not part of the mark and wraps the stream in an InputStreamReader for the chosen encoding.
 */
package com.zalmevel.contentmoderation.filecore.reader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Reads a stream as text in the encoding its byte-order mark names (the mark itself is skipped),
 * or in defaultEncoding when it has none.
 */
public class UnicodeReader extends Reader {
    /**
     * Four is the longest mark (UTF-32), and it is also the pushback capacity, so every peeked
     * byte can be returned to the stream.
     */
    private static final int BOM_SIZE = 4;
    private final PushbackInputStream in;
    private final String defaultEncoding;
    private InputStreamReader internal;

    public UnicodeReader(InputStream in, String defaultEncoding) {
        this.in = new PushbackInputStream(in, BOM_SIZE);
        this.defaultEncoding = defaultEncoding;
    }

    private void init() throws IOException {
        // Detection happens only on the first call; later reads reuse the same reader.
        if (internal != null) {
            return;
        }
        byte[] bom = new byte[BOM_SIZE];
        // A short stream can return fewer than four bytes; a two-byte stream FF FE gives n = 2.
        int n = in.readNBytes(bom, 0, BOM_SIZE);
        String encoding;
        int bomLen;
        // The UTF-32 marks are tested before the UTF-16 ones because the UTF-32LE mark FF FE 00 00
        // begins with the UTF-16LE mark FF FE.
        if (n >= 4 && bom[0] == 0 && bom[1] == 0 && (bom[2] & 0xFF) == 0xFE && (bom[3] & 0xFF) == 0xFF) {
            encoding = "UTF-32BE";
            bomLen = 4;
        } else if (n >= 4 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE && bom[2] == 0 && bom[3] == 0) {
            encoding = "UTF-32LE";
            bomLen = 4;
        } else if (n >= 3 && (bom[0] & 0xFF) == 0xEF && (bom[1] & 0xFF) == 0xBB && (bom[2] & 0xFF) == 0xBF) {
            encoding = "UTF-8";
            bomLen = 3;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFE && (bom[1] & 0xFF) == 0xFF) {
            encoding = "UTF-16BE";
            bomLen = 2;
        } else if (n >= 2 && (bom[0] & 0xFF) == 0xFF && (bom[1] & 0xFF) == 0xFE) {
            encoding = "UTF-16LE";
            bomLen = 2;
        } else {
            encoding = defaultEncoding;
            bomLen = 0;
        }
        // Only the bytes after the mark are pushed back. A UTF-8 mark followed by "A" gives n = 4
        // and bomLen = 3, so just "A" returns to the stream; with no mark, all n bytes do.
        if (n > bomLen) {
            in.unread(bom, bomLen, n - bomLen);
        }
        // A null defaultEncoding falls back to the platform charset; an unknown encoding name
        // throws on the first read.
        internal = encoding == null ? new InputStreamReader(in, Charset.defaultCharset())
                : new InputStreamReader(in, encoding);
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        init();
        return internal.read(cbuf, off, len);
    }

    @Override
    public void close() throws IOException {
        // Before any read there is no inner reader, so the pushback stream is closed directly.
        if (internal != null) {
            internal.close();
        } else {
            in.close();
        }
    }
}
