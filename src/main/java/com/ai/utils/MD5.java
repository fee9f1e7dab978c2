/*
 * Hashes a string into MD5 hex text and turns checked failures into an unchecked exception.
 */
package com.ai.utils;

import java.security.MessageDigest;

public class MD5 {

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits. */
    public static String toMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives the unsigned value 0 to 255, so each byte makes exactly two
                // digits; for example, -1 gives ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
