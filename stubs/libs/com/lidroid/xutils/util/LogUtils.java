// Stand-in for xUtils 2's LogUtils (not served): only the flags the app sets.
package com.lidroid.xutils.util;

public class LogUtils {
    public static boolean allowD, allowE, allowI, allowV, allowW, allowWtf;
}
