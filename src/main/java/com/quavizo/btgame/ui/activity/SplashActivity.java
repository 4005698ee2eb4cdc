/*
 * Launch screen with two paths, chosen by the stored isGudie flag. On creation it goes full screen
 * and starts a background thread that probes each base URL in URLConfig.HTTP_URLS and selects the
 * first one that answers healthy. On a first run, a four-page ViewPager advances itself every five
 * seconds, and its last page's start button records isGudie. On later runs, a welcome image is
 * loaded from the cached and then the fresh splash reply, a saved login is retried, and a skip
 * countdown runs. Every path ends by posting the shared navigation runnable on mHandler, and
 * onPause cancels any pending navigation or countdown.
 */
package com.quavizo.btgame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.quavizo.btgame.AppApplication;
import com.quavizo.btgame.MainActivity;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.RollDataBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.net.URLConfig;
import com.quavizo.btgame.ui.inter.PollingCallBack;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.utils.utilcode.SPUtils;
import com.quavizo.btgame.widget.imageview.BaseImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:启动页类
 * <p>
 */
public class SplashActivity extends BaseActivity {
    /**
     * Minimum time in ms the splash stays up on the saved-login path, measured from
     * primitiveTimestamp, and also the plain wait when there is no saved login.
     */
    private final int DELAY_TIME = 5000;
    /**
     * Interval in ms between automatic page advances in the first-run pager.
     */
    private final int AUTO_DELAY_TIME = 5000;
    private final String splashCache = "splashCache";
    /**
     * Time when loginByAuth was started; the login reply uses it to work out how much of
     * DELAY_TIME is left.
     */
    private long primitiveTimestamp;

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_welcome)
    BaseImageView img_welcome;
    @Bind(R.id.fl_welcome)
    FrameLayout flWelcome;
    @Bind(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * Pages built by bindViews; still null on the returning-user path, where the adapter then
     * reports zero pages.
     */
    private List<View> imageViews;

    private int currentPage = 0;
    /**
     * Moves the pager one page forward every AUTO_DELAY_TIME ms until the last page is reached.
     * With four pages it advances three times, and stops once currentPage is 3. mHandler is read
     * only when run executes, after field initialisation has finished.
     */
    private Runnable autoSlidingRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentPage >= imageViews.size() - 1) {
                mHandler.removeCallbacks(this);
                return;
            }
            mViewPager.setCurrentItem(currentPage + 1, true);

            mHandler.postDelayed(this, AUTO_DELAY_TIME);
        }
    };
    /**
     * Created during construction on the main thread, so every runnable posted here runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Opens the next screen and finishes the splash. It is posted by skip, by btnStart, at the end
     * of the countdown, after the login reply, or after DELAY_TIME when no login is saved.
     */
    private Runnable runnable = () -> {
        SPUtils spUtils = new SPUtils(SplashActivity.this, "BTGame_GeneralSettings");
        spUtils.getBoolean("isGudie2");
        boolean isGudie2 = true;
        if (isGudie2) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
            startActivity(intent);
        }
        finish();
    };

    /**
     * 轮询的域名地址
     */
    Runnable pollingUrlRunnable = new Runnable() {
        @Override
        public void run() {
            String[] HTTPURLS = URLConfig.HTTP_URLS;
            for (int i = 0; i < HTTPURLS.length; i++) {
                try {
                    Response response = OkGo.get(HTTPURLS[i] + "/ok.txt").connTimeOut(3000).execute();

                    // Reads the whole response body into a string.
                    String result = response.body().string();
                    Logger.e("pollingUrlRunnable result :" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when state is missing or not a number, so such a reply
                        // counts as a failure and the next URL is tried.
                        int state = jsonObject.optInt("state");
                        if (state == 1) {
                            URLConfig.HTTP_URL = HTTPURLS[i] + URLConfig.HTTP_API;
                            mPollingHandler.sendEmptyMessage(0);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only when no URL answered with state 1.
            mPollingHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Created lazily in pollingUrls; message 0 reports success and message 1 reports failure.
     */
    private Handler mPollingHandler;
    /**
     * True once the first-run pager's start button has stored isGudie; it selects the welcome
     * branch here and in onResume.
     */
    private boolean isGuide;
    private int countDownSecond = 0;

    @OnClick(R.id.tv_skip)
    public void skip() {
        mHandler.post(runnable);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both callbacks are empty, so the probe's only effect is the URLConfig.HTTP_URL it may
        // set.
        pollingUrls(new PollingCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void bindView(Bundle savedInstanceState) {
        // The countdown shows 4, 3, 2, 1 and 0 at one-second steps, then posts navigation when the
        // value drops to -1.
        countDownSecond = 4;
        getRollData();
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        isGuide = spUtils.getBoolean("isGudie");
        // Skip stays hidden until setSplashView receives non-empty splash JSON (the cached splash
        // in getSplash below, or the network reply).
        mTvSkip.setVisibility(View.GONE);
        if (isGuide) {
            flWelcome.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            getSplash();
        } else {
            // bindViews must run before setAdapter, because the adapter reads imageViews for its
            // count and pages.
            bindViews();
            flWelcome.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new ViewPagerAdapter());

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Records manual swipes so that auto-sliding continues from the page the user
                    // is viewing.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mHandler.postDelayed(autoSlidingRunnable, AUTO_DELAY_TIME);
        }
    }

    /**
     * Builds the first-run pages: three full-bleed images and an inflated layout that holds the
     * start button.
     */
    private void bindViews() {
        imageViews = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setImageResource(R.mipmap.img_guide_page_1);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView imageView2 = new ImageView(this);
        imageView2.setImageResource(R.mipmap.img_guide_page_2);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageView imageView3 = new ImageView(this);
        imageView3.setImageResource(R.mipmap.img_guide_page_3);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);

        View guideView = LayoutInflater.from(this).inflate(R.layout.layout_guide, null);

        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);
        imageViews.add(guideView);

        View btn_start = ButterKnife.findById(guideView, R.id.btn_start);
        btn_start.setOnClickListener(v -> {
            // Disabled on the first tap so that a repeat tap cannot store the flag and post
            // navigation a second time.
            v.setEnabled(false);
            btnStart();
        });
    }

    /**
     * Stores isGudie so that the next launch takes the welcome branch, then posts navigation.
     */
    public void btnStart() {
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        spUtils.putBoolean("isGudie", true);
        mHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume on the welcome branch. countDownSecond is not reset here, so after
        // a pause the countdown continues from the value it had left.
        if (isGuide) {
            initLogin();
            mHandler.post(countDownRunnable);
        }
    }

    private void initLogin() {
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        String lastUserName = spUtils.getString("lastUserName");
        String lastPassword = spUtils.getString("lastPassword");
        String lastToken = spUtils.getString("lastToken");
        String lastAuth = spUtils.getString("lastAuth");

        // Auto-login needs both a stored user name and a stored auth value; without them,
        // navigation is simply delayed by DELAY_TIME.
        if (!TextUtils.isEmpty(lastUserName) && !TextUtils.isEmpty(lastAuth)) {
            primitiveTimestamp = System.currentTimeMillis();
            loginByAuth(lastUserName, lastAuth);
        } else {
            mHandler.postDelayed(runnable, DELAY_TIME);
        }
    }

    /**
     * On a reply with an ok state and non-null data, it saves the returned user name, token and
     * auth, updates UserInfoModel and calls getCpsStatus. Errors are only logged here.
     */
    private void loginByAuth(String lastUserName, String lastAuth) {
        HttpApiHolder.getInstance().loginByAuth(null, lastUserName, lastAuth, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json, listType);
                if (data.isStateOK()) {
                    if (data.getData() != null) {
                        UserInfoBean userInfoBean = data.getData();
                        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                        spUtils.putString("lastUserName", userInfoBean.getUsername());
                        spUtils.putString("lastToken", userInfoBean.getToken());
                        spUtils.putString("lastAuth", userInfoBean.getAuth());
                        //更新本地数据
                        UserInfoModel.getInstance().setUserInfo(userInfoBean);
                        getCpsStatus();
                    }
                }

                // Navigation is posted whatever the login result, unless the splash has already
                // left. A reply after 1200 ms leaves 5000 - 1200 = 3800 ms. A reply after 6000 ms
                // gives -1000, which is clamped to 0.
                long delayTime = DELAY_TIME - (System.currentTimeMillis() - primitiveTimestamp);
                delayTime = delayTime > 0 ? delayTime : 0;
                if (!isFinishing()) {
                    mHandler.postDelayed(runnable, delayTime);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                Logger.e(error.getMessage());
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending navigation and countdown ticks so that they do not fire while the splash
        // is in the background; onResume posts them again.
        mHandler.removeCallbacks(runnable);
        mHandler.removeCallbacks(countDownRunnable);
    }

    /**
     * Serves the prebuilt page views. Each page's view is also its key object, so isViewFromObject
     * compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 将子view添加进去
            container.addView(imageViews.get(position), 0);
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 将view直接销毁
            container.removeView(imageViews.get(position));
        }
    }

    /**
     * 轮询
     */
    public void pollingUrls(final PollingCallBack pollingCallBack) {
        // The handler is built only once, so later calls reuse the callback captured by the first
        // call; each call still starts a new probe thread.
        if (mPollingHandler == null) {
            mPollingHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            if (pollingCallBack != null) {
                                pollingCallBack.onSuccess();
                            }
                            break;
                        case 1:
                            if (pollingCallBack != null) {
                                pollingCallBack.onFailure();
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        new Thread(pollingUrlRunnable).start();
    }

    /**
     * Shows the cached splash first so that an image can appear immediately, then fetches a fresh
     * one. The reply is cached whatever its state, but it is shown only when state is "ok".
     */
    private void getSplash() {
        String cacheJson = CacheManager.getInstance().getCacheJsonData(splashCache);
        setSplashView(cacheJson);

        HttpApiHolder.getInstance().getSplash(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                CacheManager.getInstance().cacheJsonData(splashCache, json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = jsonObject.optString("state");
                    if ("ok".equals(state)) {
                        setSplashView(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null or empty JSON changes nothing. Any non-empty JSON shows skip, even if it later fails to
     * parse. With state "ok" and non-null data, the picture loads with a default placeholder, and
     * tapping it cancels pending navigation and opens MainActivity with the gameid extra. Any
     * other state shows msg in a toast.
     */
    private void setSplashView(String json) {
        if (!TextUtils.isEmpty(json)) {
            mTvSkip.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String state = jsonObject.optString("state");
                String msg = jsonObject.optString("msg");
                if ("ok".equals(state)) {
                    if (!jsonObject.isNull("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        String pic = dataObject.optString("pic");
                        String gameid = dataObject.optString("gameid");
                        img_welcome.loadImageNoFade(pic, R.mipmap.img_splash_default);
                        img_welcome.setOnClickListener(v -> {
                            mHandler.removeCallbacks(runnable);
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            intent.putExtra("gameid", gameid);
                            startActivity(intent);
                            finish();
                        });
                    }
                } else {
                    UIHelper.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the home roll data and caches the raw reply under "RollData".
     */
    private void getRollData() {
        HttpApiHolder.getInstance().getHomeRollData(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                CacheManager.getInstance().cacheJsonData("RollData", json);
                Type type = new TypeToken<BaseBean<List<RollDataBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<RollDataBean>> bean = gson.fromJson(json, type);
            }
        });

    }

    /**
     * Updates the skip label once per second from countDownSecond and posts navigation once the
     * value goes below zero.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            mTvSkip.setText("跳过 " + countDownSecond + "s");
            countDownSecond--;
            if (countDownSecond < 0) {
                mHandler.post(runnable);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
}
