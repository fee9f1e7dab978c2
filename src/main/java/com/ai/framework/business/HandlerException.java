/*
 * Process-wide crash logger. init records a context and installs the single instance as the
 * default uncaught-exception handler, keeping the handler that was there before. On a crash the
 * stack trace is written to a timestamped file under the app's files directory, and the exception
 * then goes on to that earlier handler.
 */
package com.ai.framework.business;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常处理: writes an uncaught exception to crash/ in the app's files and hands it on to the
 * previous handler.
 */
public class HandlerException implements Thread.UncaughtExceptionHandler {
    private static final HandlerException INSTANCE = new HandlerException();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context mContext;

    public static HandlerException getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // The check keeps a second init from storing this instance as its own previous handler,
        // which would make it call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".log";
            PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)));
            ex.printStackTrace(out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
