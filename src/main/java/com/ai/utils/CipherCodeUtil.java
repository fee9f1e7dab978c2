package com.ai.utils;

/**
 * The request cipher: AES with the project's key handling (see AES).
 */
public class CipherCodeUtil {

    public static byte[] Encrypt(String plain, String key) throws Exception {
        return new Base64().decode(AES.encrypt(key, plain));
    }

    public static byte[] Decrypt(byte[] cipher, String key) throws Exception {
        return AES.decrypt(key, new Base64().encode(cipher)).getBytes("UTF-8");
    }
}
