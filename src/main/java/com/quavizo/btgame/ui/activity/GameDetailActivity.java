/*
 * Shows one game's details, loaded from the server by the "gameid" intent extra, and runs the
 * download, install or open button for that game's APK. bindView finds the views, builds the
 * lists, selects the info tab, registers this activity with the user and download models, and then
 * requests the game info and related games; onNewIntent repeats the requests for a new id. The
 * game-info response goes through setGameDetailViews, which stores gameInfoBean and sets the
 * speed-version flags that getDownloadUrl and getDownloadText read. Download state reaches the
 * screen through downloadListener and refresh. The first-charge flow runs checkFirstCharge, then
 * showFirstCharge, then one of two dialogs, and its apply button calls getFirstCharge.
 */
package com.quavizo.btgame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.NewActivityInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.model.cachebean.CacheGameBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.btgame.ui.fragment.DownloadManagerFragment;
import com.quavizo.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.btgame.ui.fragment.PictureFragment;
import com.quavizo.btgame.ui.holder.GameNewsHolder;
import com.quavizo.btgame.ui.holder.GameServerHolder;
import com.quavizo.btgame.ui.holder.GiftHolder;
import com.quavizo.btgame.ui.holder.MoreGameHolder;
import com.quavizo.btgame.utils.ApkUtils;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.Utils;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;
import com.quavizo.btgame.utils.utilcode.SizeUtils;
import com.quavizo.btgame.widget.CommonDialog;
import com.quavizo.btgame.widget.MoreTextView;
import com.quavizo.btgame.widget.imageview.BaseImageView;
import com.quavizo.btgame.widget.imageview.RoundImageView;
import com.quavizo.btgame.widget.tag.TagLinearLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GameDetailActivity extends BaseActivity implements Observer {

    /**
     * Fallback background colours for tag views, read from a string-array resource in onCreate.
     * getDefaultColor cycles through them by tag position.
     */
    private List<String> colorList;

    Toolbar toolbar;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    private TagLinearLayout mTagCloudLayout;
    private RoundImageView mGameIconIV;
    private TextView mTvGameName;
    private TextView mTvGameType;
    private TextView mTvGameSize;
    private MoreTextView mMtvWelfare1;
    private CheckBox mCbAttention;


    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private ImageView mIvShare;
    private ImageView mIvDownloadManager;
    private View mViewDownloadTip;

    private LinearLayout mLlNewActivity;
    private TextView mTvNewActivity;
    private LinearLayout mLlVipActivity;
    private TextView mTvVipActivity;
    private TextView mTvApplyReward;
    private MoreTextView mMtvWelfare2;
    private TextView mTvLookMore;

    private TextView mTvGameInfo;
    private TextView mTvGameActivity;
    private TextView mTvGameGift;
    private View mLineTab1;
    private View mLineTab2;
    private View mLineTab3;

    private FrameLayout mFlBtInfo;
    private RecyclerView mRecyclerViewActivity;
    private ImageView mIvSpeedTag;
    private BaseImageView mIvDes1;
    private BaseImageView mIvDes2;
    private BaseImageView mIvDes3;
    private TextView mTvDes;
    private RecyclerView mRecyclerViewMoreGame;

    private FrameLayout mFlTopUpActivities;
    private RecyclerView mRecyclerViewServer;
    private ImageView mIvNoDataActivity;

    private FrameLayout mFlGift;
    private RecyclerView mRecyclerViewGift;
    private ImageView mIvNoDataGift;

    private FrameLayout mFlDownload;
    private ProgressBar mDownloadProgress;
    private ImageView mIvDownload;
    private TextView mTvDownload;

    private NestedScrollView mNestScrollView;
    private TextView mTvWelfareTag;
    private LinearLayout mLlWelfare;
    private LinearLayout mLlTopIndex;
    private LinearLayout mLlBtTag;
    private LinearLayout mLlWelfareRebate;
    private TextView mTvGameWelfareTag;
    private TextView mTvApplyFirstCharge;
    private MoreTextView mTvWelfare3;
    private TextView mTvLookMore2;
    private TextView mTvDownloadMore;
    private CheckBox mCbSpeed;
    private LinearLayout mLlBtGameOrdinary;


    /**
     * Id of the game on screen. bindView takes it from the intent extra and onNewIntent replaces
     * it; when it is null or empty, getGameInfo, getRelatedGameList, getFirstCharge and
     * checkFirstCharge all send nothing.
     */
    private String gameid;

    /**
     * The news, gift and related-game adapters are created once in initLists and then cleared and
     * refilled. mServerAdapter is replaced each time game info arrives.
     */
    BaseRecyclerAdapter mActivityAdapter;
    BaseRecyclerAdapter mGiftAdapter;
    BaseRecyclerAdapter mServerAdapter;
    BaseRecyclerAdapter mMoreGameAdapter;

    /**
     * Last game info that reached setGameDetailViews with a non-null value. It stays null until
     * the first successful response, which is why the click handlers check it first;
     * getDownloadUrl reads it without a check.
     */
    GameInfoBean gameInfoBean;

    /**
     * Starts this screen with the game id stored under the "gameid" extra, the same key that
     * bindView and onNewIntent read. onMoreGameItemClick uses it to open a related game from the
     * grid.
     */
    public static void newInstance(Activity activity, String gameid) {
        Intent intent = new Intent(activity, GameDetailActivity.class);
        intent.putExtra("gameid", gameid);
        activity.startActivity(intent);
    }

    /**
     * Returns no presenter; every request in this class goes straight through HttpApiHolder.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * restoreTabs runs first so exactly one tab ends up highlighted in the accent colour, with its
     * underline and content frame visible. The choice is made from the view id only, which lets
     * bindView pass mTvGameInfo directly. An id outside the three cases leaves every tab reset and
     * every frame gone.
     */
    @OnClick({R.id.tv_game_activity, R.id.tv_game_info, R.id.tv_game_gift})
    public void switchTab(View v) {
        restoreTabs();
        switch (v.getId()) {
            case R.id.tv_game_activity:
                mTvGameActivity.setTextColor(Color.parseColor("#2CCFC9"));
                mLineTab2.setVisibility(View.VISIBLE);
                mFlTopUpActivities.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_info:
                mTvGameInfo.setTextColor(Color.parseColor("#2CCFC9"));
                mLineTab1.setVisibility(View.VISIBLE);
                mFlBtInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_game_gift:
                mTvGameGift.setTextColor(Color.parseColor("#2CCFC9"));
                mLineTab3.setVisibility(View.VISIBLE);
                mFlGift.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Puts all three tabs back to dark text. Underlines become INVISIBLE so they keep their space,
     * and frames become GONE so only the chosen one takes up room.
     */
    private void restoreTabs() {
        mTvGameInfo.setTextColor(Color.parseColor("#1B1B1B"));
        mTvGameActivity.setTextColor(Color.parseColor("#1B1B1B"));
        mTvGameGift.setTextColor(Color.parseColor("#1B1B1B"));
        mLineTab1.setVisibility(View.INVISIBLE);
        mLineTab2.setVisibility(View.INVISIBLE);
        mLineTab3.setVisibility(View.INVISIBLE);
        mFlBtInfo.setVisibility(View.GONE);
        mFlTopUpActivities.setVisibility(View.GONE);
        mFlGift.setVisibility(View.GONE);
    }

    /**
     * checkLogin guards this action; the reward form only opens for a logged-in user.
     */
    @OnClick(R.id.tv_apply_reward)
    public void applyRward() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(this, new ApplyNewRewardFragment());
        }
    }


    /**
     * hasSpeedGameDownload is false until game info with a speed-version URL arrives, so a tap
     * before then, or for a game without one, shows the "no speed version" toast instead of the
     * version picker.
     */
    @OnClick(R.id.tv_download_more)
    public void downloadMore() {
        if (checkLogin()) {
            if (hasSpeedGameDownload) {
                showDownloadMoreDialog();
            } else {
                UIHelper.showToast("暂无加速版");
            }
        }
    }

    /**
     * Does nothing while gameInfoBean is null. An amount of 0 gives a toast; any other amount asks
     * the server for the user's claim status through checkFirstCharge.
     */
    @OnClick(R.id.tv_apply_first_charge)
    public void applyFirstCharge() {
        if (checkLogin()) {
            if (gameInfoBean != null) {
                if (gameInfoBean.getShouchong_amount() == 0) {//并未设置首冲金额
                    UIHelper.showToast("该游戏暂无首冲");
                } else {
                    checkFirstCharge();
                }
            }
        }
    }

    /**
     * isGetFirstCharge picks the dialog. False shows the apply dialog with user name, game name
     * and amount; true shows the claimed dialog with the expiry date. The user name is read
     * without a null check, so this relies on the callers having already found a logged-in user.
     */
    private void showFirstCharge(String dateLine) {
        String gamename = gameInfoBean.getGamename();
        String username = UserInfoModel.getInstance().getUserInfo().getUsername();
        String total = String.valueOf(gameInfoBean.getShouchong_amount());

        if (!isGetFirstCharge) {
            showFirstChargeDialog1(gamename, username, total);
        } else {
            showFirstChargeDialog2(gamename, total, dateLine);
        }
    }

    @OnCheckedChanged(R.id.cb_attention)
    public void gameCollection(CompoundButton compoundButton, boolean isChecked) {
    }

    /**
     * colorList must exist before any tag view is built; createTagView reads it through
     * getDefaultColor once game info arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorList = Arrays.asList(getResources().getStringArray(R.array.color_list));
    }

    @Override
    protected void initStatusBar() {

    }

    /**
     * Handles a launch that reuses this instance. The in-memory image cache is cleared, the new id
     * is read, and both requests are sent again. The app bar is expanded and a scroll is posted so
     * the new game starts at the top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Glide.get(this).clearMemory();
        super.onNewIntent(intent);
        gameid = intent.getStringExtra("gameid");

        getGameInfo();
        getRelatedGameList();

        mAppBarLayout.setExpanded(true, true);
        // Posting puts the work behind whatever the scroll view already has queued instead of
        // running it during intent delivery.
        mNestScrollView.post(NewIntentRunnable.create(this));

        // Both look-more links are shown again because setGameDetailViews only hides them, for
        // short texts. expand() runs only when a text currently reports itself as expanded.
        mTvLookMore.setVisibility(View.VISIBLE);
        if (mMtvWelfare2.isExpand()) {
            mMtvWelfare2.expand();
        }

        mTvLookMore2.setVisibility(View.VISIBLE);
        if (mTvWelfare3.isExpand()) {
            mTvWelfare3.expand();
        }
    }

    /**
     * fullScroll with FOCUS_UP moves the outer scroll view to its top edge.
     */
    void scrollToTop() {
        mNestScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Order matters here. initViews must fill the view fields before initLists, initListener,
     * switchTab and setToolbarExpanded touch them, and the observers are registered before the
     * requests go out so login and download changes are not missed.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        gameid = getIntent().getStringExtra("gameid");

        initActionBackBarAndTitle("游戏详情页");

        initViews();
        initLists();
        initListener();

        // Opens on the info tab; switchTab only looks at the id of the view it is given.
        switchTab(mTvGameInfo);

        setToolbarExpanded();

        // Both registrations are removed again in onDestroy.
        UserInfoModel.getInstance().addObserver(this);
        DownloadManagerModel.getInstance().addObserver(this);

        getGameInfo();
        getRelatedGameList();

        setGameCollectionVisible();
    }

    /**
     * AppBarStateChangeListener turns app-bar offsets into states. Fully expanded and fully
     * collapsed each get their own icon set, and any state in between only hides the title.
     */
    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    setToolbarExpanded();
                } else if (state == State.COLLAPSED) {
                    setToolbarCollapsed();
                } else {
                    setTitleVisibility(false);
                }
            }
        });
    }

    /**
     * Expanded look: no title, black back, share and download-manager icons, and the second
     * checkbox selector.
     */
    private void setToolbarExpanded() {
        setTitleVisibility(false);
        setActionBack(R.mipmap.ic_actionbar_back_black);
        mIvShare.setImageResource(R.mipmap.ic_game_share_black);
        mIvDownloadManager.setImageResource(R.mipmap.ic_game_download_black);
        mCbAttention.setBackgroundResource(R.drawable.drawable_selector_checkbox_game_info_collection_2);
    }

    /**
     * Collapsed look: title shown, with the white icon set and the other checkbox selector.
     */
    private void setToolbarCollapsed() {
        setTitleVisibility(true);
        setActionBack(R.mipmap.ic_actionbar_back);
        mIvShare.setImageResource(R.mipmap.ic_game_share_white);
        mIvDownloadManager.setImageResource(R.mipmap.ic_game_download_white);
        mCbAttention.setBackgroundResource(R.drawable.drawable_selector_checkbox_game_info_collection);
    }

    private void setGameCollectionVisible() {
    }


    /**
     * Recomputes the download button every time the screen returns, since a task may have moved on
     * while another screen was open. While gameInfoBean is null, setGameDownloadStatus does
     * nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGameDownloadStatus(gameInfoBean);
    }

    /**
     * Removes this activity from both models and passes downloadListener to releaseListener, so
     * model updates and download callbacks stop reaching a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManagerModel.getInstance().deleteObserver(this);
        UserInfoModel.getInstance().deleteObserver(this);
        DownloadManagerModel.getInstance().releaseListener(downloadListener);
    }

    /**
     * An Integer argument is a download-tip action: 1 shows the tip view over the download-manager
     * icon, 2 hides it, and other values are ignored. A UserInfoBean argument means the login
     * state changed, so the download button is recomputed, because setGameDownloadStatus only acts
     * while logged in.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof Integer) {
            int action = (int) arg;
            if (action == 1) {
                mViewDownloadTip.setVisibility(View.VISIBLE);
            } else if (action == 2) {
                mViewDownloadTip.setVisibility(View.GONE);
            }
        }

        if (arg != null && arg instanceof UserInfoBean) {
            setGameDownloadStatus(gameInfoBean);
        }


        setGameCollectionVisible();
    }

    /**
     * Builds the three fixed lists with empty data. Nested scrolling is turned off so the lists
     * move with the outer NestedScrollView instead of scrolling on their own.
     */
    private void initLists() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);

        mRecyclerViewActivity.setLayoutManager(layoutManager);
        mRecyclerViewActivity.setNestedScrollingEnabled(false);
        List<GameInfoBean.NewslistBean> newsList = new ArrayList<>();
        mActivityAdapter = new BaseRecyclerAdapter<>(newsList, R.layout.item_game_news, GameNewsHolder.class);
        mRecyclerViewActivity.setAdapter(mActivityAdapter);
        mActivityAdapter.setmOnItemClickListener(InitListsItemClickListener.create(this));

        LinearLayoutManager layoutManagerGift = new LinearLayoutManager(this);
        layoutManagerGift.setSmoothScrollbarEnabled(true);
        mRecyclerViewGift.setLayoutManager(layoutManagerGift);
        mRecyclerViewGift.setNestedScrollingEnabled(false);

        List<GameInfoBean.CardlistBean> list = new ArrayList<>();
        // The gift adapter carries this activity under tag_second. showGiftDetail and getCard are
        // public and have no caller inside this class.
        mGiftAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_gift, GiftHolder.class)
                .setTag(R.id.tag_second, this);

        mRecyclerViewGift.setAdapter(mGiftAdapter);


        // GridLayoutManager extends LinearLayoutManager, so a three-column grid fits the declared
        // type.
        LinearLayoutManager layoutManagerGame = new GridLayoutManager(this, 3);
        layoutManagerGame.setSmoothScrollbarEnabled(true);
        mRecyclerViewMoreGame.setLayoutManager(layoutManagerGame);
        mRecyclerViewMoreGame.setNestedScrollingEnabled(false);

        List<GameInfoBean> listMoreGame = new ArrayList<>();
        mMoreGameAdapter = new BaseRecyclerAdapter<>(listMoreGame, R.layout.item_more_game, MoreGameHolder.class);
        mRecyclerViewMoreGame.setAdapter(mMoreGameAdapter);

        mMoreGameAdapter.setmOnItemClickListener(InitListsItemClickListener2.create(this));

    }

    /**
     * The instanceof check skips clicks whose data is null or of another type; a news item opens
     * its activity page by id.
     */
    void onActivityItemClick(View view, int position, Object data) {
        if (data != null && data instanceof GameInfoBean.NewslistBean) {
            GameInfoBean.NewslistBean newslistBean = (GameInfoBean.NewslistBean) data;

            FragmentHolderActivity.startFragmentInActivity(this, ActivityInfoFragment.newInstance(newslistBean.getId()));
        }
    }

    /**
     * Opens another detail screen for the tapped related game through newInstance.
     */
    void onMoreGameItemClick(View view, int position, Object data) {
        if (data != null && data instanceof GameInfoBean) {
            GameInfoBean gameInfoBean = (GameInfoBean) data;
            GameDetailActivity.newInstance(this, gameInfoBean.getGameid());
        }
    }

    /**
     * Finds every view used by the class. Nothing else in the class may touch these fields before
     * this method has run.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);

        mAppBarLayout = findViewById(R.id.appbar_layout);

        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // Expanded title in black and collapsed title in white, matching the two icon sets the
        // toolbar methods switch between.
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.BLACK);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);

        mTagCloudLayout = findViewById(R.id.tag_cloud_layout);
        mGameIconIV = findViewById(R.id.gameIconIV);
        mTvGameType = findViewById(R.id.tv_game_type);
        mTvGameSize = findViewById(R.id.tv_game_size);
        mMtvWelfare1 = findViewById(R.id.mtv_welfare_1);
        mIcActionbarBack = findViewById(R.id.ic_actionbar_back);
        mIcActionbarTitle = findViewById(R.id.ic_actionbar_title);
        mIvShare = findViewById(R.id.iv_share);
        mIvDownloadManager = findViewById(R.id.iv_download_manager);
        mViewDownloadTip = findViewById(R.id.view_download_tip);
        mTvNewActivity = findViewById(R.id.tv_new_activity);
        mTvVipActivity = findViewById(R.id.tv_vip_activity);
        mTvApplyReward = findViewById(R.id.tv_apply_reward);
        mMtvWelfare2 = findViewById(R.id.mtv_welfare_2);
        mTvLookMore = findViewById(R.id.tv_look_more);
        mTvGameInfo = findViewById(R.id.tv_game_info);
        mTvGameActivity = findViewById(R.id.tv_game_activity);
        mTvGameGift = findViewById(R.id.tv_game_gift);
        mLineTab1 = findViewById(R.id.line_tab_1);
        mLineTab2 = findViewById(R.id.line_tab_2);
        mLineTab3 = findViewById(R.id.line_tab_3);
        mFlBtInfo = findViewById(R.id.fl_bt_info);
        mRecyclerViewActivity = findViewById(R.id.recyclerView_activity);
        mIvDes1 = findViewById(R.id.iv_des_1);
        mIvDes2 = findViewById(R.id.iv_des_2);
        mIvDes3 = findViewById(R.id.iv_des_3);
        mTvDes = findViewById(R.id.tv_des);
        mRecyclerViewMoreGame = findViewById(R.id.recyclerView_more_game);
        mFlTopUpActivities = findViewById(R.id.fl_top_up_activities);
        mRecyclerViewServer = findViewById(R.id.recyclerView_server);
        mIvNoDataActivity = findViewById(R.id.iv_no_data_activity);
        mFlGift = findViewById(R.id.fl_gift);
        mRecyclerViewGift = findViewById(R.id.recyclerView_gift);
        mIvNoDataGift = findViewById(R.id.iv_no_data_gift);
        mFlDownload = findViewById(R.id.fl_download);
        mDownloadProgress = findViewById(R.id.download_progress);
        mIvDownload = findViewById(R.id.iv_download);
        mTvDownload = findViewById(R.id.tv_download);
        mLlNewActivity = findViewById(R.id.ll_new_activity);
        mLlVipActivity = findViewById(R.id.ll_vip_activity);
        mTvGameName = findViewById(R.id.tv_game_name);
        mNestScrollView = findViewById(R.id.nestScrollView);
        mTvWelfareTag = findViewById(R.id.tv_welfare_tag);
        mLlWelfare = findViewById(R.id.ll_welfare);
        mLlTopIndex = findViewById(R.id.ll_top_index);
        mLlBtTag = findViewById(R.id.ll_bt_tag);
        mLlWelfareRebate = findViewById(R.id.ll_welfare_rebate);
        mTvGameWelfareTag = findViewById(R.id.tv_game_welfare_tag);
        mTvApplyFirstCharge = findViewById(R.id.tv_apply_first_charge);
        mTvWelfare3 = findViewById(R.id.mtv_welfare_3);
        mTvLookMore2 = findViewById(R.id.tv_look_more_2);
        mTvDownloadMore = findViewById(R.id.tv_download_more);
        mCbAttention = findViewById(R.id.cb_attention);
        mIvSpeedTag = findViewById(R.id.iv_speed_tag);


        // All three screenshots share one listener; onImageClick works out which index was tapped
        // from the view id.
        mIvDes1.setOnClickListener(imageListener);
        mIvDes2.setOnClickListener(imageListener);
        mIvDes3.setOnClickListener(imageListener);

        // Each welfare text has its own arrow and click turned off, so expanding happens only
        // through the separate look-more link. The expand listener keeps that link's label in
        // step.
        mMtvWelfare2.setArrowVisible(false);
        mMtvWelfare2.setOnClickListener(null);
        mTvLookMore.setOnClickListener(InitViewsClickListener.create(this));

        mMtvWelfare2.setOnExpandListener(InitViewsExpandListener.create(this));

        mTvWelfare3.setArrowVisible(false);
        mTvWelfare3.setOnClickListener(null);
        mTvLookMore2.setOnClickListener(InitViewsClickListener2.create(this));

        mTvWelfare3.setOnExpandListener(InitViewsExpandListener2.create(this));
    }

    /**
     * The look-more link forwards the tap to the rebate text's expand().
     */
    void onLookMoreClick(View v) {
        mMtvWelfare2.expand();
    }

    /**
     * Called by the rebate text whenever its expanded state changes.
     */
    void onWelfare2Expand(boolean isExpand) {
        expandTvLookMore(isExpand);
    }

    /**
     * The second look-more link forwards the tap to the welfare text's expand().
     */
    void onLookMore2Click(View v) {
        mTvWelfare3.expand();
    }

    /**
     * Called by the welfare text whenever its expanded state changes.
     */
    void onWelfare3Expand(boolean isExpand) {
        expandTvLookMore2(isExpand);
    }

    /**
     * Collapsed shows the "展开" label with a down arrow; expanded shows "收起" with an up arrow,
     * drawn to the right of the text.
     */
    private void expandTvLookMore(boolean isExpand) {
        if (!isExpand) {
            mTvLookMore.setText("展开");
            mTvLookMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.ic_game_detail_arrow_down), null);
        } else {
            mTvLookMore.setText("收起");
            mTvLookMore.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.ic_game_detail_arrow_up), null);
        }
    }

    /**
     * Same label and arrow switch as expandTvLookMore, for the second look-more link.
     */
    private void expandTvLookMore2(boolean isExpand) {
        if (!isExpand) {
            mTvLookMore2.setText("展开");
            mTvLookMore2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.ic_game_detail_arrow_down), null);
        } else {
            mTvLookMore2.setText("收起");
            mTvLookMore2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.ic_game_detail_arrow_up), null);
        }
    }

    /**
     * refresh turns this off while a task is running, paused or failed, so the download version
     * cannot be switched in the middle of a task. The background changes with the state so the
     * disabled look is visible.
     */
    private void setDownloadMoreEnable(boolean isEnable) {
        mTvDownloadMore.setEnabled(isEnable);
        if (isEnable) {
            mTvDownloadMore.setBackgroundResource(R.mipmap.btn_gradient);
        } else {
            mTvDownloadMore.setBackgroundResource(R.drawable.shape_gray_radius_2);
        }
    }

    /**
     * Builds one tag chip. A colour from the tag itself is used when it parses; an empty value, or
     * one Color.parseColor rejects with an exception (for example "abc"), falls back to the list
     * colour for that position. The corner radius of 4 is in pixels.
     */
    private View createTagView(GameInfoBean.BiaoqianBean biaoqianBean, int position) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_tagview, null);
        TextView tagBtn = itemView.findViewById(R.id.tag_btn);
        tagBtn.setText(biaoqianBean.getBiaoqian());

        GradientDrawable gd = new GradientDrawable();
        if (TextUtils.isEmpty(biaoqianBean.getBgcolor())) {
            gd.setColor(Color.parseColor(getDefaultColor(position)));
        } else {
            try {
                gd.setColor(Color.parseColor(biaoqianBean.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gd.setColor(Color.parseColor(getDefaultColor(position)));
            }
        }
        gd.setCornerRadius(4);

        tagBtn.setBackgroundDrawable(gd);
        return itemView;
    }

    /**
     * Precondition: colorList is non-empty, otherwise the modulo divides by zero. Example with 5
     * colours: position 2 gives entry 2, and position 7 gives 7 % 5 = 2, entry 2 again.
     */
    public String getDefaultColor(int position) {
        return position < colorList.size() ? colorList.get(position) : colorList.get(position % colorList.size());
    }

    /**
     * Fills the whole page from one game-info response; a null argument changes nothing. The field
     * assignment comes first because later steps, and every later getDownloadUrl call, read
     * gameInfoBean.
     */
    private void setGameDetailViews(GameInfoBean data) {
        if (data != null) {
            gameInfoBean = data;
            setTitle(data.getGamename());
            mTvGameName.setText(data.getGamename());
            GlideLoadHelper.getInstance().loadBTPortrait(data.getGameicon(), mGameIconIV);
            mTvGameType.setText(data.getGenre_name());
            // The size is shown as the raw value with an "M" suffix, for example 120 becomes
            // "120M".
            mTvGameSize.setText(data.getApksize() + "M");


            List<View> views = new ArrayList<>();

            List<GameInfoBean.BiaoqianBean> biaoqianBeanList = data.getBiaoqianarr();
            // A tag list that is null leaves the tag views already in the layout as they are.
            if (biaoqianBeanList != null) {
                for (int i = 0; i < biaoqianBeanList.size(); i++) {
                    views.add(createTagView(biaoqianBeanList.get(i), i));
                }
                mTagCloudLayout.drawLayoutViews(views);
            }


            // At most the first two servers are shown, and the span count equals the number kept.
            // Three servers give 2 columns and one gives 1; an empty list still gets 1, because
            // GridLayoutManager rejects a span count below 1.
            if (data.getServerlist() != null) {
                List<GameInfoBean.ServerlistBean> list = new ArrayList<>();
                if (data.getServerlist().size() > 2) {
                    list.add(data.getServerlist().get(0));
                    list.add(data.getServerlist().get(1));
                } else {
                    list.addAll(data.getServerlist());
                }
                GridLayoutManager serverLayoutManager = new GridLayoutManager(this, Math.max(1, list.size()));
                mRecyclerViewServer.setLayoutManager(serverLayoutManager);
                mServerAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_server, GameServerHolder.class);
                mRecyclerViewServer.setAdapter(mServerAdapter);
            }

            // A null news list keeps the old items. The empty-state image follows the adapter's
            // count after the update, so it also covers the case where nothing was loaded.
            if (data.getNewslist() != null) {
                mActivityAdapter.clear();
                mActivityAdapter.addAll(data.getNewslist());
                mActivityAdapter.notifyDataSetChanged();
            }
            mIvNoDataActivity.setVisibility((mActivityAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);

            if (data.getCardlist() != null) {
                mGiftAdapter.clear();
                mGiftAdapter.addAll(data.getCardlist());
                mGiftAdapter.notifyDataSetChanged();
            }
            mIvNoDataGift.setVisibility((mGiftAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);

            // Each missing screenshot shows the default image. mUrls is rebuilt in the same order
            // so that index 0 to 2 in onImageClick matches iv_des_1 to iv_des_3.
            mIvDes1.loadImageNoFade(data.getGameshoot1(), R.mipmap.ic_image_default_2);
            mIvDes2.loadImageNoFade(data.getGameshoot2(), R.mipmap.ic_image_default_2);
            mIvDes3.loadImageNoFade(data.getGameshoot3(), R.mipmap.ic_image_default_2);

            if (mUrls == null) {
                mUrls = new ArrayList<>();
            }
            mUrls.clear();
            mUrls.add(data.getGameshoot1());
            mUrls.add(data.getGameshoot2());
            mUrls.add(data.getGameshoot3());

            // Eight leading spaces indent the first line of the description.
            mTvDes.setText("        " + data.getGamedes());

            // Each entry row is shown only when the server sent that object, and its click
            // listener captures the bean so the tap opens that exact activity. The top row hides
            // when both are missing.
            boolean hasNewActivity = false;
            boolean hasVipActivity = false;

            NewActivityInfoBean newActivityInfoBean = data.getZuixinhuodong();
            if (newActivityInfoBean != null) {
                hasNewActivity = true;
                mLlNewActivity.setVisibility(View.VISIBLE);
                mTvNewActivity.setText(newActivityInfoBean.getTitle());
                mLlNewActivity.setOnClickListener(GameDetailActivityViewsClickListener.create(this, newActivityInfoBean));
            } else {
                mLlNewActivity.setVisibility(View.GONE);
            }

            NewActivityInfoBean vipActivityInfoBean = data.getVipjieshao();
            if (vipActivityInfoBean != null) {
                hasVipActivity = true;
                mLlVipActivity.setVisibility(View.VISIBLE);
                mTvVipActivity.setText(vipActivityInfoBean.getTitle());
                mLlVipActivity.setOnClickListener(GameDetailActivityViewsClickListener2.create(this, vipActivityInfoBean));
            } else {
                mLlVipActivity.setVisibility(View.GONE);
            }

            mLlTopIndex.setVisibility((hasNewActivity || hasVipActivity) ? View.VISIBLE : View.GONE);

            // The highest rebate ratio arrives as a string. "10" gives the rebate label and shows
            // the apply-reward link; "0", a non-number or null (parseInt throws, and the catch
            // handles it) gives the general welfare label with the link hidden.
            try {
                if (Integer.parseInt(data.getFl_zuigaobili()) > 0) {
                    mTvWelfareTag.setText("专属充值返利");
                    mTvApplyReward.setVisibility(View.VISIBLE);
                } else {
                    mTvWelfareTag.setText("专属游戏福利");
                    mTvApplyReward.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTvWelfareTag.setText("专属游戏福利");
                mTvApplyReward.setVisibility(View.GONE);
            }

            // Uses the same zero test as applyFirstCharge, so the link only appears when tapping
            // it can reach the server.
            if (gameInfoBean.getShouchong_amount() == 0) {
                mTvApplyFirstCharge.setVisibility(View.GONE);
            } else {
                mTvApplyFirstCharge.setVisibility(View.VISIBLE);
            }

            // The rebate text is parsed as HTML. When it takes fewer lines than the view's maximum
            // (for example 2 lines against a maximum of 3), the look-more link is hidden because
            // there is nothing more to show.
            if (TextUtils.isEmpty(data.getZhuanshuchongzhifanli())) {
                mLlWelfareRebate.setVisibility(View.GONE);
            } else {
                mLlWelfareRebate.setVisibility(View.VISIBLE);
                mMtvWelfare2.setText(Html.fromHtml(data.getZhuanshuchongzhifanli()));
                if (mMtvWelfare2.getMoreTextLineCount() < mMtvWelfare2.getMaxLine()) {
                    mTvLookMore.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(data.getZhuanshuyouxifuli())) {
                mLlWelfare.setVisibility(View.GONE);
            } else {
                mLlWelfare.setVisibility(View.VISIBLE);
                mTvWelfare3.setText(Html.fromHtml(data.getZhuanshuyouxifuli()));
                if (mTvWelfare3.getMoreTextLineCount() < mTvWelfare3.getMaxLine()) {
                    mTvLookMore2.setVisibility(View.GONE);
                }
            }

            // A non-empty speed-version URL turns on both flags. Resetting isDownloadSpeedGame
            // here means each loaded game starts on the speed version when it has one, and on the
            // ordinary version otherwise.
            if (TextUtils.isEmpty(data.getGame_download_jiasu())) {
                isDownloadSpeedGame = false;
                hasSpeedGameDownload = false;
            } else {
                isDownloadSpeedGame = true;
                hasSpeedGameDownload = true;
            }
            mTvDownloadMore.setVisibility(hasSpeedGameDownload ? View.VISIBLE : View.GONE);
            mIvSpeedTag.setVisibility(hasSpeedGameDownload ? View.VISIBLE : View.GONE);

            // Runs last because it reads the flags and gameInfoBean that were just set, through
            // getDownloadUrl.
            setGameDownloadStatus(data);
        }
    }

    /**
     * Opens the latest-activity page by the id of the bean captured when the row was bound.
     */
    void onNewActivityClick(NewActivityInfoBean newActivityInfoBean, View v) {
        String id = newActivityInfoBean.getId();
        FragmentHolderActivity.startFragmentInActivity(this, ActivityInfoFragment.newInstance(id));
    }

    /**
     * Opens the VIP-introduction page the same way, through ActivityInfoFragment.
     */
    void onVipActivityClick(NewActivityInfoBean vipActivityInfoBean, View v) {
        String id = vipActivityInfoBean.getId();
        FragmentHolderActivity.startFragmentInActivity(this, ActivityInfoFragment.newInstance(id));
    }

    /**
     * Acts only with game info and a logged-in user. The download manager is searched by the URL
     * of the chosen version. A task that exists drives the button through refresh and gets this
     * screen's listener attached; with no task the button resets, for example to "BT加速版下载" when
     * the speed version is chosen, or "立即下载" when there is none.
     */
    private void setGameDownloadStatus(GameInfoBean data) {
        if (data != null && UserInfoModel.getInstance().isLogined()) {
            String downloadUrl = getDownloadUrl();
            Logger.e("downloadUrl:" + downloadUrl);

            DownloadManager downloadManager = DownloadService.getDownloadManager();

            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
            if (downloadInfo != null) {
                refresh(downloadInfo);
                downloadInfo.setListener(downloadListener);
            } else {
                //初始化状态
                mDownloadProgress.setVisibility(View.GONE);
                mIvDownload.setVisibility(View.VISIBLE);
                mTvDownload.setText(getDownloadText() + "下载");
                setDownloadMoreEnable(true);
            }
        }
    }

    /**
     * Needs a non-null gameInfoBean. With speed chosen it returns the speed URL, or "" when that
     * URL is empty; otherwise it returns the ordinary URL. download rejects the empty result with
     * its invalid-link toast.
     */
    private String getDownloadUrl() {
        return isDownloadSpeedGame ? TextUtils.isEmpty(gameInfoBean.getGame_download_jiasu()) ? "" : gameInfoBean.getGame_download_jiasu()
                : gameInfoBean.getGame_download();
    }

    /**
     * Three cases: speed version available and chosen gives "BT加速版", available but not chosen
     * gives "BT版", and no speed version gives "立即". Every button label is built from this text.
     */
    private String getDownloadText() {
        return hasSpeedGameDownload ? (isDownloadSpeedGame ? "BT加速版" : "BT版") : "立即";
    }

    @OnClick({R.id.fl_download, R.id.tv_download})
    public void download() {
        if (checkLogin()) {
            if (gameInfoBean != null) {
                String downloadUrl = getDownloadUrl();
                if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
                    String downloadErrorInfo = gameInfoBean.getGame_download_error();
                    if (!TextUtils.isEmpty(downloadErrorInfo)) {
                        UIHelper.showToast(downloadErrorInfo);
                    } else {
                        DownloadManager downloadManager = DownloadService.getDownloadManager();
                        // A missing task, or one that is not started, paused or failed, is
                        // (re)started through fileDownload; a running task is paused.
                        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
                        // 状态：0 未开始，3 已暂停，5 出错
                        if (downloadInfo == null || downloadInfo.getState() == 0
                                || downloadInfo.getState() == 3
                                || downloadInfo.getState() == 5) {

                            fileDownload(downloadUrl, gameInfoBean.getGamename(), gameInfoBean);

                        } else if (downloadInfo.getState() == 2) {
                            //暂停
                            downloadManager.pauseTask(downloadUrl);
                        }
                        //如果下载完成
                        else if (downloadInfo.getState() == 4) {
                            // A finished task opens the installed app when its cached package name
                            // is known and ApkUtils.isAvailable reports it. Otherwise the
                            // downloaded file is installed, and if that file is gone the task
                            // restarts with this screen's listener.
                            String packageName = null;
                            CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                            if (apkInfo != null) {
                                packageName = apkInfo.getGamePackageName();
                            }

                            if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(this, packageName)) {
                                ApkUtils.open(this, packageName);
                            } else {
                                File targetFile = new File(downloadInfo.getTargetPath());
                                if (targetFile.exists()) {
                                    ApkUtils.install(this, targetFile);
                                } else {
                                    downloadManager.restartTask(downloadInfo.getUrl());
                                    downloadInfo.setListener(downloadListener);
                                }
                            }
                        }
                        // Redraws the button from the task found before the action. When there was
                        // no task, refresh does nothing and later updates come through the
                        // downloadListener given to addTask.
                        refresh(downloadInfo);
                    }
                } else {
                    UIHelper.showToast("下载链接不合法");
                }
            }
        }
    }

    /**
     * The download list only opens for a logged-in user.
     */
    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(this, new DownloadManagerFragment());
        }
    }

    /**
     * Sharing opens the invite screen without a login check.
     */
    @OnClick(R.id.iv_share)
    public void share() {
        FragmentHolderActivity.startFragmentInActivity(this, new InviteFriendsFragment());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_new_detail;
    }


    /**
     * 获取游戏详情
     */
    private void getGameInfo() {
        // Shows the loading state and hides it in both callbacks. The three "1" arguments are
        // passed as they stand. A reply that is OK and carries data fills the page; any other
        // reply shows the server message as a toast.
        if (!TextUtils.isEmpty(gameid)) {
            loading();
            HttpApiHolder.getInstance().getGameInfo(null,
                    gameid,
                    "1",
                    "1",
                    "1",
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            loadingComplete();
                            // The anonymous TypeToken subclass keeps the full generic type
                            // BaseBean<GameInfoBean>, which Gson needs in order to build the
                            // nested data object.
                            Type listType = new TypeToken<BaseBean<GameInfoBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<GameInfoBean> model = gson.fromJson(data, listType);
                            if (model.isStateOK() && model.getData() != null) {
                                setGameDetailViews(model.getData());
                            } else {
                                UIHelper.showToast(model.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            loadingComplete();
                        }
                    });
        }
    }

    /**
     * Runs without a loading indicator. An OK reply always clears the grid first, so OK with null
     * data leaves it empty; a failed reply keeps the old games and shows a toast.
     */
    private void getRelatedGameList() {
        if (!TextUtils.isEmpty(gameid)) {
            HttpApiHolder.getInstance().getGameListRelated(null,
                    gameid,
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<GameInfoBean>> model = gson.fromJson(data, listType);
                            if (model.isStateOK()) {
                                mMoreGameAdapter.clear();
                                if (model.getData() != null) {
                                    mMoreGameAdapter.addAll(model.getData());
                                }
                                mMoreGameAdapter.notifyDataSetChanged();
                            } else {
                                UIHelper.showToast(model.getMsg());
                            }
                        }
                    });
        }
    }


    /**
     * Whether the user has already claimed this game's first-charge reward. getFirstCharge sets it
     * to true on success, and checkFirstCharge sets it from each reply; showFirstCharge reads it
     * to pick the dialog.
     */
    private boolean isGetFirstCharge = false;

    /**
     * Sent from the apply dialog's confirm button. An OK reply marks the reward as claimed and
     * shows the claimed dialog with the expiry day, or "" when no data came back. A reply that is
     * not OK shows nothing.
     */
    private void getFirstCharge() {
        if (!TextUtils.isEmpty(gameid)) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (userInfoBean != null) {
                HttpApiHolder.getInstance().getGameFirstRecharge(null,
                        userInfoBean.getUsername(),
                        userInfoBean.getToken(),
                        gameid,
                        new DataCallBack() {
                            @Override
                            public void onData(String data) {
                                Type listType = new TypeToken<BaseBean<FirstRechargeBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                BaseBean<FirstRechargeBean> model = gson.fromJson(data, listType);
                                if (model.isStateOK()) {
                                    isGetFirstCharge = true;
                                    String dateLine = "";
                                    if (model.getData() != null) {
                                        dateLine = model.getData().getShouchong_expiry_day();
                                    }

                                    showFirstCharge(dateLine);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Gson target for the first-charge reply; the field name matches the JSON key it is filled
     * from.
     */
    class FirstRechargeBean {
        private String shouchong_expiry_day;

        public String getShouchong_expiry_day() {
            return shouchong_expiry_day;
        }

        public void setShouchong_expiry_day(String shouchong_expiry_day) {
            this.shouchong_expiry_day = shouchong_expiry_day;
        }
    }

    /**
     * Status query, sent with the extra true argument. On an OK reply, null data means not claimed
     * yet and leads to the apply dialog, while data means claimed and leads to the claimed dialog
     * with its expiry day. A reply that is not OK only hides the loading state.
     */
    private void checkFirstCharge() {
        if (!TextUtils.isEmpty(gameid)) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (userInfoBean != null) {
                loading();

                HttpApiHolder.getInstance().getGameFirstRecharge(null,
                        userInfoBean.getUsername(),
                        userInfoBean.getToken(),
                        gameid,
                        true,
                        new DataCallBack() {
                            @Override
                            public void onData(String data) {
                                loadingComplete();
                                Type listType = new TypeToken<BaseBean<FirstRechargeBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                BaseBean<FirstRechargeBean> model = gson.fromJson(data, listType);
                                if (model.isStateOK()) {
                                    String dateLine = "";
                                    if (model.getData() == null) {
                                        isGetFirstCharge = false;
                                    } else {
                                        isGetFirstCharge = true;
                                        dateLine = model.getData().getShouchong_expiry_day();
                                    }

                                    showFirstCharge(dateLine);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                loadingComplete();
                            }
                        });
            }
        }
    }

    /**
     * Views of the gift-code and gift-detail dialogs, filled each time a dialog is built.
     */
    TextView tvClose;
    TextView tvClose2;
    TextView tvGift;
    TextView tvCopy;
    TextView cardCode;

    TextView tvGiftContent;
    TextView tvGiftUsage;
    TextView tvGiftTime;

    CommonDialog cardDetailDialog;

    /**
     * A new dialog is built on every call, the width of the screen minus 24dp, and it does not
     * close on an outside touch. Its three buttons open My Gifts, copy the code, or close the
     * dialog.
     */
    private void showGiftDialog(String card) {
        CommonDialog cardDialog = new CommonDialog(this,
                LayoutInflater.from(this).inflate(R.layout.layout_dialog_card, null),
                ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        cardDialog.setCanceledOnTouchOutside(false);

        tvGift = cardDialog.findViewById(R.id.tv_gift);
        cardCode = cardDialog.findViewById(R.id.card_code);
        tvCopy = cardDialog.findViewById(R.id.tv_copy);
        tvClose = cardDialog.findViewById(R.id.tv_close);

        cardCode.setText(card);

        tvGift.setOnClickListener(GiftDialogClickListener.create(this, cardDialog));
        tvCopy.setOnClickListener(GiftDialogClickListener2.create(this, card));
        tvClose.setOnClickListener(GiftDialogClickListener3.create(cardDialog));

        cardDialog.show();
    }

    /**
     * Closes the code dialog first, then opens the user's gift list.
     */
    void onGiftDialogMyGiftClick(CommonDialog cardDialog, View v) {
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }

        FragmentHolderActivity.startFragmentInActivity(GameDetailActivity.this, new MyGiftFragment());
    }

    /**
     * The toast confirming the copy appears only when Utils.copyString reports success.
     */
    void onGiftDialogCopyClick(String card, View v) {
        if (Utils.copyString(GameDetailActivity.this, card)) {
            UIHelper.showToast("礼包码已复制");
        }
    }

    /**
     * Static because it only needs the dialog it is given.
     */
    static void onGiftDialogCloseClick(CommonDialog cardDialog, View v) {
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    /**
     * The detail dialog is built on first use and then reused; only its texts change per call. An
     * empty usage shows the "redeem inside the game" text, and an empty validity shows "无限制".
     */
    public void showGiftDetail(GameInfoBean.CardlistBean cardlistBean) {
        if (cardDetailDialog == null) {
            cardDetailDialog = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_gift_detail, null),
                    ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(this, 24),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            cardDetailDialog.setCanceledOnTouchOutside(false);

            tvGiftContent = cardDetailDialog.findViewById(R.id.tv_gift_content);
            tvGiftUsage = cardDetailDialog.findViewById(R.id.tv_gift_usage);
            tvGiftTime = cardDetailDialog.findViewById(R.id.tv_gift_time);
            tvClose2 = cardDetailDialog.findViewById(R.id.tv_close);


            tvClose2.setOnClickListener(GiftDetailClickListener.create(this));
        }

        tvGiftContent.setText(cardlistBean.getCardcontent());

        if (!TextUtils.isEmpty(cardlistBean.getCardusage())) {
            tvGiftUsage.setText(cardlistBean.getCardusage());
        } else {
            tvGiftUsage.setText("请在游戏内兑换使用");
        }

        if (!TextUtils.isEmpty(cardlistBean.getYouxiaoqi())) {
            tvGiftTime.setText(cardlistBean.getYouxiaoqi());
        } else {
            tvGiftTime.setText("无限制");
        }

        cardDetailDialog.show();
    }

    /**
     * Closes the detail dialog only if it exists and is showing.
     */
    void onGiftDetailCloseClick(View v) {
        if (cardDetailDialog != null && cardDetailDialog.isShowing()) {
            cardDetailDialog.dismiss();
        }
    }

    /**
     * Needs a logged-in user, because the user name and token are read without a null check. An OK
     * reply with data shows the code dialog; anything else shows the server message.
     */
    public void getCard(String cardid) {
        if (checkLogin()) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();

            HttpApiHolder.getInstance().getCardInfo(null,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(),
                    cardid,
                    new DataCallBack() {
                        @Override
                        public void onData(String data) {
                            Type type = new TypeToken<BaseBean<CardInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<CardInfo> baseBean = gson.fromJson(data, type);

                            if (baseBean.isStateOK() && baseBean.getData() != null) {
                                //弹出礼包码弹出框
                                showGiftDialog(baseBean.getData().getCard());
                            } else {
                                UIHelper.showToast(baseBean.getMsg());
                            }
                        }

                    }
            );
        }
    }

    /**
     * Gson target for the gift-code reply; card holds the code shown and copied.
     */
    class CardInfo {
        private String card;

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }


    /**
     * Screenshot URLs in fixed order, rebuilt by setGameDetailViews. It stays null before the
     * first game info arrives, and onImageClick does nothing until then.
     */
    protected ArrayList<String> mUrls;

    /**
     * Created by the field initializer when the activity is constructed; initViews attaches it to
     * the three screenshots.
     */
    View.OnClickListener imageListener = NewClickListener.create(this);

    /**
     * Maps iv_des_1 to index 0, iv_des_2 to 1 and iv_des_3 to 2; any other id also opens at index
     * 0. The whole list is passed so the viewer can page between screenshots.
     */
    void onImageClick(View view) {
        if (null != mUrls) {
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
                default:
                    break;
            }
            FragmentHolderActivity.startFragmentInActivity(GameDetailActivity.this, PictureFragment.newInstance(mUrls, position));
        }
    }

    /**
     * Views of the version-picker dialog, found once when it is built.
     */
    CommonDialog downloadMoreDialog;
    LinearLayout mLlBtGameSpeed;
    CheckBox mCbOrdinary;
    TextView mTvCancel;
    TextView mTvGameNameSpeed;
    TextView mTvGameNameOrdinary;

    /**
     * The bottom sheet, full screen width, is built once and reused. Each time it opens, the
     * checkboxes mirror isDownloadSpeedGame and the names are refreshed for the current game.
     */
    public void showDownloadMoreDialog() {
        if (gameInfoBean != null) {
            if (downloadMoreDialog == null) {
                downloadMoreDialog = new CommonDialog(this,
                        LayoutInflater.from(this).inflate(R.layout.layout_dialog_game_download_more, null),
                        ScreenUtils.getScreenWidth(this),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                );
                mLlBtGameSpeed = downloadMoreDialog.findViewById(R.id.ll_bt_game_speed);
                mCbSpeed = downloadMoreDialog.findViewById(R.id.cb_speed);

                mLlBtGameOrdinary = downloadMoreDialog.findViewById(R.id.ll_bt_game_ordinary);
                mCbOrdinary = downloadMoreDialog.findViewById(R.id.cb_ordinary);

                mTvCancel = downloadMoreDialog.findViewById(R.id.tv_cancel);
                mTvGameNameSpeed = downloadMoreDialog.findViewById(R.id.tv_game_name_speed);
                mTvGameNameOrdinary = downloadMoreDialog.findViewById(R.id.tv_game_name_ordinary);
                mTvCancel.setOnClickListener(DownloadMoreClickListener.create(this));
            }

            mCbSpeed.setChecked(isDownloadSpeedGame);
            mCbOrdinary.setChecked(!isDownloadSpeedGame);

            mLlBtGameSpeed.setOnClickListener(selectDownloadVersionListener);
            mLlBtGameOrdinary.setOnClickListener(selectDownloadVersionListener);

            mTvGameNameSpeed.setText(gameInfoBean.getGamename());
            mTvGameNameOrdinary.setText(gameInfoBean.getGamename());
            downloadMoreDialog.show();
        }
    }


    /**
     * Closes the version picker without changing the chosen version.
     */
    void onDownloadMoreCancelClick(View v) {
        if (downloadMoreDialog != null && downloadMoreDialog.isShowing()) {
            downloadMoreDialog.dismiss();
        }
    }

    /**
     * One listener for both version rows; onSelectDownloadVersionClick tells them apart by view
     * id.
     */
    View.OnClickListener selectDownloadVersionListener = NewClickListener2.create(this);

    /**
     * Stores the chosen version, closes the picker and recomputes the button. The URL changes with
     * the version, so switching from speed to ordinary looks up the ordinary URL's own task, or
     * resets the button when there is none.
     */
    void onSelectDownloadVersionClick(View v) {

        switch (v.getId()) {
            case R.id.ll_bt_game_speed:
                isDownloadSpeedGame = true;
                break;
            case R.id.ll_bt_game_ordinary:
                isDownloadSpeedGame = false;
                break;
            default:
                break;
        }

        if (downloadMoreDialog != null && downloadMoreDialog.isShowing()) {
            downloadMoreDialog.dismiss();
        }

        setGameDownloadStatus(gameInfoBean);
    }

    /**
     * Views of the apply dialog, found once when it is built.
     */
    CommonDialog firstChargeDialog1;
    TextView mTvText1;
    TextView mTvText2;
    TextView mTvButton1;
    TextView mTvButton2;

    /**
     * Views of the claimed dialog, found once when it is built.
     */
    CommonDialog firstChargeDialog2;
    TextView mTvText1_1;
    TextView mTvText2_1;
    TextView mTvButton21;
    TextView mTvButton22;


    /**
     * Built on first use and reused. Both texts are formatted from string resources, the first
     * with user name, game name and amount, and the second with user name and amount.
     */
    private void showFirstChargeDialog1(String gamename, String username, String total) {
        if (firstChargeDialog1 == null) {
            firstChargeDialog1 = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_game_first_charge_1, null),
                    ScreenUtils.getScreenWidth(this),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            mTvText1 = firstChargeDialog1.findViewById(R.id.tv_text_1);
            mTvText2 = firstChargeDialog1.findViewById(R.id.tv_text_2);
            mTvButton1 = firstChargeDialog1.findViewById(R.id.tv_button_1);
            mTvButton2 = firstChargeDialog1.findViewById(R.id.tv_button_2);

            mTvButton1.setOnClickListener(FirstChargeClickListener.create(this));

            mTvButton2.setOnClickListener(FirstChargeClickListener2.create(this));
        }

        mTvText1.setText(getResources().getString(R.string.string_first_charge_1, username, gamename, total));
        mTvText2.setText(getResources().getString(R.string.string_first_charge_2, username, total));

        firstChargeDialog1.show();
    }

    /**
     * Cancel only closes the apply dialog.
     */
    void onFirstChargeCancelClick(View v) {
        if (firstChargeDialog1 != null && firstChargeDialog1.isShowing()) {
            firstChargeDialog1.dismiss();
        }
    }

    /**
     * Confirm closes the dialog and then sends the claim request.
     */
    void onFirstChargeApplyClick(View v) {
        if (firstChargeDialog1 != null && firstChargeDialog1.isShowing()) {
            firstChargeDialog1.dismiss();
        }
        getFirstCharge();
    }

    /**
     * Built on first use and reused. A null expiry day is replaced by "" so the formatted string
     * never contains "null".
     */
    private void showFirstChargeDialog2(String gamename, String total, String dateLine) {
        if (firstChargeDialog2 == null) {
            firstChargeDialog2 = new CommonDialog(this,
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_game_first_charge_2, null),
                    ScreenUtils.getScreenWidth(this),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            mTvText1_1 = firstChargeDialog2.findViewById(R.id.tv_text_1);
            mTvText2_1 = firstChargeDialog2.findViewById(R.id.tv_text_2);
            mTvButton21 = firstChargeDialog2.findViewById(R.id.tv_button2_1);
            mTvButton22 = firstChargeDialog2.findViewById(R.id.tv_button2_2);

            mTvButton21.setOnClickListener(SecondFirstChargeClickListener.create(this));

            mTvButton22.setOnClickListener(SecondFirstChargeClickListener2.create(this));
        }
        mTvText1_1.setText(getResources().getString(R.string.string_first_charge_3, gamename, total));

        String dateLineText = dateLine == null ? "" : dateLine;
        mTvText2_1.setText(getResources().getString(R.string.string_first_charge_4, dateLineText, gamename));

        firstChargeDialog2.show();
    }

    /**
     * Closes the claimed dialog and opens the gift list with the argument 2.
     */
    void onFirstChargeMyGiftClick(View view) {
        if (firstChargeDialog2 != null && firstChargeDialog2.isShowing()) {
            firstChargeDialog2.dismiss();
        }

        FragmentHolderActivity.startFragmentInActivity(GameDetailActivity.this, MyGiftFragment.newInstance(2));
    }

    /**
     * Only closes the claimed dialog.
     */
    void onFirstChargeCloseClick(View view) {
        if (firstChargeDialog2 != null && firstChargeDialog2.isShowing()) {
            firstChargeDialog2.dismiss();
        }
    }

    /**
     * The download version in use: true means the speed URL. setGameDetailViews sets it for each
     * loaded game and the version picker changes it.
     */
    private boolean isDownloadSpeedGame = true;

    /**
     * Whether the loaded game has a speed-version URL at all; it decides the label text and
     * whether the version picker and speed tag are shown.
     */
    private boolean hasSpeedGameDownload = false;

    /**
     * Attached to every task this screen starts or finds, and released in onDestroy.
     */
    DownloadListener downloadListener = new DownloadListener() {
        // Each progress callback redraws the button through refresh.
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            refresh(downloadInfo);
        }

        // A finished download is handed straight to the installer from the task's target path.
        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            File targetFile = new File(downloadInfo.getTargetPath());

            ApkUtils.install(GameDetailActivity.this, targetFile);
        }

        // Errors are only logged and shown as a short toast; the button keeps whatever state
        // refresh last drew.
        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            Toast.makeText(GameDetailActivity.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Sends a GET request tagged with its URL. Game name (with the speed suffix when that version
     * is chosen), icon, URL, id and package name are cached before the task is added, which lets
     * download and refresh find the package name once the task finishes. The 1 passed to
     * notifyDownload is the value update() uses to show the download tip.
     */
    private void fileDownload(String urlPath, String fileName, GameInfoBean gameInfoBean) {
        DownloadManager downloadManager = DownloadService.getDownloadManager();

        BaseRequest request = OkGo.get(urlPath).tag(urlPath);

        CacheGameBean cacheGameBean = new CacheGameBean();
        cacheGameBean.setGamename(gameInfoBean.getGamename() + (isDownloadSpeedGame ? "加速版" : ""));
        cacheGameBean.setGameicon(gameInfoBean.getGameicon());
        cacheGameBean.setGameDownloadUrl(urlPath);
        cacheGameBean.setGameid(gameInfoBean.getGameid());
        cacheGameBean.setGamePackageName(gameInfoBean.getPackagename());

        CacheManager.getInstance().cacheDownloadData(cacheGameBean);
        downloadManager.addTask(fileName, urlPath, request, downloadListener);

        DownloadManagerModel.getInstance().notifyDownload(1);
    }

    /**
     * Redraws the download button from the task state; null does nothing. Progress is a fraction
     * from 0 to 1. Example: 0.4567 while running sets the bar to (int)(45.67) = 45 and the text to
     * "已下载45.67%".
     */
    private void refresh(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            //下载中或等待中（状态 2、1）
            if (downloadInfo.getState() == 2
                    || downloadInfo.getState() == 1) {
                float progressFloat = downloadInfo.getProgress();

                mDownloadProgress.setVisibility(View.VISIBLE);
                mIvDownload.setVisibility(View.GONE);
                mDownloadProgress.setMax(100);
                int progress = (int) (100 * progressFloat);
                mDownloadProgress.setProgress(progress);

                DecimalFormat df = new DecimalFormat("#0.00");
                mTvDownload.setText("已下载" + df.format(progressFloat * 100) + "%");
                setDownloadMoreEnable(false);
            } else if (downloadInfo.getState() == 0) {
                float progressFloat = downloadInfo.getProgress();

                mDownloadProgress.setVisibility(View.VISIBLE);
                mIvDownload.setVisibility(View.GONE);
                mDownloadProgress.setMax(100);
                int progress = (int) (100 * progressFloat);
                mDownloadProgress.setProgress(progress);

                mTvDownload.setText("继续下载" + getDownloadText() + "...");
                setDownloadMoreEnable(true);
            } else if (downloadInfo.getState() == 5) {
                mDownloadProgress.setVisibility(View.VISIBLE);

                mIvDownload.setVisibility(View.GONE);

                mTvDownload.setText("下载出错，点击重试");
                setDownloadMoreEnable(false);
            } else if (downloadInfo.getState() == 3) {
                //暂停中
                float progressFloat = downloadInfo.getProgress();

                mDownloadProgress.setVisibility(View.VISIBLE);
                mIvDownload.setVisibility(View.GONE);
                mDownloadProgress.setMax(100);
                int progress = (int) (100 * progressFloat);
                mDownloadProgress.setProgress(progress);

                mTvDownload.setText("暂停中...");
                setDownloadMoreEnable(false);

            } else if (downloadInfo.getState() == 4) {
                setDownloadMoreEnable(true);

                String packageName = null;
                CacheGameBean apkInfo = CacheManager.getInstance().getCacheDownloadData(downloadInfo.getTaskKey());
                if (apkInfo != null) {
                    packageName = apkInfo.getGamePackageName();
                }
                mDownloadProgress.setVisibility(View.GONE);
                mIvDownload.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(packageName) && ApkUtils.isAvailable(this, packageName)) {
                    mTvDownload.setText("打开" + getDownloadText());
                } else {
                    File targetFile = new File(downloadInfo.getTargetPath());
                    if (targetFile.exists()) {
                        mTvDownload.setText("安装" + getDownloadText());
                    } else {
                        mIvDownload.setVisibility(View.VISIBLE);
                        mTvDownload.setText("下载" + getDownloadText());
                    }
                }
            }
        }
    }

}
