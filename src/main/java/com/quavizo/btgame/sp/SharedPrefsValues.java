/*
 * Holds string constants that name SharedPreferences files and keys. generalSettings is the file
 * name passed to SPUtils, and client_id is a key inside it that both push classes write.
 */
package com.quavizo.btgame.sp;

public class SharedPrefsValues {
    public static final String DownLoadApkPath = "downLoadApkPath";
    public static final String IsDownLoadApk = "isDownLoadApk";
    /**
     * This value is a preferences file name, not a key, and other entries here are looked up
     * inside it.
     */
    public static final String generalSettings = "BTGame_GeneralSettings";
    public static final String lastAuth = "lastAuth";

    public static final String lastUserName = "lastUserName";
    public static final String lastToken = "lastToken";
    public static final String last_login_username = "last_login_username";
    public static final String isGudie = "isGudie";

    public static final String client_id = "client_id";

    public static final String lastPassword = "lastPassword";
    public static final String isGudie2 = "isGudie2";

    public static final String isGudieCps = "isGudieCps";
    public static final String isGudieCps2 = "isGudieCps2";

    public static final String auth = "auth";

}
