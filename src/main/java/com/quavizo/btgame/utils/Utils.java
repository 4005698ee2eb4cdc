/*
 * Static helpers for copying text to the clipboard, formatting millisecond timestamps, and sorting
 * a timestamp into today, tomorrow or another day by local midnight.
 */
package com.quavizo.btgame.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * 复制到剪贴板，成功返回 true。
     */
    public static boolean copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or null text returns false and changes nothing.
        if (cm == null || text == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static String formatTimeStamp(long ms, String pattern) {
        // A new formatter is built on each call with the Chinese locale, so month and day names
        // come out in that locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 0 今天，1 明天，其他日期 -1。
     */
    public static int isTodayOrTomorrow(long ms) {
        // Builds local midnight today, then midnight tomorrow and the day after by adding whole
        // days, and tests half-open ranges. Example: a time of tomorrow 00:00 returns 1, the day
        // after at 00:00 returns -1, and yesterday 23:59 returns -1.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, 1);
        long after = today.getTimeInMillis();
        if (ms >= start && ms < tomorrow) {
            return 0;
        } else if (ms >= tomorrow && ms < after) {
            return 1;
        }
        return -1;
    }
}
