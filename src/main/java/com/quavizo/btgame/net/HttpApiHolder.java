/*
 * Singleton that turns each named API call into an OkGo form POST and hands the outcome back to
 * the caller on the Android main thread. Every public method only packs its arguments into
 * alternating name and value strings for post, which builds the request, sends it and classifies
 * the reply. deliver then hops to the main looper and runs exactly one of onError, onNoLogin or
 * onData, always followed by onAfter. The tag argument becomes the request's OkGo tag; the callers
 * in CpsGameDetailActivity pass null.
 */
package com.quavizo.btgame.net;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 全部接口。每个调用 POST 到 URLConfig.HTTP_URL + "/" + 接口名, 字段为表单参数(值为 null 的不发送),
 * 应答 {"state":"ok"|"error"|"nologin","msg":"…","data":…} 交给 DataCallBack(主线程)。
 */
public class HttpApiHolder {
    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final HttpApiHolder INSTANCE = new HttpApiHolder();
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread OkHttp answers
     * on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private HttpApiHolder() {
    }

    public static HttpApiHolder getInstance() {
        return INSTANCE;
    }

    /**
     * @param kv 依次为 字段名, 值, 字段名, 值 …
     */
    private void post(Object tag, String api, final DataCallBack callBack, String... kv) {
        // The address reads URLConfig.HTTP_URL at call time, so a later change to HTTP_URL affects
        // only requests made after it.
        BaseRequest request = OkGo.post(URLConfig.HTTP_URL + "/" + api).tag(tag);
        // Walks name and value pairs. With an odd count the last name has no value and is dropped;
        // for example, 5 entries send two pairs.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // Null values are skipped rather than sent, which is how optional fields such as check
            // drop out of the form.
            if (kv[i + 1] != null) {
                request.params(kv[i], kv[i + 1]);
            }
        }
        // The request runs asynchronously and neither callback below runs on the main thread,
        // hence the hand-off through deliver.
        request.execute(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure there is no body, so it is delivered as an error.
                deliver(callBack, null, false, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status becomes an IOException so it takes the same path as a
                    // network failure; a 500 reply, for example, reaches onError as "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A response body can be read only once, so it is read here and the same
                    // string is both inspected and passed on.
                    String body = response.body().string();
                    // Only the top-level state is checked. An ok or an error state both go to
                    // onData, where the caller reads msg. A body that is not a JSON object throws
                    // here and is reported through onError.
                    boolean noLogin = "nologin".equals(new JSONObject(body).optString("state"));
                    deliver(callBack, body, noLogin, null);
                } catch (Exception e) {
                    // Parse errors, bad statuses and body read failures all end here as errors.
                    deliver(callBack, null, false, e);
                } finally {
                    // Closed in finally so the connection is released on success, on a bad status
                    // and on a parse failure alike.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs one handler per request: an error takes precedence over noLogin, which takes precedence
     * over data.
     */
    private void deliver(final DataCallBack callBack, final String body, final boolean noLogin, final Exception error) {
        // A null callback means fire and forget: nothing is posted.
        if (callBack == null) {
            return;
        }
        // Posted rather than run directly, so the handlers may touch views.
        mainHandler.post(() -> {
            try {
                if (error != null) {
                    callBack.onError(error);
                } else if (noLogin) {
                    callBack.onNoLogin();
                } else {
                    callBack.onData(body);
                }
            } finally {
                // Runs in finally, so onAfter runs even when the chosen handler throws; that makes
                // it the place for cleanup such as hiding a loading view.
                callBack.onAfter();
            }
        });
    }

    /*********************** 用户 ***********************/
    public void login(Object tag, String username, String password, DataCallBack callBack) {
        post(tag, "login", callBack, "username", username, "password", password);
    }

    public void loginByAuth(Object tag, String username, String auth, DataCallBack callBack) {
        post(tag, "loginByAuth", callBack, "username", username, "auth", auth);
    }

    /*********************** 首页 ***********************/
    public void getSplash(Object tag, DataCallBack callBack) {
        // No fields follow, so the varargs array is empty and the POST carries an empty form.
        post(tag, "getSplash", callBack);
    }

    public void getHomeRollData(Object tag, DataCallBack callBack) {
        post(tag, "getHomeRollData", callBack);
    }

    public void getHomeAD(Object tag, DataCallBack callBack) {
        post(tag, "getHomeAD", callBack);
    }

    public void getSearchList(Object tag, DataCallBack callBack) {
        post(tag, "getSearchList", callBack);
    }

    /*********************** 游戏 ***********************/
    public void getGameList(Object tag, String order, String gamename, String word, String genre_id,
                            String page, String pagecount, DataCallBack callBack) {
        // Any null filter is left out, so callers pass null for filters they do not use.
        post(tag, "getGameList", callBack, "order", order, "gamename", gamename, "word", word,
                "genre_id", genre_id, "page", page, "pagecount", pagecount);
    }

    /**
     * Same endpoint, for callers that build their filters as a map.
     */
    public void getGameList(Object tag, Map<String, String> params, DataCallBack callBack) {
        // Two slots per entry; for example, 3 entries give a 6-element array of name, value, name,
        // value, name, value.
        String[] kv = new String[params.size() * 2];
        int i = 0;
        // Fields are sent in the map's iteration order, and null values are still skipped by post.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            kv[i++] = entry.getKey();
            kv[i++] = entry.getValue();
        }
        post(tag, "getGameList", callBack, kv);
    }

    public void getGameGenreList(Object tag, DataCallBack callBack) {
        post(tag, "getGameGenreList", callBack);
    }

    /**
     * @param serverlist/newslist/cardlist 为 "1" 时返回对应列表
     */
    public void getGameInfo(Object tag, String gameid, String serverlist, String newslist, String cardlist, DataCallBack callBack) {
        // Each list flag left null is not sent.
        post(tag, "getGameInfo", callBack, "gameid", gameid, "serverlist", serverlist, "newslist", newslist, "cardlist", cardlist);
    }

    public void getGameListRelated(Object tag, String gameid, DataCallBack callBack) {
        post(tag, "getGameListRelated", callBack, "gameid", gameid);
    }

    /**
     * 领取首充
     */
    public void getGameFirstRecharge(Object tag, String username, String token, String gameid, DataCallBack callBack) {
        // Delegates with isCheck false, so no check field is sent.
        getGameFirstRecharge(tag, username, token, gameid, false, callBack);
    }

    /**
     * @param isCheck true 时只查询是否已领取(未领取时 data 为 null)
     */
    public void getGameFirstRecharge(Object tag, String username, String token, String gameid, boolean isCheck, DataCallBack callBack) {
        // check is sent as "1" only when isCheck is true; false maps to null, which post leaves
        // out.
        post(tag, "getGameFirstRecharge", callBack, "username", username, "token", token, "gameid", gameid,
                "check", isCheck ? "1" : null);
    }

    public void getCardInfo(Object tag, String username, String token, String cardid, DataCallBack callBack) {
        post(tag, "getCardInfo", callBack, "username", username, "token", token, "cardid", cardid);
    }

    /**
     * @param type 1 礼包码, 2 首充奖励
     */
    public void getMyGiftList(Object tag, String username, String token, int type, DataCallBack callBack) {
        // type is converted with String.valueOf, so 2 becomes "2".
        post(tag, "getMyGiftList", callBack, "username", username, "token", token, "type", String.valueOf(type));
    }

    /**
     * @param dt today / tomorrow / lishi
     */
    public void getServerInfo(Object tag, String dt, int page, int pagecount, DataCallBack callBack) {
        // The ints are converted to strings, so page 0 is sent as "0" and is never dropped as
        // null.
        post(tag, "getServerInfo", callBack, "dt", dt, "page", String.valueOf(page), "pagecount", String.valueOf(pagecount));
    }

    /*********************** 返利 ***********************/
    public void getGameRewardList(Object tag, String username, String token, DataCallBack callBack) {
        post(tag, "getGameRewardList", callBack, "username", username, "token", token);
    }

    public void getRebateRollData(Object tag, String username, String token, DataCallBack callBack) {
        post(tag, "getRebateRollData", callBack, "username", username, "token", token);
    }

    public void applyGameReward(Object tag, String username, String token, String gameid, String day, String total,
                                String youxiqufu, String jueseming, String jueseid, String extentsInfo, DataCallBack callBack) {
        // Sends ten fields; any of them passed as null, such as extentsInfo, is simply not sent.
        post(tag, "applyGameReward", callBack, "username", username, "token", token, "gameid", gameid, "day", day,
                "total", total, "youxiqufu", youxiqufu, "jueseming", jueseming, "jueseid", jueseid, "extentsInfo", extentsInfo);
    }

    public void getGameRewardDetail(Object tag, String username, String token, String id, DataCallBack callBack) {
        post(tag, "getGameRewardDetail", callBack, "username", username, "token", token, "id", id);
    }

    public void getRewardRecordList(Object tag, String username, String token, int page, int pagecount, DataCallBack callBack) {
        post(tag, "getRewardRecordList", callBack, "username", username, "token", token,
                "page", String.valueOf(page), "pagecount", String.valueOf(pagecount));
    }

    /*********************** 转游 ***********************/
    public void getZhuanYouList(Object tag, String username, String token, DataCallBack callBack) {
        // Sends only the login pair.
        post(tag, "getZhuanYouList", callBack, "username", username, "token", token);
    }

    public void applyZhuanYou(Object tag, String username, String token, String gamename, String servername,
                              String role_name, String role_id, String remark, DataCallBack callBack) {
        post(tag, "applyZhuanYou", callBack, "username", username, "token", token, "gamename", gamename,
                "servername", servername, "role_name", role_name, "role_id", role_id, "remark", remark);
    }

    /*********************** CPS ***********************/
    public void getCpsStatus(Object tag, String username, String token, DataCallBack callBack) {
        post(tag, "getCpsStatus", callBack, "username", username, "token", token);
    }

    public void getCpsGameList(Object tag, String gamename, int page, int pagecount, DataCallBack callBack) {
        // No user fields: this list is requested without username or token.
        post(tag, "getCpsGameList", callBack, "gamename", gamename, "page", String.valueOf(page), "pagecount", String.valueOf(pagecount));
    }

    public void getCpsClientInfo(Object tag, String cid, DataCallBack callBack) {
        // Sends only the cid, with no login fields.
        post(tag, "getCpsClientInfo", callBack, "cid", cid);
    }

    public void getCpsPlatAccounts(Object tag, String username, String token, String cid, DataCallBack callBack) {
        post(tag, "getCpsPlatAccounts", callBack, "username", username, "token", token, "cid", cid);
    }

    /**
     * 计费为替身: 订单总是未支付
     */
    public void cpsOrder(Object tag, String username, String token, String cid, String account, String amount,
                         String payway, DataCallBack callBack) {
        // amount and payway are sent as given; CpsGameDetailActivity passes the entered amount and
        // either alipay or wechat.
        post(tag, "cpsOrder", callBack, "username", username, "token", token, "cid", cid, "account", account,
                "amount", amount, "payway", payway);
    }
}
