/*
 * Guesses a byte stream's charset and returns its Java encoding name from BytesEncodingDetect's
 * name table.
 */
package com.zalmevel.contentmoderation.util;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncodingUtil {
    private static final Logger logger = LoggerFactory.getLogger(EncodingUtil.class);
    private static BytesEncodingDetect bed = new BytesEncodingDetect();
    private static String[] javaname = BytesEncodingDetect.javaname;

    public static String getJavaEncode(InputStream in) throws Exception {
        // available() sizes the buffer, which covers the whole content for in-memory streams such
        // as the ByteArrayInputStream callers pass.
        byte[] rawtext = new byte[in.available()]; // 要输入的参数
        int encodingIndex = 0;
        try {
            in.read(rawtext);
            encodingIndex = bed.detectEncoding(rawtext);
            // reset rewinds to the mark so the caller can reread the same bytes; if anything
            // throws, index 0 is used.
            in.reset();
        } catch(Exception e) {
            logger.error("EncodingUtil#getJavaEncode error",e);
        }
        return javaname[encodingIndex];
    }
}
