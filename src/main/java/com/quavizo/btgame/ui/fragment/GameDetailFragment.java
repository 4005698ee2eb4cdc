/*
 * Shows one game's detail screen: header info, a server preview, activity news, an HTML privilege
 * page, three screenshots and a download button whose label tracks the download task. bindView
 * reads the game id from the arguments, looks up the remaining views, builds the news list,
 * selects the first tab and calls getGameInfo. Its callback either fills the views through
 * setGameDetailViews or shows the error page, and a tap on that page retries. Download state flows
 * from the shared download manager through one DownloadListener field into refresh. The fragment
 * also observes the user and download-manager models, so login changes and download notices update
 * the button and tip.
 */
package com.quavizo.btgame.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.model.cachebean.CacheGameBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.holder.GameNewsHolder;
import com.quavizo.btgame.ui.holder.GameServerHolder;
import com.quavizo.btgame.utils.ApkUtils;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.widget.imageview.BaseImageView;
import com.quavizo.btgame.widget.imageview.RoundImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Observes UserInfoModel and DownloadManagerModel between bindView and onDestroy; see update.
 */
public class GameDetailFragment extends BaseFragment implements Observer {

    @Bind(R.id.fl_correct_page)
    FrameLayout flCorrectPage;
    @Bind(R.id.fl_error_page)
    FrameLayout flErrorPage;
    @Bind(R.id.view_download_tip)
    View viewDownloadTip;
    /**
     * 服务器列表
     */
    @Bind(R.id.recyclerView_server)
    RecyclerView recyclerViewServer;
    @Bind(R.id.recyclerView_activity)
    RecyclerView recyclerViewActivity;
    // 切换区域
    @Bind(R.id.fl_bt)
    ViewGroup flBT;
    @Bind(R.id.fl_top_up_activities)
    ViewGroup flTopUpActivity;
    @Bind(R.id.fl_introduce)
    ViewGroup flIntroduce;

    @Bind(R.id.line_tab_1)
    View lineTab1;
    @Bind(R.id.line_tab_2)
    View lineTab2;
    @Bind(R.id.line_tab_3)
    View lineTab3;

    @Bind(R.id.tv_game_bt)
    TextView tvGameBT;
    @Bind(R.id.tv_game_activity)
    TextView tvGameActivity;
    @Bind(R.id.tv_game_info)
    TextView tvGameInfo;


    /**
     * Only chooses the first tab's label in bindView; newInstance(gameid) defaults it to true.
     */
    private boolean isBT;
    /**
     * Sent as is to getGameInfo and GameGiftFragment; stays null when no arguments were set.
     */
    private String gameid;

    /**************View********************/
    private RoundImageView ivGameImage;

    private TextView tvGameName, tvGameType, tvGameSize;

    private TextView tvGameRate;

    private TextView tvGetGift;

    private FrameLayout flActivity;
    private TextView tvActivityContent, tvAttend;

    /**
     * 详情
     */
    private WebView mWebView;

    /**
     * 3张示例
     */
    private BaseImageView ivDes1, ivDes2, ivDes3;
    private TextView tvDes;

    private FrameLayout flDownload;
    private ProgressBar downloadProgress;
    private ImageView ivDownload;
    private TextView tvDownload;

    /*****************End****************/

    GameInfoBean gameInfoBean;

    /**
     * mActivityAdapter is created once in initList and refilled on each response, while
     * mServerAdapter is replaced on every response that carries a server list.
     */
    BaseRecyclerAdapter mServerAdapter, mActivityAdapter;

    /**
     * Screenshot URLs handed to PictureFragment; null until the first successful response, so
     * imageListener ignores taps before then.
     */
    protected ArrayList<String> mUrls;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏内页";
    }

    public static GameDetailFragment newInstance(String gameid) {
        return newInstance(gameid, true);
    }

    /**
     * Both values go into the argument bundle so they are kept when the fragment is re-created;
     * bindView reads them back.
     */
    public static GameDetailFragment newInstance(String gameid, boolean isBT) {

        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putBoolean("isBT", isBT);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.iv_share)
    public void share() {
        start(new InviteFriendsFragment());
    }

    @OnClick(R.id.tv_get_gift)
    public void getGift() {
        start(GameGiftFragment.newInstance(gameid));
    }

    /**
     * Repeats the same request; the error page stays until a successful response switches back to
     * the content page.
     */
    @OnClick(R.id.fl_error_page)
    public void onClickErrorPage(){
        getGameInfo();
    }

    /**
     * Does nothing until details have loaded; after that it copies the header and activity fields
     * into a bundle for GameActivitiesFragment.
     */
    @OnClick(R.id.tv_attend)
    public void attend() {
        if (gameInfoBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("gamename", gameInfoBean.getGamename());
            bundle.putString("gameicon", gameInfoBean.getGameicon());
            bundle.putString("gametype", gameInfoBean.getGenre_name());
            bundle.putString("gamesize", gameInfoBean.getApksize());
            bundle.putString("gamerate", gameInfoBean.getPayrate());

            bundle.putString("title", gameInfoBean.getHd_biaoti());
            bundle.putString("time", gameInfoBean.getHd_riqi());
            bundle.putString("content", gameInfoBean.getHd_neirong());

            bundle.putString("gamecategory", gameInfoBean.getIs_btgame01());
            start(GameActivitiesFragment.newInstance(bundle));
        }
    }

    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        // Navigation happens only when checkLogin returns true.
        if (checkLogin()) {
            start(new DownloadManagerFragment());
        }
    }

    /**
     * restoreTabs first resets all three tabs, so exactly one tab ends up highlighted with its
     * underline and panel shown; an unknown id leaves all three reset.
     */
    @OnClick({R.id.tv_game_bt, R.id.tv_game_activity, R.id.tv_game_info})
    public void switchTab(View view) {
        restoreTabs();
        switch (view.getId()) {
            case R.id.tv_game_bt:
                tvGameBT.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab1.setVisibility(View.VISIBLE);
                flBT.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_activity:
                tvGameActivity.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab2.setVisibility(View.VISIBLE);
                flTopUpActivity.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_info:
                tvGameInfo.setTextColor(Color.parseColor("#2CCFC9"));
                lineTab3.setVisibility(View.VISIBLE);
                flIntroduce.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void restoreTabs() {
        tvGameBT.setTextColor(Color.parseColor("#1B1B1B"));
        tvGameActivity.setTextColor(Color.parseColor("#1B1B1B"));
        tvGameInfo.setTextColor(Color.parseColor("#1B1B1B"));

        // Underlines use INVISIBLE so they keep their space in the tab row, while panels use GONE
        // so hidden ones take no room.
        lineTab1.setVisibility(View.INVISIBLE);
        lineTab2.setVisibility(View.INVISIBLE);
        lineTab3.setVisibility(View.INVISIBLE);

        flBT.setVisibility(View.GONE);
        flTopUpActivity.setVisibility(View.GONE);
        flIntroduce.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏详情");

        // The content page starts visible before any request, and the error page appears only
        // after a failed response.
        flCorrectPage.setVisibility(View.VISIBLE);
        flErrorPage.setVisibility(View.GONE);
        // Must run before initData, since getGameInfo sends gameid.
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
            isBT = getArguments().getBoolean("isBT");
        }
        // Order matters: initViews finds the views that setGameDetailViews writes, and initList
        // creates mActivityAdapter before a response calls clear on it.
        initViews();
        initList();
        // Selects the first tab by passing its label, the same path a tap takes.
        switchTab(tvGameBT);
        initData();

        // Registered here and removed in onDestroy; update handles notices from both models.
        UserInfoModel.getInstance().addObserver(this);
        DownloadManagerModel.getInstance().addObserver(this);

        tvGameBT.setText(isBT ? "变态福利" : "专属福利");
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in bindView and passes downloadListener to
        // releaseListener.
        super.onDestroy();
        DownloadManagerModel.getInstance().deleteObserver(this);
        UserInfoModel.getInstance().deleteObserver(this);
        DownloadManagerModel.getInstance().releaseListener(downloadListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again the button is re-read from the download manager,
        // because the task may have changed while it was hidden; with no details loaded this does
        // nothing.
        if (!hidden) {
            setGameDownloadStatus(gameInfoBean);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // An Integer argument is a download notice: 1 shows the tip view, 2 hides it and any other
        // value is ignored. fileDownload passes 1 to notifyDownload.
        if (arg != null && arg instanceof Integer) {
            final int statuCode = (int) arg;
            if (statuCode == 1) {
                viewDownloadTip.setVisibility(View.VISIBLE);
            } else if (statuCode == 2) {
                viewDownloadTip.setVisibility(View.GONE);
            }
        }
        // A UserInfoBean argument means the user info changed, so the download button is evaluated
        // again; setGameDownloadStatus does nothing while logged out.
        if (arg != null && arg instanceof UserInfoBean) {
            setGameDownloadStatus(gameInfoBean);
        }
    }

    private void showCorrectPage(){
        flErrorPage.setVisibility(View.GONE);
        flCorrectPage.setVisibility(View.VISIBLE);
    }

    private void showErrorPage(){
        flErrorPage.setVisibility(View.VISIBLE);
        flCorrectPage.setVisibility(View.GONE);
    }

    private void initData(){
        getGameInfo();
    }

    private void initList() {
        // The list starts empty; setGameDetailViews fills it from the response's news list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerViewActivity.setLayoutManager(layoutManager);
        List<GameInfoBean.NewslistBean> newsList = new ArrayList<>();
        mActivityAdapter = new BaseRecyclerAdapter<>(newsList, R.layout.item_game_news, GameNewsHolder.class);
        recyclerViewActivity.setAdapter(mActivityAdapter);
        // Item clicks open ActivityInfoFragment for the tapped news id; data of any other type is
        // ignored.
        mActivityAdapter.setmOnItemClickListener((itemView, position, data) -> {
            if (data != null && data instanceof GameInfoBean.NewslistBean) {
                GameInfoBean.NewslistBean newslistBean = (GameInfoBean.NewslistBean) data;
                start(ActivityInfoFragment.newInstance(newslistBean.getId()));
            }
        });
    }

    private void initViews() {
        ivGameImage = (RoundImageView) findViewById(R.id.iv_game_image);

        tvGameName = (TextView) findViewById(R.id.tv_game_name);

        tvGameType = (TextView) findViewById(R.id.tv_game_type);

        tvGameSize = (TextView) findViewById(R.id.tv_game_size);

        tvGameRate = (TextView) findViewById(R.id.tv_game_rate);

        tvGetGift = (TextView) findViewById(R.id.tv_get_gift);

        flActivity = (FrameLayout) findViewById(R.id.fl_activity);
        tvActivityContent = (TextView) findViewById(R.id.tv_activity_content);
        tvAttend = (TextView) findViewById(R.id.tv_attend);

        mWebView = (WebView) findViewById(R.id.webView);

        ivDes1 = (BaseImageView) findViewById(R.id.iv_des_1);
        ivDes2 = (BaseImageView) findViewById(R.id.iv_des_2);
        ivDes3 = (BaseImageView) findViewById(R.id.iv_des_3);

        tvDes = (TextView) findViewById(R.id.tv_des);

        flDownload = (FrameLayout) findViewById(R.id.fl_download);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        tvDownload = (TextView) findViewById(R.id.tv_download);

        // All three screenshots share imageListener, which maps the view id to an index.
        ivDes1.setOnClickListener(imageListener);
        ivDes2.setOnClickListener(imageListener);
        ivDes3.setOnClickListener(imageListener);
    }

    /**
     * Maps iv_des_1, 2 and 3 to positions 0, 1 and 2 in mUrls, the order setGameDetailViews adds
     * them in; an unmatched id falls back to 0.
     */
    View.OnClickListener imageListener = view -> {
        if (mUrls != null) {
            int position = 0;
            switch (view.getId()) {
                case R.id.iv_des_1:
                    position = 0;
                    break;
                case R.id.iv_des_2:
                    position = 1;
                    break;
                case R.id.iv_des_3:
                    position = 2;
                    break;
            }
            start(PictureFragment.newInstance(mUrls, position));
        }
    };


    /**
     * Fills every detail view from one response and keeps it in gameInfoBean for the click
     * handlers; a null response changes nothing.
     */
    private void setGameDetailViews(GameInfoBean data) {
        if (data != null) {
            gameInfoBean = data;
            GlideLoadHelper.getInstance().loadBTPortrait(data.getGameicon(), ivGameImage);
            tvGameName.setText(data.getGamename());
            tvGameType.setText(data.getGenre_name());
            // Size gets an M suffix and the rate is shown as 1:rate, so a payrate of 10 displays
            // as 1:10.
            tvGameSize.setText(data.getApksize() + "M");
            tvGameRate.setText("1:" + data.getPayrate());

            //rcv 服务器列表
            if (data.getServerlist() != null) {
                List<GameInfoBean.ServerlistBean> list = new ArrayList<>();
                // At most two servers are shown: a list of 5 keeps its first two, and a list of 0
                // to 2 is copied whole.
                if (data.getServerlist().size() > 2) {
                    list.add(data.getServerlist().get(0));
                    list.add(data.getServerlist().get(1));
                } else {
                    list.addAll(data.getServerlist());
                }
                // span count must be at least 1
                GridLayoutManager serverLayoutManager = new GridLayoutManager(_mActivity, Math.max(1, list.size()));
                // The layout manager and adapter are replaced on each response rather than reused,
                // with one column per shown server.
                recyclerViewServer.setLayoutManager(serverLayoutManager);
                mServerAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_server, GameServerHolder.class);
                recyclerViewServer.setAdapter(mServerAdapter);
            }

            // getFl_zuigaobili must parse as an integer or parseInt throws. A value above 0 shows
            // the activity frame, with its text formatted into an HTML string resource.
            if (Integer.parseInt(data.getFl_zuigaobili()) > 0) {
                flActivity.setVisibility(View.VISIBLE);
                tvActivityContent.setText(Html.fromHtml(_mActivity.getString(R.string.activity_content, data.getFl_zuigaobili_text())));
            } else {
                flActivity.setVisibility(View.GONE);
            }

            showHtmlPage(data.getBt_tequan());

            if (data.getNewslist() != null) {
                // Clearing before addAll replaces the old news so a retry does not duplicate
                // entries; a null news list leaves the previous entries in place.
                mActivityAdapter.clear();
                mActivityAdapter.addAll(data.getNewslist());
                mActivityAdapter.notifyDataSetChanged();
            }

            ivDes1.loadImageNoFade(data.getGameshoot1(), R.mipmap.ic_image_default_2);
            ivDes2.loadImageNoFade(data.getGameshoot2(), R.mipmap.ic_image_default_2);
            ivDes3.loadImageNoFade(data.getGameshoot3(), R.mipmap.ic_image_default_2);

            // The list is reused and cleared so it holds exactly three URLs in screenshot order,
            // even when a shot URL is null.
            if (mUrls == null) {
                mUrls = new ArrayList<>();
            }
            mUrls.clear();
            mUrls.add(data.getGameshoot1());
            mUrls.add(data.getGameshoot2());
            mUrls.add(data.getGameshoot3());

            // Eight leading spaces indent the first line of the description.
            tvDes.setText("        " + data.getGamedes());

            setGameDownloadStatus(data);
        }
    }

    private void setGameDownloadStatus(GameInfoBean data) {
        // Runs only when details exist and a user is logged in; otherwise the button keeps its
        // current look.
        if (data != null && UserInfoModel.getInstance().isLogined()) {
            String downloadUrl = data.getGame_download();
            Logger.e("downloadUrl:" + downloadUrl);
            DownloadManager downloadManager = DownloadService.getDownloadManager();
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
            // An existing task drives the button through refresh, and attaching downloadListener
            // makes later progress update this fragment.
            if (downloadInfo != null) {
                refresh(downloadInfo);
                downloadInfo.setListener(downloadListener);
            } else {
                // With no task yet, the bar is hidden and the download icon and first label are
                // shown.
                downloadProgress.setVisibility(View.GONE);
                ivDownload.setVisibility(View.VISIBLE);

                tvDownload.setText("立即下载");
            }
        }
    }

    @OnClick({R.id.fl_download, R.id.download_progress})
    public void download() {
        // Requires login and loaded details; without them the tap does nothing beyond what
        // checkLogin does.
        if (checkLogin() && gameInfoBean != null) {
            String downloadUrl = gameInfoBean.getGame_download();
            if (TextUtils.isEmpty(downloadUrl) || !(downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
                UIHelper.showToast("下载链接不合法");
            } else {
                String downloadErrorInfo = gameInfoBean.getGame_download_error();
                // A non-empty error text from the server blocks the download and is shown as a
                // toast.
                if (!TextUtils.isEmpty(downloadErrorInfo)) {
                    UIHelper.showToast(downloadErrorInfo);
                } else {
                    DownloadManager downloadManager = DownloadService.getDownloadManager();
                    DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
                    // No task, or a task in state 5, 0 or 3, starts a fresh task through
                    // fileDownload.
                    if (downloadInfo == null || downloadInfo.getState() == 5 || downloadInfo.getState() == 0 || downloadInfo.getState() == 3) {
                        fileDownload(downloadUrl, gameInfoBean.getGamename(), gameInfoBean);
                    } else if (downloadInfo.getState() == 4) {
                        // State 4: open the app if the cached package name is installed, else
                        // install the file if it exists, else restart the task with this
                        // fragment's listener.
                        CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                        String packageName = null;
                        if (apkInfo != null) {
                            packageName = apkInfo.getGamePackageName();
                        }
                        if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                            ApkUtils.open(_mActivity, packageName);
                        } else {
                            File targetFile = new File(downloadInfo.getTargetPath());
                            if (targetFile.exists()) {
                                ApkUtils.install(mContext, targetFile);
                            } else {
                                downloadManager.restartTask(downloadInfo.getUrl());
                                downloadInfo.setListener(downloadListener);
                            }
                        }
                    } else if (downloadInfo.getState() == 2) {
                        // State 2 pauses the task; any other state only falls through to refresh.
                        downloadManager.pauseTask(downloadUrl);
                    }
                    // Redraws from the task that was looked up before the action; when no task
                    // existed, refresh does nothing.
                    refresh(downloadInfo);
                }
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_detail;
    }

    private void showHtmlPage(String data) {

        WebSettings ws = mWebView.getSettings();
        // JavaScript stays off; the HTML string from getBt_tequan is loaded as UTF-8 text with no
        // base URL.
        ws.setJavaScriptEnabled(false);
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /*****************交互模块**********************/
    /**
     * 获取游戏详情
     */
    public void getGameInfo() {
        // The request is asynchronous, and only its callback decides between the content page and
        // the error page.
        HttpApiHolder.getInstance().getGameInfo(this, gameid, "1", "1", null, new DataCallBack() {
            @Override
            public void onData(String data) {
                // The anonymous TypeToken subclass keeps the generic BaseBean<GameInfoBean> type
                // so Gson can build the nested data object.
                Type listType = new TypeToken<BaseBean<GameInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<GameInfoBean> baseGameInfoBean = gson.fromJson(data, listType);
                // A response counts only if its state is OK and it carries data; otherwise the
                // error page shows along with the server message.
                if(baseGameInfoBean.isStateOK() && baseGameInfoBean.getData() != null){
                    showCorrectPage();
                    setGameDetailViews(baseGameInfoBean.getData());
                }else {
                    showErrorPage();
                    UIHelper.showToast(baseGameInfoBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request failure shows the error page, and a tap on that page retries.
                super.onError(e);
                showErrorPage();
            }
        });
    }

    /*****************下载模块*********************/
    /**
     * 下载游戏
     *
     * @param bt
     */
    private void fileDownload(String urlPath, String fileName, GameInfoBean bt) {
        // Caches the game's name, icon, id, package name and URL before adding the task, so the
        // state-4 branches can later find the package name. It then adds the task with
        // downloadListener and sends notice 1.
        DownloadManager downloadManager = DownloadService.getDownloadManager();
        // The request is tagged with its own URL.
        BaseRequest baseRequest = OkGo.get(urlPath).tag(urlPath);
        CacheGameBean cacheGameBean = new CacheGameBean();
        cacheGameBean.setGamename(bt.getGamename());
        cacheGameBean.setGameicon(bt.getGameicon());
        cacheGameBean.setGameDownloadUrl(urlPath);
        cacheGameBean.setGameid(bt.getGameid());
        cacheGameBean.setGamePackageName(bt.getPackagename());
        CacheManager.getInstance().cacheDownloadData(cacheGameBean);
        // fileName is the game name that download() passes in.
        downloadManager.addTask(fileName, urlPath, baseRequest, downloadListener);
        DownloadManagerModel.getInstance().notifyDownload(1);
    }

    /**
     * One listener is shared by every task this fragment attaches to, and onDestroy releases it.
     */
    DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            // When the download finishes, the file is installed straight away.
            File targetFile = new File(downloadInfo.getTargetPath());
            ApkUtils.install(mContext, targetFile);
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            e.printStackTrace();
            // A failure shows a toast, and the button itself changes only through later refresh
            // calls.
            Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Maps a task's state to the bar, icon and label; a null task changes nothing.
     */
    private void refresh(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // States 2 and 1 show a live percentage and treat progress as a fraction: 0.4567 sets
            // the bar to 45 of 100 and the label to 已下载45.67%.
            if (downloadInfo.getState() == 2 || downloadInfo.getState() == 1) {
                float progress = downloadInfo.getProgress();
                downloadProgress.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);

                downloadProgress.setMax(100);
                downloadProgress.setProgress((int) (progress * 100));

                DecimalFormat df = new DecimalFormat("#0.00");
                tvDownload.setText("已下载" + df.format(progress * 100) + "%");

            } else if (downloadInfo.getState() == 0) {
                float progress = downloadInfo.getProgress();
                downloadProgress.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);

                downloadProgress.setMax(100);
                downloadProgress.setProgress((int) (progress * 100));

                tvDownload.setText("继续下载...");
            } else if (downloadInfo.getState() == 3) {
                float progress = downloadInfo.getProgress();
                downloadProgress.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);

                downloadProgress.setMax(100);
                downloadProgress.setProgress((int) (progress * 100));

                tvDownload.setText("暂停中...");
            } else if (downloadInfo.getState() == 5) {
                // State 5 keeps the bar visible and shows an error label.
                downloadProgress.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);
                tvDownload.setText("下载错误");
            } else if (downloadInfo.getState() == 4) {

                // State 4 hides both bar and icon and picks the label from the same checks
                // download() uses: open, install, or download again when the file is gone.
                CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                String packageName = null;
                if (apkInfo != null) {
                    packageName = apkInfo.getGamePackageName();
                }

                downloadProgress.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(_mActivity, packageName)) {
                    tvDownload.setText("打开");
                } else {
                    File targetFile = new File(downloadInfo.getTargetPath());
                    if (targetFile.exists()) {
                        tvDownload.setText("安装");
                    } else {
                        ivDownload.setVisibility(View.VISIBLE);
                        tvDownload.setText("下载");
                    }
                }

            }
        }
    }
    /*****************End********************/
}
