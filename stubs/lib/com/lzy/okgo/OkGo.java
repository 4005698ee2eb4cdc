package com.lzy.okgo;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), written from the app's calls: requests are
 * built with {@link #get(String)} / {@link #post(String)} and run through one shared okhttp client.
 */
public class OkGo {

    private static OkGo instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static BaseRequest get(String url) {
        return new BaseRequest(url, "GET");
    }

    public static BaseRequest post(String url) {
        return new BaseRequest(url, "POST");
    }

    /**
     * Cancels every queued or running call whose request was tagged with tag.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
