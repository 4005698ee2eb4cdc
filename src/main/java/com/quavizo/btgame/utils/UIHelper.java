/*
 * Shows a short toast through the application context and silently skips null or empty messages,
 * so callers can pass server messages unchecked.
 */
package com.quavizo.btgame.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.quavizo.btgame.AppApplication;

public class UIHelper {

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
