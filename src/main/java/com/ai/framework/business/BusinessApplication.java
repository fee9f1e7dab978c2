/*
 * Application subclass that sets up process-wide services at startup and holds shared static
 * state. attachBaseContext installs MultiDex first. onCreate then stores the application context
 * and instance, silences xUtils logging, starts Service1, installs the crash handler, and gives
 * the HTTP client a common ps=1 parameter. It then initializes the image loader and, last, the
 * chat SDK. exit finishes each activity listed in openActivity and kills the process.
 */
package com.ai.framework.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.ai.assispoor.R;
import com.ai.service.Service1;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.util.PathUtil;
import com.lidroid.xutils.util.LogUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用程序,在manifest中定义它. 在这里做一些初始化任务和保存全局对象
 */
public class BusinessApplication extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null before the application has been created.
     */
    public static Context applicationContext;
    private static BusinessApplication instance;

    // 登录用户名
    public final String PREF_USERNAME = "username";
    // 退出activity
    public static List<Activity> openActivity = new ArrayList<Activity>();
    // 当前用户昵称
    public static String currentUserNick = "";
    /**
     * A raw, untyped map with no accessors; readers must cast the values they get back.
     */
    public static Map mpersons = new HashMap();
    public static EaseUI easeUI;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);

        applicationContext = getApplicationContext();
        instance = this;

            // Turns off every LogUtils level, from debug through wtf, for the whole process.
            LogUtils.allowD =false;
            LogUtils.allowE = false;
            LogUtils.allowI = false;
            LogUtils.allowV = false;
            LogUtils.allowW = false;
            LogUtils.allowWtf = false;
        // Started with the application context, so starting the service does not depend on any
        // activity.
        startService(new Intent(applicationContext, Service1.class));

        // 异常日志收集
        HandlerException crashHandler = HandlerException.getInstance();
        crashHandler.init(getApplicationContext());

        //必须调用初始化
        OkHttpUtils.init(this);
        // Once added as a common parameter, ps=1 is sent with every request made through
        // OkHttpUtils.
        HttpParams params = new HttpParams();
        params.put("ps", "1");//公共参数 ps=1

        OkHttpUtils.getInstance()//
                .debug("OkHttpUtils")      //是否打开调试
                .addCommonParams(params); //设置全局公共参数


        //图片加载
        initImageLoader(getApplicationContext());

        // 环信初始化
        initHX();
    }

    /**
     * Walks the list by index and skips null entries. Finished activities are not removed from the
     * list. The process kill that follows ends every activity, including any that was never added
     * to the list.
     */
    public static void exit() {
        for (int i = 0; i < openActivity.size(); i++) {
            if (openActivity.get(i) != null) {
                openActivity.get(i).finish();
            }
        }
        // Kills the current process, so code after exit() in the caller does not run.
        Process.killProcess(Process.myPid());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BusinessApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initHX() {
        EMOptions options = new EMOptions();
// 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // Group invitations are accepted automatically, even though friend invitations need
        // approval.
        options.setAutoAcceptGroupInvitation(true);
//不自动登录
        options.setAutoLogin(false);

//初始化
        EaseUI.getInstance().init(this, options);

        // Called after the SDK is initialized, to set up its storage directories with "temp" and
        // an empty second argument.
        PathUtil.getInstance().initDirs("temp", "", this);
        // Keeps the same EaseUI singleton in the static easeUI field for other classes to use.
        easeUI = EaseUI.getInstance();

    }

    /**
     * 图片加载
     * @param context
     */
    public static void initImageLoader(Context context) {
        // One placeholder drawable is used while loading, for empty URIs and on failure. Images
        // are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.icon_no_photo_nobg)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.icon_no_photo_nobg)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.icon_no_photo_nobg).cacheInMemory(true)
                .cacheOnDisk(true).build();

        // 创建默认的ImageLoader配置参数
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheSize(20 * 1024 * 1024)
                // 设置磁盘缓存文件名称 & 这里使用了MD 5对UIL进行加密命名
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(options)
                .build();

        // Applies this configuration to the ImageLoader singleton for the whole app. The memory
        // cache is 2 * 1024 * 1024 bytes (2 MiB) and the disk cache 20 MiB.
        // denyCacheImageMultipleSizesInMemory keeps only one decoded size of each image in memory.
        ImageLoader.getInstance().init(configuration);
    }

}
