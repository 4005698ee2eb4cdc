package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

/**
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), written from the app's calls: requests are
 * built with {@link #get(String)} / {@link #post(String)} and run through one shared okhttp client.
 */
public class OkGo {

    public static BaseRequest get(String url) {
        return new BaseRequest(url, "GET");
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(url, "POST");
    }
}
