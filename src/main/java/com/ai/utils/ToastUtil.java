/*
 * Shows short toasts through the application context by posting them to the main looper.
 */
package com.ai.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ai.framework.business.BusinessApplication;

/**
 * Toasts on the main thread, from whatever thread asks.
 */
public class ToastUtil {

    public static void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BusinessApplication.applicationContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // The resource is resolved on the caller's thread before posting, so
        // BusinessApplication.applicationContext must already be set.
        show(BusinessApplication.applicationContext.getString(resId));
    }
}
