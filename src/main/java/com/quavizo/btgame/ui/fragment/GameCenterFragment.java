/*
 * Shows a paged, pull-to-refresh list of games from the server, filtered by the keys held in
 * params. The New and Hot tabs load at once, while the litter, type and sort popups each set one
 * of the word, genre_id or order keys. Every such choice clears params, resets page to 1 and calls
 * getGameList. The request callback clears rows on page 1, appends rows on later pages, or marks
 * the end by setting page to -1. Reaching the bottom loads the next page, and pull-to-refresh
 * reloads page 1 with the same filter. The fragment also observes DownloadManagerModel to show or
 * hide a download tip, and fetches the genre list once so the type popup can offer it.
 */
package com.quavizo.btgame.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.MainActivity;
import com.quavizo.btgame.R;
import com.quavizo.btgame.adapter.LitterChooseAdapter;
import com.quavizo.btgame.adapter.TypeChooseAdapter;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.bean.GameGenreBean;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.holder.GameListHolder;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.utils.utilcode.ScreenUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

/**
 * OnGameDetail lets list rows ask the fragment to open a game's detail screen. Observer receives
 * DownloadManagerModel notifications for the download tip.
 */
public class GameCenterFragment extends BaseFragment implements OnGameDetail, Observer {

    @Bind(R.id.rg_tab_layout)
    RadioGroup rgTabLayout;
    @Bind(R.id.tab_new)
    RadioButton tabNew;
    @Bind(R.id.tab_hot)
    RadioButton tabHot;
    @Bind(R.id.tab_welfare)
    RadioButton tabWelfare;
    @Bind(R.id.tab_type)
    RadioButton tabType;
    @Bind(R.id.tab_litter)
    RadioButton tabLitter;
    @Bind(R.id.iv_download_manager)
    ImageView ivDownloadManager;
    @Bind(R.id.view_download_tip)
    View viewDownloadTip;

    /**
     * New and Hot reset page, replace all filter keys and load at once. The other three tabs only
     * open their popup, and the list stays as it was until an item in the popup is chosen.
     * bindView also calls this directly with the button to load the first tab.
     */
    @OnClick({R.id.tab_new, R.id.tab_welfare, R.id.tab_type, R.id.tab_litter, R.id.tab_hot})
    public void filterTabSwitch(View v) {
        switch (v.getId()) {
            case R.id.tab_new:
                page = 1;
                // Clearing drops any popup filter as well as the page keys from the last request,
                // so New is requested with no order, word or genre_id.
                params.clear();
                getGameList();
                break;
            case R.id.tab_hot:
                page = 1;
                params.clear();
                params.put("order", "hot");
                getGameList();
                break;
            case R.id.tab_welfare:
                showFilterSortPop();
                break;
            case R.id.tab_type:
                showFilterTypePop();
                break;
            case R.id.tab_litter:
                showFilterLitterPop();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_download_manager)
    public void goToDownloadManager() {
        // The download manager opens only when checkLogin returns true.
        if (checkLogin()) {
            start(new DownloadManagerFragment());
        }
    }

    @OnClick(R.id.ll_search)
    public void search() {
        start(new SearchFragment());
    }

    /**
     * Values for the tab argument of newInstance. bindView checks the matching tab and loads it.
     */
    public static final int NEW_GAME = 1;
    public static final int HOT_GAME = 2;

    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;
    @Bind(R.id.back_top)
    ImageView mBackTop;

    /**
     * Set by pull-to-refresh, so the next answered request calls refreshComplete once and then
     * clears the flag.
     */
    private boolean isRefresh = false;

    BaseRecyclerAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Stays NEW_GAME when the fragment has no arguments or no tab entry in them.
     */
    private int tab = NEW_GAME;

    /**
     * Filter and paging keys shared by the tab handler, the three popups and getGameList. Every
     * filter choice clears the map first, so at most one of order, word or genre_id is present,
     * plus page and pagecount. The map is null until bindView creates it.
     */
    private Map<String, String> params;
    /**
     * Page to request, starting at 1. It is -1 once a later page came back empty, which makes
     * onBottom stop asking. It goes up by one on each bottom load and back down by one when that
     * load fails.
     */
    private int page = 1;
    /**
     * Rows per request. It is sent as pagecount and also handed to the footer helper.
     */
    private int pageCount = 12;

    @Override
    protected String getBaseFragmentTag() {
        return "游戏中心";
    }

    /**
     * Stores tab in the arguments bundle, where bindView reads it with NEW_GAME as the default.
     */
    public static GameCenterFragment newInstance(int tab) {
        GameCenterFragment mGameCenterFragment = new GameCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        mGameCenterFragment.setArguments(bundle);
        return mGameCenterFragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the model stops calling update on this
        // fragment once it is destroyed.
        DownloadManagerModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManagerModel.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof Integer) {
            int action = (int) o;
            if (action == 1) {
                viewDownloadTip.setVisibility(View.VISIBLE);
            } else if (action == 2) {
                viewDownloadTip.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("");

        // Without arguments, tab keeps its default of NEW_GAME.
        if (getArguments() != null) {
            tab = getArguments().getInt("tab", NEW_GAME);
        }
        // params must exist before filterTabSwitch runs, because getGameList returns at once while
        // it is null.
        params = new TreeMap<>();
        // A tab value other than NEW_GAME or HOT_GAME checks no button and loads nothing until the
        // user taps a tab.
        if (tab == NEW_GAME) {
            rgTabLayout.check(R.id.tab_new);
            filterTabSwitch(tabNew);
        } else if (tab == HOT_GAME) {
            rgTabLayout.check(R.id.tab_hot);
            filterTabSwitch(tabHot);
        }

        initL();

        // The genre list is requested here so that it is usually ready when the type popup is
        // first opened.
        initData();

        ImageView ic_actionbar_back = (ImageView) findViewById(R.id.ic_actionbar_back);
        // Inside MainActivity the action-bar back icon is hidden.
        if (_mActivity instanceof MainActivity) {
            ic_actionbar_back.setVisibility(View.GONE);
        }

    }

    private void initData() {
        getGameGenreList();
    }


    private void initL() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);
        List<GameInfoBean> list = new ArrayList<>();
        // The adapter starts empty and builds GameListHolder rows from item_game_center. The
        // fragment is attached under tag_first.
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, this);
        // The LRecyclerViewAdapter wraps mAdapter, which is why the callback notifies the wrapper
        // and not mAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onRefresh() {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getGameList();
            }

            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onBottom() {
                // page is negative only after a later page came back empty, so the end footer is
                // shown and no request is made.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView,
                            pageCount, LoadingFooter.State.TheEnd, null);
                } else {

                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // While a load is in flight, further bottom events are ignored, so page is not
                    // raised twice for one request.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(_mActivity,
                            mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);

                    // loading more

                    page++;
                    // For example, with page 3 shown, page becomes 4 and page 4 is requested. If
                    // that request fails, the callback sets page back to 3.
                    getGameList();
                }
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // The back-to-top button is checked again on every scroll step.
                selectItem(layoutManager, mBackTop);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        // scrollToPosition jumps straight to the first row without animating the scroll.
        mBackTop.setOnClickListener((view) ->
                mLRecyclerView.scrollToPosition(0));
    }

    /**
     * 获取滑动距离
     */
    private int getScollYDistance(LinearLayoutManager layoutManager) {
        // Estimates how far the list has scrolled by assuming every row is as tall as the first
        // visible one. For example, position 5, height 100 and top -30 give 5 × 100 + 30 = 530.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void selectItem(LinearLayoutManager layoutManager, ImageView mBackTop) {
        // The back-to-top button shows from an estimated 400 pixels of scroll onward. For example,
        // 530 shows it and 120 hides it.
        if (getScollYDistance(layoutManager) >= 400) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }


    @Override
    public void goGameDetail(String gameid) {
        // Row clicks that reach this method open GameDetailActivity for the given game id.
        GameDetailActivity.newInstance(_mActivity, gameid);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_center;
    }

    private PopupWindow litterPop;
    private LitterChooseAdapter litterAdapter;
    private RecyclerView litterRecyclerView = null;

    /**
     * The popup and its adapter are built on the first open and reused later, so the litter_list
     * entries are read only once.
     */
    private void showFilterLitterPop() {

        if (litterPop == null) {
            final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
            if (litterRecyclerView == null) {
                litterRecyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
                // Five columns of entries from litter_list. Each entry has the form label@value.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
                litterRecyclerView.setLayoutManager(gridLayoutManager);
                String[] litters = getActivity().getResources().getStringArray(R.array.litter_list);
                litterAdapter = new LitterChooseAdapter(getActivity(), Arrays.asList(litters));
                litterRecyclerView.setAdapter(litterAdapter);
                litterAdapter.setOnItemClickListenter((v, position) -> {
                    // An entry such as A@b puts word=b. An entry whose value is -1, or one with no
                    // @, leaves params empty, so the unfiltered list is loaded.
                    String[] split = litterAdapter.getItemString(position).split("@");
                    params.clear();
                    if (split.length > 1) {
                        String word = split[1];
                        if (!"-1".equals(word)) {
                            params.put("word", word);
                        }
                    }

                    page = 1;
                    getGameList();

                    litterPop.dismiss();
                    // The other two popups' selections are cleared, so the only marked choice
                    // matches the single filter now in params.
                    if (typeAdapter != null) {
                        typeAdapter.releaseSelected();
                    }
                    if (sortAdapter != null) {
                        sortAdapter.releaseSelected();
                    }
                });
            }

            // Tapping the blank area dismisses the popup. Touches outside the window are not used
            // for this, because outside touch is turned off below.
            popView.findViewById(R.id.id_blank).setOnClickListener(v ->
                    litterPop.dismiss());

            litterPop = new PopupWindow(popView,
                    ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // Only on API level 24 is the height set to the space below the anchor before
                    // showing. For example, a screen 1920 pixels high with an anchor bottom at 300
                    // gives a height of 1620. Other versions keep MATCH_PARENT.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };

            litterPop.setOutsideTouchable(false);
            // Translucent backdrop behind the popup's content.
            ColorDrawable colorDrawable = new ColorDrawable(0x76000000);
            litterPop.setBackgroundDrawable(colorDrawable);
        }

        // The popup drops down below the tab group.
        litterPop.showAsDropDown(rgTabLayout);
    }

    private PopupWindow typePop;
    private TypeChooseAdapter typeAdapter;
    private RecyclerView typeRecyclerView = null;
    private List<GameGenreBean> gameGenreBeanList;

    private void showFilterTypePop() {
        // A popup built before the genre list arrived is built again once the list is there.
        if (typeAdapter != null && typeAdapter.getItemCount() == 0 && gameGenreBeanList != null) {
            // Nulling both makes the block below inflate a new view and replace typeAdapter with
            // one built from the loaded genres.
            typePop = null;
            typeRecyclerView = null;
        }
        if (typePop == null) {
            final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
            if (typeRecyclerView == null) {
                typeRecyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
                // Two columns of genres, each entry as name@id.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                typeRecyclerView.setLayoutManager(gridLayoutManager);
                List<String> genres = new ArrayList<>();
                // The genre list is read when this popup is built.
                if (gameGenreBeanList != null) {
                    for (int i = 0; i < gameGenreBeanList.size(); i++) {
                        genres.add(gameGenreBeanList.get(i).getName() + "@" + gameGenreBeanList.get(i).getId());
                    }
                }
                typeAdapter = new TypeChooseAdapter(getActivity(), genres);
                typeRecyclerView.setAdapter(typeAdapter);
                typeAdapter.setOnItemClickListenter((v, position) -> {
                    String[] split = typeAdapter.getItemString(position).split("@");
                    params.clear();
                    if (split.length > 1) {
                        String genre_id = split[1];
                        // The -1 entry that getGameGenreList puts first means all games, so no
                        // genre_id is sent.
                        if (!"-1".equals(genre_id)) {
                            params.put("genre_id", genre_id);
                        }
                    }
                    page = 1;
                    getGameList();

                    typePop.dismiss();
                    if (litterAdapter != null) {
                        litterAdapter.releaseSelected();
                    }
                    if (sortAdapter != null) {
                        sortAdapter.releaseSelected();
                    }
                });
            }

            popView.findViewById(R.id.id_blank).setOnClickListener(v ->
                    typePop.dismiss());

            typePop = new PopupWindow(popView,
                    ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };

            typePop.setOutsideTouchable(false);
            ColorDrawable colorDrawable = new ColorDrawable(0x76000000);
            typePop.setBackgroundDrawable(colorDrawable);

        }
        typePop.showAsDropDown(rgTabLayout);
    }

    private PopupWindow sortPop;
    private TypeChooseAdapter sortAdapter;
    private RecyclerView sortRecyclerView = null;

    /**
     * Built once like the other popups, but as a single-column list from sort_list. A choice here
     * replaces any litter or genre filter with an order key.
     */
    private void showFilterSortPop() {
        if (sortPop == null) {
            final View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop, null);
            if (sortRecyclerView == null) {
                sortRecyclerView = (RecyclerView) popView.findViewById(R.id.recyclerView);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                sortRecyclerView.setLayoutManager(layoutManager);
                String[] sorts = getActivity().getResources().getStringArray(R.array.sort_list);
                sortAdapter = new TypeChooseAdapter(getActivity(), Arrays.asList(sorts));
                sortRecyclerView.setAdapter(sortAdapter);
                sortAdapter.setOnItemClickListenter((v, position) -> {
                    String[] split = sortAdapter.getItemString(position).split("@");
                    params.clear();
                    if (split.length > 1) {

                        String order = split[1];
                        if (!"-1".equals(order)) {
                            // A -1 value leaves order unset, so the unfiltered list is loaded.
                            params.put("order", order);
                        }
                    }
                    page = 1;
                    getGameList();
                    sortPop.dismiss();
                    if (typeAdapter != null) {
                        typeAdapter.releaseSelected();
                    }
                    if (litterAdapter != null) {
                        litterAdapter.releaseSelected();
                    }
                });
            }

            popView.findViewById(R.id.id_blank).setOnClickListener(v ->
                    sortPop.dismiss());

            sortPop = new PopupWindow(popView,
                    ScreenUtils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        setHeight(h);
                    }
                    super.showAsDropDown(anchor);
                }
            };

            sortPop.setOutsideTouchable(false);
            ColorDrawable colorDrawable = new ColorDrawable(0x76000000);
            sortPop.setBackgroundDrawable(colorDrawable);

        }

        sortPop.showAsDropDown(rgTabLayout);
    }

    /**
     * 游戏分类
     */
    private void getGameGenreList() {
        // The answer fills gameGenreBeanList, which is replaced as a whole on each call. A popup
        // opened before this arrives is rebuilt by showFilterTypePop.
        HttpApiHolder.getInstance().getGameGenreList(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type listType = new TypeToken<BaseBean<List<GameGenreBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameGenreBean>> data = gson.fromJson(json, listType);
                gameGenreBeanList = new ArrayList<>();
                // On a failed state or with no data, the list holds only the entry added below.
                if (data.isStateOK() && data.getData() != null) {
                    gameGenreBeanList.addAll(data.getData());
                }

                // The -1 entry always comes first, giving the type popup an option that sends no
                // genre_id.
                gameGenreBeanList.add(0, new GameGenreBean("-1", "全部游戏"));
            }
        });
    }

    private void getGameList() {
        // Before bindView creates params, no request is made.
        if (params == null) return;

        // The page keys are written into params itself, so they stay there until the next clear or
        // overwrite.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));

        if (page == 1) {
            // A new first page turns loading-more back on after an earlier end.
            mLRecyclerView.setNoMore(false);
        }
        // The page this request asked for, which the callback compares against the current page.
        final int requestPage = page;

        // Keys not present in params are passed as null.
        HttpApiHolder.getInstance().getGameList(this, params.get("order"), params.get("gamename"), params.get("word"), params.get("genre_id"), params.get("page"), params.get("pagecount"), new DataCallBack() {
            @Override
            public void onData(String json) {
                // A later page that answers after the list has restarted at page 1 (a refresh or
                // a new filter) is dropped.
                if (requestPage != page) {
                    return;
                }

                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }

                Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                // New rows are accepted when the state is OK, data is present, and either this is
                // page 1 or the page is not empty. So an empty page 1 still empties the list,
                // while an empty later page goes to the branch below.
                if (data.isStateOK() && data.getData() != null && (page == 1 || !data.getData().isEmpty())) {
                    if (page == 1) {
                        // Page 1 replaces the rows, and later pages append to them.
                        mAdapter.clear();
                    }
                    mAdapter.addAll(data.getData());

                    mLRecyclerViewAdapter.notifyDataSetChanged();

                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);

                } else if (data.isStateOK()) {
                    if (page == 1) {
                        mAdapter.clear();
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    } else {
                        UIHelper.showToast("没有更多记录了");
                        // With page at -1, the next bottom shows the end footer without a request.
                        // For example, an empty page 5 sets page to -1, and the next refresh or
                        // filter sets it back to 1.
                        page = -1;
                    }

                    // On an OK answer with nothing to add, the footer shows the end for page 1 as
                    // well as for later pages.
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                } else {
                    // On a failed state the message is shown and the rows are left as they were.
                    // A failed later page is asked for again on the next bottom.
                    UIHelper.showToast(data.getMsg());
                    if (page > 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs before the stale-page check, so it happens for dropped
                // answers too.
                super.onError(e);
                if (requestPage != page) {
                    return;
                }
                // On a network error the refresh spinner is stopped, and a failed later page is
                // asked for again on the next bottom.
                if (isRefresh) {
                    isRefresh = false;
                    mLRecyclerView.refreshComplete();
                }
                if (page > 1) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                }
            }
        });
    }

}
