/*
 * Singleton that persists JSON strings in one private SharedPreferences file, serialized with
 * Gson. Plain API responses are stored under caller keys, and CacheGameBean records are stored
 * under the prefix download_ plus the download URL.
 */
package com.quavizo.btgame.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavizo.btgame.AppApplication;
import com.quavizo.btgame.model.cachebean.CacheGameBean;

/**
 * 接口数据与下载任务信息的本地缓存，存于 SharedPreferences，重启后仍在。
 */
public class CacheManager {

    private static final String PREFS_NAME = "BTGame_Cache";
    private static final String DOWNLOAD_PREFIX = "download_";
    private static final CacheManager INSTANCE = new CacheManager();

    private final Gson gson = new Gson();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on each call from AppApplication's Context, so it works only after the Application's
     * onCreate.
     */
    private SharedPreferences prefs() {
        return AppApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void cacheJsonData(String key, String json) {
        // apply() writes in the background; a following read in the same process already sees the
        // new value.
        prefs().edit().putString(key, json).apply();
    }

    public String getCacheJsonData(String key) {
        return prefs().getString(key, null);
    }

    /**
     * 以下载地址为键保存游戏名、图标、包名等。
     */
    public void cacheDownloadData(CacheGameBean bean) {
        if (bean != null && bean.getGameDownloadUrl() != null) {
            // A bean with no URL is not stored, since it would have no key; for example, the key
            // for URL u is download_u.
            prefs().edit().putString(DOWNLOAD_PREFIX + bean.getGameDownloadUrl(), gson.toJson(bean)).apply();
        }
    }

    public CacheGameBean getCacheDownloadData(String url) {
        String json = prefs().getString(DOWNLOAD_PREFIX + url, null);
        return json == null ? null : gson.fromJson(json, CacheGameBean.class);
    }
}
