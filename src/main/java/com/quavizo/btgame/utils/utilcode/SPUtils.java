/*
 * Wraps one private SharedPreferences file chosen by name at construction. Each put opens its own
 * editor and calls apply. Missing keys read as null for strings, false for booleans, and the
 * caller's default for ints.
 */
package com.quavizo.btgame.utils.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 指定名称的 SharedPreferences 读写。
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
