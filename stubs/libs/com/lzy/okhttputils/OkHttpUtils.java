// Stand-in for lzy okhttputils (not served): keeps the app's set-up.
package com.lzy.okhttputils;

import android.app.Application;

import com.lzy.okhttputils.model.HttpParams;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    public static Application context;
    public final HttpParams commonParams = new HttpParams();

    public static void init(Application app) { context = app; }

    public static OkHttpUtils getInstance() { return INSTANCE; }

    /**
     * The tag is ignored and nothing is logged; the library's debug(tag) logs requests under that
     * tag.
     */
    public OkHttpUtils debug(String tag) { return this; }

    public OkHttpUtils addCommonParams(HttpParams params) { commonParams.putAll(params); return this; }
}
