// Stand-in for EaseUI (the IM service cannot be had).
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    public EMOptions options;

    public static EaseUI getInstance() { return INSTANCE; }

    public boolean init(Context context, EMOptions options) { this.options = options; return true; }
}
