package com.zalmevel.contentmoderation.util;

/**
 * Guesses the encoding of raw text bytes: ASCII when no byte is above 0x7F, UTF-8 when the bytes
 * form valid UTF-8 sequences, GBK otherwise. detectEncoding answers an index into javaname.
 */
public class BytesEncodingDetect {
    private static final int GBK = 0;
    private static final int UTF8 = 1;
    private static final int ASCII = 2;

    public static String[] javaname = {"GBK", "UTF-8", "ASCII"};

    public int detectEncoding(byte[] rawtext) {
        boolean ascii = true;
        int i = 0;
        while (i < rawtext.length) {
            int b = rawtext[i] & 0xFF;
            int follow;
            if (b < 0x80) {
                i++;
                continue;
            } else if (b >= 0xC2 && b <= 0xDF) {
                follow = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                follow = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                follow = 3;
            } else {
                return GBK;
            }
            ascii = false;
            // A sequence cut off by the end of the sample still counts as UTF-8.
            for (int k = 1; k <= follow && i + k < rawtext.length; k++) {
                if ((rawtext[i + k] & 0xC0) != 0x80) {
                    return GBK;
                }
            }
            i += follow + 1;
        }
        return ascii ? ASCII : UTF8;
    }
}
