package com.zalmevel.contentmoderation.util;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of an encrypted attachment stream (AES/ECB/PKCS5Padding). The key string's UTF-8
 * bytes are the AES key, so it must be 16, 24 or 32 bytes long.
 */
public class AESCoder {

    public static InputStream decrypt(InputStream in, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new CipherInputStream(in, cipher);
    }
}
