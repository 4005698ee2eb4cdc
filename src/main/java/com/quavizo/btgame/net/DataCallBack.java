package com.quavizo.btgame.net;

import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.logger.Logger;

/**
 * 接口回调, 全部在主线程执行: 有应答时 onData(state 为 nologin 时改为 onNoLogin), 网络失败时 onError, 最后 onAfter。
 */
public abstract class DataCallBack {

    public abstract void onData(String json);

    public void onError(Throwable e) {
        Logger.e("request error: " + e);
        UIHelper.showToast("网络异常，请稍后重试");
    }

    public void onAfter() {
    }

    public void onNoLogin() {
        UIHelper.showToast("登录已失效，请重新登录");
    }
}
