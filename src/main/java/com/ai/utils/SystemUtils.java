/*
 * Reads the app's own version from the package manager and builds a one-line device description
 * from the model, the Android release and that version.
 */
package com.ai.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo spares callers the checked exception. Its versionName is then
            // null and its versionCode is 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /** The phone's model, Android release and the app's version, sent with every request. */
    public static String getInfo(Context context) {
        // For example, model Pixel 3, release 9 and version 1.2 give "Pixel 3;android 9;1.2"; with
        // no package info the tail reads "null".
        return Build.MODEL + ";android " + Build.VERSION.RELEASE + ";" + getVersionName(context);
    }
}
