package com.ai.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings in one preference value (a JSON array).
 */
public class ListToStringUtils {

    public static String List2String(List<String> list) {
        return JSON.toJSONString(list == null ? new ArrayList<String>() : list);
    }

    /** An empty or unreadable value gives an empty list. */
    public static List<String> String2List(String str) {
        List<String> list = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                list = JSON.parseArray(str, String.class);
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
