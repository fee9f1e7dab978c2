/*
 * Emptiness checks that accept null. isBlank counts a string as blank after trim, which removes
 * characters up to U+0020, such as spaces and tabs.
 */
package com.ai.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
