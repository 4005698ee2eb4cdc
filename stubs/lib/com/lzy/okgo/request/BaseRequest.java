package com.lzy.okgo.request;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo's request builder (com.lzy.okgo.request.BaseRequest), written from the app's
 * calls. POST sends the params as a form body; the app's GETs have none.
 */
public class BaseRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String url;
    private final String method;
    private Object tag;
    private long connTimeOut = -1;
    private final Map<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Connect timeout in milliseconds.
     */
    public BaseRequest connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * The okhttp request these settings describe.
     */
    public Request getRequest() {
        Request.Builder builder = new Request.Builder().tag(tag).url(url);
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            builder.post(form.build());
        }
        return builder.build();
    }

    /**
     * The shared client, with this request's connect timeout when one was set.
     */
    public OkHttpClient getClient() {
        return connTimeOut > 0 ? CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build() : CLIENT;
    }

    /**
     * Runs the request on the calling thread.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Runs the request on okhttp's threads; the callback is called there.
     */
    public void execute(Callback callback) {
        newCall().enqueue(callback);
    }

    private Call newCall() {
        return getClient().newCall(getRequest());
    }
}
