/*
 * Base class for game detail screens. It gets the shared okserver DownloadManager when created and
 * fetches game info for the cid that a subclass supplies. Each call to getCpsClientInfo shows a
 * loading state and requests the info from HttpApiHolder. It then parses the reply with Gson and
 * hands the data to setViewValue, which subclasses can extend to fill their views.
 */
package com.quavizo.btgame.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class AbstractGameDetailActivity extends BaseActivity {

    protected DownloadManager downloadManager;
    protected ArrayList<String> mUrls;
    protected String cid;
    protected CpsGameInfoBean cpsGameInfoBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is assigned only in onCreate, so subclasses can use it only after calling
        // super.onCreate.
        downloadManager = DownloadService.getDownloadManager();

    }

    /**
     * The base version only stores the bean. An override that skips super leaves cpsGameInfoBean
     * unset.
     */
    protected void setViewValue(CpsGameInfoBean data){
        this.cpsGameInfoBean=data;
    }

    /**
     * 获取游戏详情
     */
    protected void getCpsClientInfo() {
        // A subclass must set cid before calling this method. When cid is null or empty, a toast
        // is shown and no request or loading state starts.
        if (TextUtils.isEmpty(cid)) {
            UIHelper.showToast("未知cid");
            return;
        }
        loading();
        HttpApiHolder.getInstance().getCpsClientInfo(null, cid, new DataCallBack() {
            @Override
            public void onData(String data) {
                loadingComplete();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // BaseBean<CpsGameInfoBean> rather than a raw map.
                Type type = new TypeToken<BaseBean<CpsGameInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<CpsGameInfoBean> result = gson.fromJson(data, type);
                // A null parse result ends silently. A non-OK state shows the server's message
                // instead of updating the view.
                if (null != result) {
                    if (result.isStateOK()) {
                        setViewValue(result.getData());
                    } else {
                        UIHelper.showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Loading is cleared on error as well, so a failed request does not leave the
                // loading state showing.
                loadingComplete();
            }
        });
    }

}
