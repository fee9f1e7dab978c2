package com.ai.utils;

/**
 * Base64 (RFC 4648, no line breaks) for the request chain and AES.
 */
public class Base64 {

    public static String toString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] toBytes(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    public String encode(byte[] data) {
        return toString(data);
    }

    public byte[] decode(String text) {
        return toBytes(text);
    }
}
