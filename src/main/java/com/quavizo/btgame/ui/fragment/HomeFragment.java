/*
 * Drives the home tab: a sticky scroll view holding a new-games list and a paged hot-games list,
 * each led by an inflated header, plus a carousel, a top bar and a one-time ad dialog. bindView
 * runs setup in a fixed order: head views first, since the carousel, lists and top bar read views
 * found there, then lists filled from cached JSON, then network requests whose callbacks re-render
 * and re-cache. The page field links scroll-to-bottom, the hot-games request and its response
 * handler. As an Observer of the download, user and CPS models, update toggles download dots, the
 * avatar and the CPS layout; observers are added in bindView and removed in onDestroy.
 */
package com.quavizo.btgame.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.ConstantValue;
import com.quavizo.btgame.MainActivity;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.event.CpsControlEvent;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.CpsControlModel;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.HomeAdBean;
import com.quavizo.btgame.model.bean.HomeNewADBean;
import com.quavizo.btgame.model.bean.RollDataBean;
import com.quavizo.btgame.model.bean.SearchGameBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.activity.GuideActivity;
import com.quavizo.btgame.ui.holder.GameListHolder;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.utilcode.SPUtils;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.btgame.widget.CommonDialog;
import com.quavizo.btgame.widget.StickyHeaderScrollView;
import com.quavizo.btgame.widget.adview.AdViewAdapter;
import com.quavizo.btgame.widget.adview.AdverView;
import com.quavizo.btgame.widget.imageview.BaseImageView;
import com.quavizo.btgame.widget.imageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * Acts as the click listener for header and top-bar views, as the OnGameDetail target for the
 * carousel and list items, and as an Observer of three model singletons.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnGameDetail, Observer {

    @Bind(R.id.recycler_new_game)
    LRecyclerView recyclerViewNewGame;
    @Bind(R.id.recycler_hot_game)
    LRecyclerView recyclerViewHotGame;
    @Bind(R.id.id_overscrollview)
    StickyHeaderScrollView scrollView;
    @Bind(R.id.fl_download)
    FrameLayout flDownload;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.iv_download_manager)
    ImageView ivDownloadManager;
    @Bind(R.id.view_download_tip)
    View viewDownloadTip;
    @Bind(R.id.fl_home_bottom)
    View flHomeBottom;
    @Bind(R.id.iv_action_top)
    ImageView ivActionTop;
    /**
     * mHotAdapter holds the hot-game items; mHotLAdapter wraps it to add the header row and is the
     * adapter set on the list, so it is the one notified after every change. The new-game pair
     * below works the same way.
     */
    BaseRecyclerAdapter mHotAdapter;
    LRecyclerViewAdapter mHotLAdapter;
    BaseRecyclerAdapter mNewAdapter;
    LRecyclerViewAdapter mNewLAdapter;
    private View headView1;
    private View headView2;

    private FrameLayout flNewGame, flHotGame;
    private LinearLayout llBtgame;
    private ImageView ivAd;
    private LinearLayout llBtGame, llGameCenter, llInviteFriends, llPlayStrategy,mLlActivitiesCenter;
    private LinearLayout mLlSearch,mLlApplyZhuanYou;
    private AdverView adView;
    private CircleImageView mProfileImage;
    private ImageView mIvDownloadManager;
    private View mViewDownloadTip;
    private ImageView mIvZhuamgyou;
    private AnimationDrawable animationDrawable;
    private FrameLayout mFlDownload, mFlTopNoCps;

    @Bind(R.id.ll_home_top)
    LinearLayout llHomeTop;
    @Bind(R.id.ll_main_top)
    LinearLayout llMainTop;

    /**
     * Chooses which ad entry getHomeAD passes on: false takes getZhengshi, true takes getCeshi.
     */
    private boolean isDebugHomeAD = false;
    CommonDialog homeAdDialog;

    /**
     * Created in the constructor, so it is bound to the Looper of the constructing thread;
     * getRollData posts the delayed carousel restart to it.
     */
    private Handler mHandler;

    // CPS
    private TextView mTvSearch,mTvSearchName;

    /**
     * Cache key for the latest search suggestion; getSearchList writes it and setSearchName reads
     * it.
     */
    private final String BTSearchName="BTSearchName";

    public HomeFragment() {
        mHandler = new Handler();
    }

    @Override
    protected String getBaseFragmentTag() {
        return "首页";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver calls in bindView; without these the model singletons would
        // keep calling update on a destroyed fragment.
        DownloadManagerModel.getInstance().deleteObserver(this);
        UserInfoModel.getInstance().deleteObserver(this);
        CpsControlModel.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The carousel and the header animation run only while resumed and onPause stops both;
        // both are null until initViews has run.
        if (adView != null)
            adView.start();
        if (animationDrawable != null)
            animationDrawable.start();

        // The guide check runs on every resume as well as when the fragment is shown again.
        setCpsGuide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume, so the guide check is repeated
        // here when it becomes visible.
        if (!hidden) {
            setCpsGuide();
        }
    }

    //新手指引
    private void setCpsGuide() {
        // Acts only while the home tab is current, and opens GuideActivity each time the
        // application flag and the stored isGudieCps2 preference are both false while CPS is
        // enabled, so the guide keeps reopening until one of those flags is set.
        if (((MainActivity) _mActivity).isOnHomeTabFragment()) {
            final SPUtils spUtils = new SPUtils(_mActivity, "BTGame_GeneralSettings");
            boolean isGuideCps2 = spUtils.getBoolean("isGudieCps2");
            if (!ConstantValue.isGuideCpsInApplication && !isGuideCps2 && ConstantValue.isContainsCps) {
                Intent intent = new Intent(_mActivity, GuideActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.stop();
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Integer 1 shows a download dot only beside a download button that is visible; in CPS
        // mode mFlDownload is gone, so only the bound dot can appear. Integer 2 hides both dots,
        // and any other integer changes nothing.
        if (arg != null && arg instanceof Integer) {
            Integer state = (Integer) arg;
            if (state == 1) {//有下载任务
                if (flDownload.getVisibility() == View.VISIBLE) {
                    viewDownloadTip.setVisibility(View.VISIBLE);
                }
                if (mFlDownload.getVisibility() == View.VISIBLE) {
                    mViewDownloadTip.setVisibility(View.VISIBLE);
                }
            } else if (state == 2) {
                viewDownloadTip.setVisibility(View.GONE);

                mViewDownloadTip.setVisibility(View.GONE);
            }
        }
        // A user bean and a CPS event each go to their own handler; a single argument matches at
        // most one of these checks.
        if (arg instanceof UserInfoBean) {
            setUserImage((UserInfoBean) arg);
        }
        // The Integer check above already skips null because instanceof is false for it, so a null
        // argument only resets the avatar and re-applies the CPS layout.
        if (arg == null) {
            setUserImage(null);

            setCpsTab();
        }
        if (arg instanceof CpsControlEvent) {
            setCpsTab();
        }

    }

    /**
     * Hot-games page to request next: initData resets it to 1, onBottomArrived advances it, and
     * setHotGameData sets -1 when a later page comes back empty, which blocks loading until the
     * next pull refresh.
     */
    private int page = 1;
    /**
     * Page size sent as pagecount with every hot-games request.
     */
    private int pageCount = 10;

    @Override
    public void bindView(Bundle savedInstanceState) {
        DownloadManagerModel.getInstance().addObserver(this);
        UserInfoModel.getInstance().addObserver(this);
        CpsControlModel.getInstance().addObserver(this);

        // initHeadViews must run first, because getRollData, initList, setTopBg and setCpsTab all
        // use views it finds.
        initHeadViews();
        getRollData();
        // Lists are filled from cached JSON before the network results requested by initData
        // arrive.
        initList();
        setScrollIcon();
        setTopBg();
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // A pull refresh reloads the new list and restarts the hot list from page 1; whichever
        // response arrives first stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> initData());
        initData();
        // The ad dialog is requested once for each time the view is bound, not on resume.
        getHomeAD();

        setUserImage(UserInfoModel.getInstance().getUserInfo());
        setCpsTab();

        setSearchName();
    }
    private void setSearchName(){
        // The cached suggestion is shown at once; getSearchList then replaces it when the server
        // answers.
        String btSearchName = CacheManager.getInstance().getCacheJsonData(BTSearchName);
        if(!TextUtils.isEmpty(btSearchName)){
            mTvSearch.setText(btSearchName);
        }

        getSearchList();
    }

    private void setCpsTab() {
        // CPS mode shows the bound top bar and hides the alternate avatar and download button;
        // otherwise it is the reverse. These visibilities decide which download dot update can
        // show.
        if (ConstantValue.isContainsCps) {
            llHomeTop.setVisibility(View.VISIBLE);
            llMainTop.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mProfileImage.setVisibility(View.GONE);
            mFlDownload.setVisibility(View.GONE);
        } else {
            llHomeTop.setVisibility(View.GONE);
            llMainTop.setBackgroundColor(getResources().getColor(R.color.color_home_top));
            mProfileImage.setVisibility(View.VISIBLE);
            mFlDownload.setVisibility(View.VISIBLE);
        }
    }

    private void getRollData() {
        // A missing or malformed cache entry throws inside the try, because Gson returns null for
        // null input and isStateOK is then called on null; the carousel is then left as inflated.
        String json = CacheManager.getInstance().getCacheJsonData("RollData");

        try {
            Type type = new TypeToken<BaseBean<List<RollDataBean>>>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean<List<RollDataBean>> baseBean = gson.fromJson(json, type);
            if (baseBean.isStateOK()) {
                if (baseBean.getData() != null) {
                    // With data, the carousel replaces llBtGame, and a click on an item opens that
                    // game through goGameDetail.
                    adView.setVisibility(View.VISIBLE);

                    llBtGame.setVisibility(View.GONE);

                    AdViewAdapter adapter = new AdViewAdapter<RollDataBean>(baseBean.getData());
                    adapter.setmOnItemClickListener((view, data) -> {
                        if (data != null && data instanceof RollDataBean) {
                            String gameid = ((RollDataBean) data).getGameid();
                            goGameDetail(gameid);
                        }
                    });
                    adView.setAdapter(adapter);
                    adView.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The carousel is started again 2000 ms later on the handler, whatever the cache held.
        mHandler.postDelayed(() -> {
            if (adView != null) {
                adView.start();
            }
        }, 2000);
    }

    private void setScrollIcon() {
        scrollView.setOnScrollListener(new StickyHeaderScrollView.OnScrollListener() {
            @Override
            public void onTopArrived() {

            }

            @Override
            public void onBottomArrived() {
                // A negative page means the last page was reached, so nothing loads until initData
                // sets it back to 1. Example: with page 2 loaded, reaching the bottom makes page 3
                // and requests it.
                if (page < 0 ) {
                    return;
                }
                page++;
                getHotIndexGames();
            }

            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The back-to-top button appears once the vertical scroll offset passes 100 pixels
                // and hides again below it.
                if (t > 100) {
                    ivActionTop.setVisibility(View.VISIBLE);
                } else {
                    ivActionTop.setVisibility(View.GONE);
                }
            }
        });


        // The scroll to top is posted, so it runs after the current click has been handled.
        ivActionTop.setOnClickListener(v -> ivActionTop.post(() -> scrollView.fullScroll(ScrollView.FOCUS_UP)));
    }

    private void setTopBg() {
        // The top bar is translucent in CPS mode and uses the primary color otherwise, while the
        // search box styling is the same in both modes.
        mFlTopNoCps.setBackgroundColor(ConstantValue.isContainsCps ? getResources().getColor(R.color.transparent_30) : getResources().getColor(R.color.colorPrimary));
        mLlSearch.setBackgroundResource(R.drawable.cps_search_bg);
        mTvSearch.setTextColor(_mActivity.getResources().getColor(R.color.color_999999));
        mTvSearchName.setTextColor(_mActivity.getResources().getColor(R.color.color_999999));
    }

    private void setUserImage(UserInfoBean userInfoBean) {
        // The argument is not read: both avatars get the login logo whether a user or null is
        // passed.
        profileImage.setImageResource(R.mipmap.ic_logo_login);
        mProfileImage.setImageResource(R.mipmap.ic_logo_login);
    }


    private void initData() {
        // getNewIndexGames does not read page, so resetting it after that call still comes before
        // getHotIndexGames builds its request.
        getNewIndexGames();
        page = 1;
        getHotIndexGames();
    }

    /**
     * 初始化列表头布局
     */
    private void initHeadViews() {

        // Both headers are inflated without a parent, so they get no layout params from the
        // inflater.
        headView1 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_main_part_1, null);
        headView2 = LayoutInflater.from(_mActivity).inflate(R.layout.layout_main_part_2, null);

        // One params object gives both headers full screen width and wrap-content height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        headView1.setLayoutParams(layoutParams);
        headView2.setLayoutParams(layoutParams);

        initViews();
    }

    private void initViews() {
        ivBanner = (ImageView) headView1.findViewById(R.id.iv_banner);
        llGameCenter = (LinearLayout) headView1.findViewById(R.id.ll_game_center);
        llInviteFriends = (LinearLayout) headView1.findViewById(R.id.ll_invite_friends);
        llPlayStrategy = (LinearLayout) headView1.findViewById(R.id.ll_play_strategy);
        flNewGame = (FrameLayout) headView1.findViewById(R.id.fl_new_game);
        llBtgame = (LinearLayout) headView1.findViewById(R.id.ll_btgame);
        adView = (AdverView) headView1.findViewById(R.id.adview);
        llBtGame = (LinearLayout) headView1.findViewById(R.id.ll_bt_game);

        // Views found through the fragment's own findViewById come from its layout; the others
        // come from the two inflated headers.
        mProfileImage = (CircleImageView) findViewById(R.id.profile_image_no_cps);

        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mTvSearchName = (TextView) findViewById(R.id.tv_search_name);

        mFlDownload = (FrameLayout) findViewById(R.id.fl_download_no_cps);
        mIvDownloadManager = (ImageView) findViewById(R.id.iv_download_manager_no_cps);
        mViewDownloadTip = findViewById(R.id.view_download_tip_no_cps);
        mFlTopNoCps = (FrameLayout) findViewById(R.id.fl_top_no_cps);
        ivAd = (ImageView) headView2.findViewById(R.id.iv_ad);

        flHotGame = (FrameLayout) headView2.findViewById(R.id.fl_hot_game);
        findViewById(R.id.layout_hot_game_more).setOnClickListener(this);

        mLlApplyZhuanYou = (LinearLayout) headView1.findViewById(R.id.ll_apply_zhuan_you);
        mIvZhuamgyou = (ImageView) headView1.findViewById(R.id.iv_zhuamgyou);
        mIvZhuamgyou.setImageResource(R.drawable.ic_main_zhuanyou);
        // The drawable set just above is an animation, so the cast holds; it starts here and again
        // on every resume.
        animationDrawable = (AnimationDrawable) mIvZhuamgyou.getDrawable();
        animationDrawable.start();
        mLlApplyZhuanYou.setOnClickListener(this);

        mLlActivitiesCenter = (LinearLayout)headView1.findViewById(R.id.ll_activities_center);

        llGameCenter.setOnClickListener(this);
        llInviteFriends.setOnClickListener(this);

        mLlActivitiesCenter.setOnClickListener(this);

        llPlayStrategy.setOnClickListener(this);
        flNewGame.setOnClickListener(this);
        flHotGame.setOnClickListener(this);
        // This lambda replaces the listener set on llPlayStrategy just above, so its clicks open
        // StrategyFragment and never reach onClick.
        llPlayStrategy.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));
        ivBanner.setOnClickListener(v -> FragmentHolderActivity.startFragmentInActivity(_mActivity, new StrategyFragment()));

        headView1.findViewById(R.id.iv_home_tab_3).setOnClickListener(v ->{
            ApplyNewRewardFragment myGameFragment = new ApplyNewRewardFragment();
            FragmentHolderActivity.startFragmentInActivity(_mActivity, myGameFragment);
        });

        ivAd.setOnClickListener(this);
        mProfileImage.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mFlDownload.setOnClickListener(this);
    }

    private void initList() {
        //新游
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(_mActivity);
        layoutManager1.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its content, and with nested scrolling off,
        // the outer StickyHeaderScrollView does the scrolling.
        layoutManager1.setAutoMeasureEnabled(true);
        recyclerViewNewGame.setLayoutManager(layoutManager1);
        recyclerViewNewGame.setHasFixedSize(true);
        recyclerViewNewGame.setNestedScrollingEnabled(false);

        List<GameInfoBean> newGameList = new ArrayList<>();
        mNewAdapter = new BaseRecyclerAdapter<>(newGameList, R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, this);
        //Adapter嵌套
        mNewLAdapter = new LRecyclerViewAdapter(mNewAdapter);
        // The LRecyclerView's own pull refresh is off; refresh comes from mSwipeRefreshLayout.
        recyclerViewNewGame.setPullRefreshEnabled(false);
        mNewLAdapter.addHeaderView(headView1);
        recyclerViewNewGame.setAdapter(mNewLAdapter);

        String jsonNew = CacheManager.getInstance().getCacheJsonData("HOME_INDEX_DATA_NEW");
        // Cached JSON is shown at once; an empty cache entry returns early in setNewGameData and
        // leaves only the header.
        setNewGameData(jsonNew);

        //热门
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(_mActivity);
        recyclerViewHotGame.setLayoutManager(layoutManager2);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        recyclerViewHotGame.setLayoutManager(layoutManager2);
        recyclerViewHotGame.setHasFixedSize(true);
        recyclerViewHotGame.setNestedScrollingEnabled(false);

        List<GameInfoBean> hotGameList = new ArrayList<>();
        mHotAdapter = new BaseRecyclerAdapter<>(hotGameList, R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, this);
        //Adapter嵌套
        mHotLAdapter = new LRecyclerViewAdapter(mHotAdapter);
        mHotLAdapter.addHeaderView(headView2);
        recyclerViewHotGame.setAdapter(mHotLAdapter);

        String jsonHot = CacheManager.getInstance().getCacheJsonData("HOME_INDEX_DATA_HOT");
        // This runs while page is still 1, so cached data is treated as a first page and replaces
        // the list.
        setHotGameData(jsonHot);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code toCpsGame passes; a RESULT_MINE result sends the user to the
        // mine tab.
        if (requestCode == 1000 && resultCode == CpsGameFragment.RESULT_MINE) {
            toMine();
        }

    }


    private ImageView ivBanner;

    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        // When checkLogin returns false, the download manager does not open.
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new DownloadManagerFragment());
        }
    }

    public void search() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new SearchFragment());
    }

    @OnClick(R.id.profile_image)
    public void toMine() {
        ((MainActivity) _mActivity).mineClick();
    }

    @OnClick(R.id.tv_cps_game)
    public void toCpsGame() {
        // Started for a result with code 1000, so that onActivityResult can react to RESULT_MINE.
        FragmentHolderActivity.startFragmentForResult(_mActivity, new CpsGameFragment(), 1000);
    }

    @Override
    public void onClick(View view) {
        // Ids from the fragment layout and both headers share this switch; ids not listed fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.profile_image:
            case R.id.profile_image_no_cps:
                toMine();
                break;
            case R.id.ll_search:
                search();
                break;
            case R.id.fl_download:
            case R.id.fl_download_no_cps:
                goToDownloadManager();
                break;

            case R.id.ll_invite_friends:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new InviteFriendsFragment());
                break;
            case R.id.layout_hot_game_more:
            case R.id.fl_new_game:
            case R.id.fl_hot_game:
                // These three ids are told apart again in gameCenter(View), which picks the hot or
                // new list.
                gameCenter(view);
                break;

            case R.id.ll_apply_zhuan_you:
                //我要转游
                if (checkLogin()) {
                    FragmentHolderActivity.startFragmentInActivity(_mActivity, new ZhuanYouFragment());
                }
                break;
            //游戏分类
            case R.id.ll_game_center:
                gameCenter();
                break;
            case R.id.ll_activities_center:
            case R.id.iv_ad:
                //近期活动
                FragmentHolderActivity.startFragmentInActivity(_mActivity, new ActivitiesCenterFragment());
                break;

            default:
                break;
        }
    }


    public void gameCenter(){
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new GameCenterFragment());
    }

    public void gameCenter(View v){
        // layout_hot_game_more and fl_hot_game open the hot list and fl_new_game the new list; any
        // other id opens nothing.
        switch (v.getId()) {
            case R.id.layout_hot_game_more:
            case R.id.fl_hot_game:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, GameCenterFragment.newInstance(GameCenterFragment.HOT_GAME));
                break;
            case R.id.fl_new_game:
                FragmentHolderActivity.startFragmentInActivity(_mActivity, GameCenterFragment.newInstance(GameCenterFragment.NEW_GAME));
                break;
        }
    }

    public void getNewIndexGames() {
        HttpApiHolder.getInstance().getGameList(this, "", null, null, null, "1", "5", new DataCallBack() {
            @Override
            public void onData(String data) {
                setNewGameData(data);
                // Both list requests stop the same spinner, so it can stop before the other list
                // has arrived.
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                // A failed request leaves the shown rows and the cache as they were, and only
                // stops the spinner.
                super.onError(error);
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void getSearchList(){
        HttpApiHolder.getInstance().getSearchList(this, new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<List<SearchGameBean>>>() {}.getType();
                Gson gson = new Gson();
                BaseBean<List<SearchGameBean>> baseBean = gson.fromJson(data, type);
                // Only the first returned title is used; a failed or empty result keeps the
                // current search text and cache.
                if (baseBean.isStateOK()&&baseBean.getData()!=null&&baseBean.getData().size()>0) {
                    String btSearchName = baseBean.getData().get(0).getTitle();
                    mTvSearch.setText(btSearchName);
                   CacheManager.getInstance().cacheJsonData(BTSearchName,btSearchName);
                }
            }
        });
    }

    public void getHotIndexGames() {
        // A first page clears any no-more state left after the last page of a previous run.
        if(page == 1){
            recyclerViewHotGame.setNoMore(false);
        }

        Map<String, String> params = new TreeMap<>();
        params.put("order", "hot");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        params.put("index_tutui","1");

        HttpApiHolder.getInstance().getGameList(this, params, new DataCallBack() {
            @Override
            public void onData(String data) {
                // The response is handled with page as it is when it arrives, not as it was when
                // the request was sent.
                setHotGameData(data);
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setNewGameData(String data) {
        // An empty or null response is ignored, leaving the current rows and cache.
        if (TextUtils.isEmpty(data))
            return;

        try {
            Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean<List<GameInfoBean>> baseBean = gson.fromJson(data, listType);
            // The raw response is cached before its state is checked, so a response with a failed
            // state also replaces the cache.
            CacheManager.getInstance().cacheJsonData("HOME_INDEX_DATA_NEW", data);

            List<GameInfoBean> gameInfoBeanList = baseBean.getData();

            if (baseBean.isStateOK() && gameInfoBeanList != null) {
                GameInfoBean gameInfoBean = new GameInfoBean();
                gameInfoBean.setGameid("-1");
                gameInfoBean.setIsTypeCollection(1);
                // A placeholder with gameid -1 goes in as the second row, and goGameDetail maps -1
                // to the tag list. Example: 5 games give 6 rows with the placeholder at index 1;
                // an empty list makes the insert throw, which is caught and leaves the old rows.
                gameInfoBeanList.add(1, gameInfoBean);

                mNewAdapter.clear();
                mNewAdapter.addAll(gameInfoBeanList);
                mNewLAdapter.notifyDataSetChanged();
            } else {
                UIHelper.showToast(baseBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHotGameData(String data) {
        if (TextUtils.isEmpty(data))
            return;


        // The end marker is hidden on every response and shown again only when a later page comes
        // back empty.
        flHomeBottom.setVisibility(View.GONE);

        try {
            Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean<List<GameInfoBean>> baseBean = gson.fromJson(data, listType);

            List<GameInfoBean> gameInfoBeanList = baseBean.getData();

            // Example with pageCount 10: page 1 with 10 games replaces the list, page 2 with 3
            // games appends for 13 rows, and page 3 with none falls to the next branch.
            if (baseBean.isStateOK()  && gameInfoBeanList != null && (page == 1 || !gameInfoBeanList.isEmpty())) {
                // Only page 1 is cached and replaces the list. Later pages are appended; an empty
                // later page ends the list.
                if(page == 1){
                    CacheManager.getInstance().cacheJsonData("HOME_INDEX_DATA_HOT", data);
                    mHotAdapter.clear();
                }
                mHotAdapter.addAll(gameInfoBeanList);
                mHotLAdapter.notifyDataSetChanged();
                // The footer returns to its normal state, so the next bottom arrival can load
                // again.
                RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.Normal);
            }else if(baseBean.isStateOK()){
                // An empty first page clears the list but leaves page at 1, so reaching the bottom
                // still requests page 2.
                if(page == 1){
                    mHotAdapter.clear();
                    mHotLAdapter.notifyDataSetChanged();
                }else{
                    flHomeBottom.setVisibility(View.VISIBLE);
                    page = -1;//阻断下次加载
                    RecyclerViewStateUtils.setFooterViewState(recyclerViewHotGame, LoadingFooter.State.TheEnd);
                }
            } else {
                // A failed state shows the server message and keeps the rows loaded so far.
                UIHelper.showToast(baseBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goGameDetail(String gameId) {
        // -1 is the id of the placeholder row inserted by setNewGameData.
        if ("-1".equals(gameId)) {
            //游戏标签全部
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new GameTagListFragment());
        } else {
            GameDetailActivity.newInstance(_mActivity, gameId);
        }
    }

    /////////////////////////////////////// homeAd start /////////////////////////////////////////////
    private void getHomeAD() {
        HttpApiHolder.getInstance().getHomeAD(null, new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<HomeNewADBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<HomeNewADBean> baseBean = gson.fromJson(data, type);
                // A missing data object shows nothing, and a failed state shows the server
                // message.
                if (baseBean.isStateOK()) {
                    if (baseBean.getData() != null) {
                        if (isDebugHomeAD) {
                            doShowAdDialog(baseBean.getData().getCeshi());
                        } else {
                            doShowAdDialog(baseBean.getData().getZhengshi());
                        }
                    }
                } else {
                    UIHelper.showToast(baseBean.getMsg());
                }
            }
        });
    }

    public void doShowAdDialog(HomeAdBean homeAdBean) {
        if (homeAdBean == null) {
            return;
        }

        // Only an ishow value of 1 opens the dialog; any other value, like a null bean, is
        // ignored.
        if (1 == homeAdBean.getIshow()) {
            showHomeAdDialog(homeAdBean);
        } else {
            return;
        }
    }

    public void showHomeAdDialog(final HomeAdBean data) {
        // The dialog is built and filled only on the first call; later calls show it again with
        // the first data, and this data argument is not read again.
        if (homeAdDialog == null) {
            homeAdDialog = new CommonDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_home_ad, null), ScreenUtils.getScreenWidth(_mActivity), ScreenUtils.getScreenHeight(_mActivity), Gravity.CENTER);
            // Touching outside does not close the dialog, so only the close icon or the button
            // dismisses it.
            homeAdDialog.setCanceledOnTouchOutside(false);

            homeAdDialog.findViewById(R.id.iv_closed).setOnClickListener(v -> {
                if (homeAdDialog != null && homeAdDialog.isShowing()) {
                    homeAdDialog.dismiss();
                }
            });

            TextView tvTitle = (TextView) homeAdDialog.findViewById(R.id.tv_title);
            tvTitle.setText(data.getTitle());

            TextView tvAdName = (TextView) homeAdDialog.findViewById(R.id.tv_ad_name);
            // The description is rendered as HTML rather than plain text.
            tvAdName.setText(Html.fromHtml(data.getDes()));

            TextView tvButton = (TextView) homeAdDialog.findViewById(R.id.tv_button);
            tvButton.setText(data.getButton());

            BaseImageView ivGameImage = (BaseImageView) homeAdDialog.findViewById(R.id.iv_game_image);

            ivGameImage.loadImageDefault(data.getImgurl());

            // The button closes the dialog before opening the advertised game's detail screen.
            homeAdDialog.findViewById(R.id.tv_button).setOnClickListener(v -> {
                if (homeAdDialog != null && homeAdDialog.isShowing()) {
                    homeAdDialog.dismiss();
                }
                GameDetailActivity.newInstance(_mActivity, data.getGameid());
            });
        }
        homeAdDialog.show();
    }
}
