/*
 * Reads and writes single string values in the preferences file named by
 * AiPreferenceUtils.PREFERENCE_NAME, so both classes share keys.
 */
package com.ai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain string values kept in the same preferences file as AiPreferenceUtils.
 */
public class ShareManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AiPreferenceUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValueWithDefValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setValue(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // this returns.
        prefs(context).edit().putString(key, value).commit();
    }
}
