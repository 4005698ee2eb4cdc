/*
 * Shows a paged, pull-to-refresh list of games for one fixed genre, under a header with the three
 * first results and two tag shortcuts. bindView builds the header, then initL wires the adapters
 * and a scroll listener, then a forced refresh loads page 1. Refresh and bottom events set the
 * shared page counter and call getGameList. Its callback splits page 1 into header entries and
 * list rows, appends later pages, and marks the end by setting page to -1. A page number captured
 * per request lets the callback ignore answers that are no longer current.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.holder.GameListHolder;
import com.quavizo.btgame.ui.holder.SpecialGameHolder;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.glide.GlideLoadHelper;
import com.quavizo.btgame.utils.logger.Logger;
import com.quavizo.btgame.widget.imageview.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description:游戏列表
 */
public class GameTagListFragment extends BaseFragment implements OnGameDetail {
    /**
     * Shows mAdapter through mLRecyclerViewAdapter, which also holds the header view and drives
     * the loading footer.
     */
    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Holds only the list rows; on page 1 the first three results go to the header instead of this
     * adapter.
     */
    BaseRecyclerAdapter mAdapter;
    @Bind(R.id.back_top)
    ImageView mBackTop;

    /**
     * Set by onRefresh and cleared by the first current answer or error, which then calls
     * refreshComplete to end the pull animation.
     */
    private boolean isRefresh = false;
    /**
     * One-based page to request next; -1 means the server reported no more rows, and onBottom then
     * stops requesting.
     */
    private int page = 1;
    /**
     * Sent as pagecount on every request; for example, a full page 1 of 15 fills the three header
     * slots and 12 list rows.
     */
    private int pageCount = 15;
    /**
     * Request parameters shared by every call to getGameList, which overwrites page and pagecount
     * each time; keys never put here are read back as null.
     */
    private Map<String, String> params = new TreeMap();

    /**
     * Set by initHeaderView2 and attached as the list header in initL, so it must exist before
     * initL runs.
     */
    private View headerView;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter specialAdapter;

    private RoundImageView mIvGameRank2;
    private TextView mTvGameNameRank2;
    private TextView mTvGamePlayRank2;

    private RoundImageView mIvGameRank1;
    private TextView mTvGameNameRank1;
    private TextView mTvGamePlayRank1;

    private RoundImageView mIvGameRank3;
    private TextView mTvGameNameRank3;
    private TextView mTvGamePlayRank3;

    private LinearLayout llGameTag1;
    private LinearLayout llGameTag2;

    /**
     * Null until the first successful page 1; rebuilt from the first three results on each page 1.
     */
    private List<GameInfoBean> top3GameList;

    private LinearLayout mLlGameRank1;
    private LinearLayout mLlGameRank2;
    private LinearLayout mLlGameRank3;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Run by a tap on the first header tag; pushes a GameListFragment with the rebate tag type.
     */
    public void gameTag1(){
        start(GameListFragment.newInstance("首充福利专区", GameListFragment.TAG_TYPE_REBATE));
    }

    /**
     * Run by a tap on the second header tag; it only shows a toast.
     */
    public void gameTag2(){
        UIHelper.showToast("精彩内容，敬请期待...");
    }

    /**
     * Reached through the debounced listener the ViewBinder sets on tv_search.
     */
    @OnClick(R.id.tv_search)
    public void search() {
        start(new SearchFragment());
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("必玩游戏推荐合集");
        // genre_id is the only filter set, so order, gamename and word go to the request as null.
        params.put("genre_id", "48");
        // Builds headerView before initL, which adds it to the adapter; in the other order the
        // header would not be the one built here.
        initHeaderView2();
        initL();
        // Runs last, after initL has set the scroll listener, so the refresh goes through
        // onRefresh and loads page 1.
        mLRecyclerView.forceToRefresh();
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_game_list_head_view, (ViewGroup) findViewById(R.id.rootView), false);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);

        recyclerView.setLayoutManager(layoutManager);

        List<GameInfoBean> list = new ArrayList<>();
        GameInfoBean ZTJGameInfo = new GameInfoBean();
        ZTJGameInfo.setGamename("泽天记");
        ZTJGameInfo.setGameid("197");
        ZTJGameInfo.setGameicon("http://images.example/2017/05/22/592293e826ea3.png");
        ZTJGameInfo.setGamedes("不一样的仙侠世界，谱写逆天神话");
        ZTJGameInfo.setGenre_name("仙侠RPG");
        ZTJGameInfo.setApksize("119.9");
        ZTJGameInfo.setBigGameImgRes(R.mipmap.img_game_ztj);

        GameInfoBean MFMGameInfo = new GameInfoBean();
        MFMGameInfo.setGamename("魔法门之古堡恶灵");
        MFMGameInfo.setGameid("201");
        MFMGameInfo.setGameicon("http://images.example/2017/05/23/5923a4452edda.png");
        MFMGameInfo.setGamedes("魔幻策略，战棋玩法，千万兵种选择");
        MFMGameInfo.setGenre_name("策略游戏");
        MFMGameInfo.setApksize("126.2");
        MFMGameInfo.setBigGameImgRes(R.mipmap.img_game_mfm);

        list.add(ZTJGameInfo);
        list.add(MFMGameInfo);

        specialAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_special_game_list, SpecialGameHolder.class);

        recyclerView.setAdapter(specialAdapter);

        specialAdapter.setmOnItemClickListener((itemView, position, data) -> {
            if (data != null && data instanceof GameInfoBean) {
                GameInfoBean gameInfoBean = (GameInfoBean) data;
                start(GameDetailFragment.newInstance(gameInfoBean.getGameid(), false));
            }
        });
    }

    /**
     * Inflates against rootView with attachToRoot false, so layout params come from the parent but
     * the view is not added there; initL adds it as a header instead.
     */
    private void initHeaderView2() {
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_game_list_head_view_2, (ViewGroup) findViewById(R.id.rootView), false);

        mLlGameRank2 = (LinearLayout) headerView.findViewById(R.id.ll_game_rank_2);
        mIvGameRank2 = (RoundImageView) headerView.findViewById(R.id.iv_game_rank_2);
        mTvGameNameRank2 = (TextView) headerView.findViewById(R.id.tv_game_name_rank_2);
        mTvGamePlayRank2 = (TextView) headerView.findViewById(R.id.tv_game_play_rank_2);

        mLlGameRank1 = (LinearLayout) headerView.findViewById(R.id.ll_game_rank_1);
        mIvGameRank1 = (RoundImageView) headerView.findViewById(R.id.iv_game_rank_1);
        mTvGameNameRank1 = (TextView) headerView.findViewById(R.id.tv_game_name_rank_1);
        mTvGamePlayRank1 = (TextView) headerView.findViewById(R.id.tv_game_play_rank_1);

        mLlGameRank3 = (LinearLayout) headerView.findViewById(R.id.ll_game_rank_3);
        mIvGameRank3 = (RoundImageView) headerView.findViewById(R.id.iv_game_rank_3);
        mTvGameNameRank3 = (TextView) headerView.findViewById(R.id.tv_game_name_rank_3);
        mTvGamePlayRank3 = (TextView) headerView.findViewById(R.id.tv_game_play_rank_3);

        llGameTag1 = (LinearLayout) headerView.findViewById(R.id.ll_game_tag_1);
        llGameTag2 = (LinearLayout) headerView.findViewById(R.id.ll_game_tag_2);

        // The two tag rows in the header are the only places that call gameTag1 and gameTag2.
        llGameTag1.setOnClickListener(v->gameTag1());
        llGameTag2.setOnClickListener(v->gameTag2());
    }

    /**
     * Fills a rank slot only when a result exists at that index; with two results, ranks 1 and 2
     * are set and rank 3 is not changed. Icons load through GlideLoadHelper.
     */
    private void setTop3GameInfo() {
        if (top3GameList != null) {
            if (top3GameList.size() > 0) {
                final GameInfoBean gameInfoBean = top3GameList.get(0);
                GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mIvGameRank1);
                mTvGameNameRank1.setText(gameInfoBean.getGamename());
                // The listener captures this slot's bean, so each play label opens its own game
                // through goGameDetail.
                mTvGamePlayRank1.setOnClickListener(v -> goGameDetail(gameInfoBean.getGameid()));
            }
            if (top3GameList.size() > 1) {
                final GameInfoBean gameInfoBean = top3GameList.get(1);
                GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mIvGameRank2);
                mTvGameNameRank2.setText(gameInfoBean.getGamename());
                mTvGamePlayRank2.setOnClickListener(v -> goGameDetail(gameInfoBean.getGameid()));
            }
            if (top3GameList.size() > 2) {
                final GameInfoBean gameInfoBean = top3GameList.get(2);
                GlideLoadHelper.getInstance().loadBTPortrait(gameInfoBean.getGameicon(), mIvGameRank3);
                mTvGameNameRank3.setText(gameInfoBean.getGamename());
                mTvGamePlayRank3.setOnClickListener(v -> goGameDetail(gameInfoBean.getGameid()));
            }
        }
    }

    /**
     * Sets up the list: a vertical layout, an adapter that starts empty, the wrapper with the
     * header, and the listener that turns refresh and bottom events into page requests.
     */
    private void initL() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);
        List<GameInfoBean> gameList = new ArrayList<>();
        // Stores this fragment on the adapter under tag_first; the fragment implements
        // OnGameDetail, whose goGameDetail opens the detail screen.
        mAdapter = new BaseRecyclerAdapter<>(
                gameList,
                R.layout.item_game_center,
                GameListHolder.class
        ).setTag(R.id.tag_first,this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        // The header is added to the wrapper, not to mAdapter, so clearing mAdapter on page 1
        // leaves the header in place.
        mLRecyclerViewAdapter.addHeaderView(headerView);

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
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, 12, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // While a page is in flight the footer reads Loading, so repeated bottom
                    // events during one request do not ask for the next page twice.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, 12, LoadingFooter.State.Loading, null);
                    // page moves forward before the request; the callbacks step it back if that
                    // page fails.
                    page += 1;
                    getGameList();
                }
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }

    private int getScollYDistance(LinearLayoutManager mLayoutManager) {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = mLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // y的距离
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void selectItem(LinearLayoutManager mLayoutManager, ImageView mBackTop) {
        if (getScollYDistance(mLayoutManager) >= 400) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getBaseFragmentTag() {
        return "必玩游戏集合";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_tag_list;
    }

    /**
     * Writes the current page into params and sends the request; the callback uses the page and
     * isRefresh fields to decide whether to replace, append, stop or roll back.
     */
    private void getGameList() {
        if (params != null) {
            params.put("page", String.valueOf(page));
            params.put("pagecount", String.valueOf(pageCount));
            // Page 1 turns the no-more flag off again, so paging works after an earlier end.
            if (page == 1) {
                mLRecyclerView.setNoMore(false);
            }
            // Captures the page this request is for, so the callbacks can compare it with the page
            // that is current when the answer arrives.
            final int requestPage = page;
            HttpApiHolder.getInstance().getGameList(this,
                    params.get("order"),
                    params.get("gamename"),
                    params.get("word"),
                    params.get("genre_id"),
                    params.get("page"),
                    params.get("pagecount"),
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            // A later page that answers after a refresh has restarted at page 1 is
                            // dropped.
                            if (requestPage != page) {
                                return;
                            }
                            if (isRefresh) {
                                isRefresh = false;
                                mLRecyclerView.refreshComplete();
                            }
                            // The TypeToken subclass keeps the full generic type
                            // BaseBean<List<GameInfoBean>>, which a plain class literal cannot
                            // express, so Gson builds GameInfoBean items.
                            Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<GameInfoBean>> data = gson.fromJson(json, listType);
                            // Page 1 takes this branch even with an empty list: rows and header
                            // entries are cleared, and the footer goes back to Normal. A later
                            // page takes it only when it has rows.
                            if (data.isStateOK() && data.getData() != null && (page == 1 || !data.getData().isEmpty())) {
                                if (page == 1) {
                                    mAdapter.clear();
                                    if (top3GameList == null) {
                                        top3GameList = new ArrayList<>();
                                    }
                                    top3GameList.clear();
                                    // Takes up to three results for the header; for example, with
                                    // two results only indices 0 and 1 are copied.
                                    if (data.getData().size() > 0) {
                                        top3GameList.add(data.getData().get(0));
                                    }
                                    if (data.getData().size() > 1) {
                                        top3GameList.add(data.getData().get(1));
                                    }
                                    if (data.getData().size() > 2) {
                                        top3GameList.add(data.getData().get(2));
                                    }
                                    setTop3GameInfo();
                                    // Rows start after the header entries: 15 results give
                                    // subList(3, 15), which holds 12 rows. Three or fewer results
                                    // add no rows.
                                    if (data.getData().size() > 3) {
                                        mAdapter.addAll(data.getData().subList(3, data.getData().size()));
                                    }
                                } else {
                                    // Later pages are appended whole; only page 1 gives results to
                                    // the header.
                                    mAdapter.addAll(data.getData());
                                }
                                // mAdapter changed underneath the wrapper, so the wrapper is
                                // notified to redraw the header, the rows and the footer together.
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            } else if (data.isStateOK()) {
                                if (page == 1) {
                                    mAdapter.clear();
                                    mLRecyclerViewAdapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.showToast("没有更多记录了");
                                    // Setting -1 makes the next onBottom show TheEnd without a
                                    // request, until a refresh sets page back to 1.
                                    page = -1;
                                }
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                            } else {
                                // On a failed state the list keeps its rows and the server message
                                // is shown. A failed later page is asked for again on the next
                                // bottom.
                                UIHelper.showToast(data.getMsg());
                                if (page > 1) {
                                    page--;
                                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Ends a pending refresh animation; a failed later page is asked for
                            // again on the next bottom.
                            super.onError(throwable);
                            // An error from a request that is no longer current is ignored, so it
                            // cannot end the pull animation of a refresh that has just started.
                            if (requestPage != page) {
                                return;
                            }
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

    /**
     * Opens GameDetailActivity for the id. The three header slots call it, and its owner, this
     * fragment, is stored on the list adapter.
     */
    @Override
    public void goGameDetail(String gameid) {
        GameDetailActivity.newInstance(_mActivity, gameid);
    }
}
