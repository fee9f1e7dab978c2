// Stand-in for EaseUI's com.hyphenate.easeui.controller.EaseUI (Hyphenate's UI kit, not served by
// any registry), written from the callers: init keeps the options and counts the app's started
// activities (hasForegroundActivies), the profile provider is kept, and the notifier puts a
// "new message" notification in the status bar.
package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private Context appContext;
    private EMOptions options;
    private EaseUserProfileProvider userProvider;
    private int started;
    private final EaseNotifier notifier = new EaseNotifier();

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** Once per application: a new application (a new process, or a new test) starts with no chat login. */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) return false;
        appContext = app;
        this.options = options;
        started = 0;
        EMClient.getInstance().logout(false);
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity a) { started++; }
                public void onActivityStopped(Activity a) { started--; }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public boolean hasForegroundActivies() {
        return started > 0;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public class EaseNotifier {
        /**
         * The message argument is never read, so the text is always the same fixed line, whereas
         * EaseUI's own notifier builds the notification text from the message it is given.
         */
        public void onNewMsg(EMMessage message) {
            if (appContext == null) return;
            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder b;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("chat", "消息", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(appContext, "chat");
            } else {
                b = new Notification.Builder(appContext);
            }
            Intent open = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            if (open != null) {
                b.setContentIntent(PendingIntent.getActivity(appContext, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            b.setSmallIcon(appContext.getApplicationInfo().icon)
                    .setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                    .setContentText("您有一条新消息")
                    .setAutoCancel(true);
            nm.notify(1, b.build());
        }
    }
}
