/*
 * Gathers app-wide values as statics. The final strings hold identifiers, hosts, folder names and
 * file extensions. The non-final fields hold only starting values, since any code in the process
 * can reassign them. The private constructor prevents instances.
 */
package com.telronix.android.constant;

public class Constants {

    public static final String APP_SHARE_SDK_ID = "YOUR_SHARE_SDK_APP_ID";

    public static final String LOGO_URL = "http://cdn.app.example/AppIcon@2x.png";
    public static final String SHARE_AUTHOR_DEFAULT_URL = "http://avatar.app.example/avatar_default@3x.png";
    public static final String SHARE_PERSON_DEFAULT_URL = "http://avatar.app.example/avatar_person.png";

    /**
     * Equals 30,000, written as 1000 * 30; TRY_PLAY_LENGTH below uses the same product, and
     * GET_PAY_INFO_TIME is 20,000.
     */
    public static final int CONNECT_TIMEOUT = 1000 * 30;

    public static final String PRE_NAME = "FISH_SAYING";

    public static final String SET_LICENSE_URL = "http://www.app.example/agree";

    public static final String VOICE_EXTENSION = ".m4a";

    public static final String FOLDER_CACHE_VOICE = "cache_voice";
    public static final String VOICE_HOSTNAME = "http://voice.app.example";

    public static final String PIC_EXTENSION = ".jpg";

    /**
     * Not final: this field and the flags below are mutable statics shared by every reader in the
     * process, with no locking.
     */
    public static boolean isShowVideoNotWIFI = false;

    public static final String CONTACT_EMAIL = "contact@app.example";

    public static boolean STRICT_MODE = false;
    public static boolean DEBUG_MODEL = false;
    public static boolean DISABLE_UPDATE = false;

    public static int NOTIFY_NUM = 0;

    public static String fish_saying_root = "com.telronix.android";

    /**
     * Both start at 0, so code that reads them before anything assigns them sees 0.
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;

    /**
     * These four start as the text "unknown", but APP_VERSION_NAME and the fields after it start
     * as empty strings, so an unset check differs between the two groups.
     */
    public static String DEVICE_ID = "unknown";

    public static String systemVersion = "unknown";
    public static String appVersion = "unknown";
    public static String mobileModel = "unknown";

    public static int TRY_PLAY_LENGTH = 1000 * 30;
    public static int GET_PAY_INFO_TIME = 1000 * 20;
    public static int DEFATUL_PAGE_SIZE_INT = 20;

    public static int MAX_USER_NAME = 15;
    public static int MAX_COMMENT = 140;

    public static boolean SSL_ENABLE = true;
    public static String ALIAS = "";

    public static int VIEW_PAGER_NUM = 5000;

    public static final String CACHE = "cache";
    public static final String FOLDER_OFFLINE = "offline";

    public static String APP_VERSION_NAME = "";
    public static String APP_VERSION_CODE = "";
    public static String SYS_VERSION = "";
    public static String BRAND = "";
    public static String IP = "";
    public static String RESOLUTION = "";
    public static String NETTYPE = "";

    public static final String SECRET_PRIVATE_KEY = "YOUR_SECRET_PRIVATE_KEY";

    private Constants() {
    }

    public static boolean loginWithPlay = false;

}
