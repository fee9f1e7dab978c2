// Stand-in for the Hyphenate IM SDK's PathUtil (the IM service cannot be had).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File dir;

    public static PathUtil getInstance() { return INSTANCE; }

    public void initDirs(String appKey, String user, Context context) {
        dir = new File(context.getFilesDir(), appKey + "/" + user);
        dir.mkdirs();
    }
}
