/*
 * Collects app-wide constants: business and region codes, service status values, server base URLs,
 * storage paths, request settings and ledger mode flags. Most are compile-time finals.
 * HTTP_URL_PRE and HTTP_URL_FILE are mutable statics read from the "assispoor.url" system
 * property. FILE_UPLOAD_URL is built from HTTP_URL_FILE once, when the class initializes, so
 * reassigning HTTP_URL_FILE later does not change it.
 */
package com.ai.data;

import android.os.Environment;

public class CommConstant {
    /**
     * 3145728 equals 3 * 1024 * 1024.
     */
    public static final Long PROGRESS_MIN_SIZE_LONG = 3145728L;

    public static final class BizCode {
        public static final String POSITION_101 = "Position101";
        public static final String PUB_102 = "Pub102";
        public static final String SYSTEM_106 = "System106";
        public static final String SYSTEM_107 = "System107";
        public static final String SYSTEM_108 = "System108";
        public static final String SYSTEM_109 = "System109";
    }

    public static final class ProvCode {
        public static final String ANHUI = "340000000000";
        public static final String FUNAN = "341225000000";
        public static final String HAINAN = "460000000000";
        public static final String JIANGKOUZHEN = "360721009000";
        public static final String JIANGXI = "360000000000";
        public static final String NEIMENGGU = "150000000000";
        public static final String SICHUAN = "510000000000";
        public static final String TUNCHANG = "460322000000";
    }

    public static final class ServiceStatus {
        public static final int SERVICE_LOCATION_START = 10000;
        public static final int SERVICE_LOCATION_STOP = 10001;
        public static final String SERVICE_NET_HANDLE = "service_net_handle";
    }

    public static final String HTTP_URL_PRE_MY = "http://192.168.1.105:8080/fnpartybuild";
    public static final String HTTP_URL_PRE_MY1 = "http://192.168.12.101:8080/fnpartybuild";
    /**
     * Uses the default base URL when the system property is unset. HTTP_URL_FILE reads the same
     * property, so both start with the same value but can be reassigned separately.
     */
    public static String HTTP_URL_PRE = System.getProperty("assispoor.url", "https://service.example/fnpartybuild");
    public static String HTTP_URL_FILE = System.getProperty("assispoor.url", "https://service.example/fnpartybuild");

    public final static String HTTP_URL_PRE_FN = "https://service.example/fnpartybuild";

    /**
     * Resolved once when the class loads, from the external storage root. The trailing slash lets
     * callers append file names directly.
     */
    public static String DEFAULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/assispoor/";


    public final static int SOCKET_TIME_OUT = 1000 * 5;

    //文件上传地址
    public final static String FILE_UPLOAD_URL = HTTP_URL_FILE + "/servlet/app/fileupload";

    //请求成功码
    public final static String RSP_CODE_OK = "0000";

    //商定标识
    public final static String TOKEN = "_fpb_server_des_";

    //分页大小
    public final static String PageSize = "10";

    //版本信息
    public final static String VERSION_INFO = "android-party";
    public static final String SHARE_LOGIN_EMPINFO = "app_Login_empInfo";
    public static final String HOME_TURN_IMAGE = "app_home_turn_image";
    //添加照片的最大数量
    public final static int ADD_PHOTO_MAX_LENGTH = 10000;
    //贫困户相关
    public final static String LOGIN_POSITION_POOR = "LOGIN_POSITION_POOR";
    public final static int ALBUM_LIMITED_LENGTH = -1;
    /**
     * LEDGER_CREATE, LEDGER_DETAIL and LEDGER_EDIT hold the distinct values 1, 2 and 3, so any one
     * mode can be told apart from the other two.
     */
    public final static int LEDGER_CREATE = 0x01;

    public final static int LEDGER_DETAIL = 0x02;

    public final static int LEDGER_EDIT = 0x03;

    public final static String FILE_PATH_ACTION = "com.example.filebrowser.filepath";

    /**
     * Same folder name as the literal in DEFAULT_PATH; SDBHelper builds DB_DIR from this constant.
     */
    public final static String FILE_DIRECTORY_NAME = "assispoor";
}
