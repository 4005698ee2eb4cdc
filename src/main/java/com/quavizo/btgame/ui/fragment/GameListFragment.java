/*
 * Shows a paged list of games in a RecyclerView with a header view, pull-to-refresh, load-more at
 * the bottom and a back-to-top button. Refresh resets page to 1 and onBottom raises it; both then
 * call getGameList, whose callback fills or clears the adapter and moves the footer between
 * Normal, Loading and TheEnd. The scroll listener and the request callbacks share page, isRefresh
 * and params, and page set to -1 marks that no later pages exist. bindView must build the header
 * before initL adds it, and it forces the first refresh only after the adapter and listener are in
 * place.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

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
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能：游戏列表
 */
public class GameListFragment extends BaseFragment implements OnGameDetail {

    /**
     * Package-private rather than private because the view binder assigns these fields directly.
     */
    @Bind(R.id.lRecyclerView)
    LRecyclerView mLRecyclerView;
    @Bind(R.id.back_top)
    ImageView mBackTop;
    /**
     * title and type come from the arguments; a type equal to TAG_TYPE_REBATE adds the
     * is_notbtgame filter to each request.
     */
    private String title;
    private int type;
    public static final int TAG_TYPE_REBATE = 1;
    private boolean isRefresh = false;
    /**
     * Current page number, starting at 1; it becomes -1 after a later page comes back empty, which
     * makes onBottom show TheEnd instead of loading.
     */
    private int page = 1;
    /**
     * Page size, sent as pagecount and also passed to the footer state calls.
     */
    private int pageCount = 12;
    /**
     * TreeMap keeps the request keys sorted; it is cleared before each request so no key from an
     * earlier call is left behind.
     */
    private Map<String, String> params = new TreeMap<>();
    BaseRecyclerAdapter mAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    View headerView;

    public static GameListFragment newInstance(String title, int type) {
        GameListFragment fragment = new GameListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "游戏列表";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Without arguments, title stays null and type stays 0, so the rebate filter is never
        // applied.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            type = getArguments().getInt("type");
        }
        initActionBackBarAndTitle(title);

        // The header must exist before initL, because initL adds it to the wrapping adapter.
        initHeadView();
        initL();
        mLRecyclerView.forceToRefresh();

    }

    private void initHeadView() {
        headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_head_view_game_list, (ViewGroup) findViewById(R.id.rootView), false);
    }

    private void initL() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);
        List<GameInfoBean> list = new ArrayList<>();
        // The list starts empty and is filled only by getGameList; the fragment is stored on the
        // adapter under tag_first as the OnGameDetail it implements.
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, GameListFragment.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.addHeaderView(headerView);
        // 设置下拉刷新Progress的样式，可选
        mLRecyclerView.setRefreshProgressStyle(3);
        // 设置下拉刷新箭头
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onRefresh() {
                // Resets a TheEnd or Loading footer so load-more works again after a refresh;
                // isRefresh tells the callback to end the refresh animation.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                isRefresh = true;
                page = 1;
                getGameList();
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                selectItem(layoutManager, mBackTop);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onBottom() {
                // A negative page means a later page already came back empty, so no request is
                // made.
                if (page < 0) {
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                } else {
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // A bottom hit while a page is still loading is ignored, so the same page is
                    // not requested twice.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    // page is raised before the request; the callbacks lower it again if that page
                    // fails.
                    page++;

                    getGameList();
                }
            }
        });

        mBackTop.setOnClickListener(v -> {
            mLRecyclerView.scrollToPosition(0);
        });
    }

    /**
     * 获取具体的滚动距离
     *
     * @param layoutManager
     */
    private int getScollYDistance(LinearLayoutManager layoutManager) {
        // Estimates the scroll offset as if every row had the first visible row's height: position
        // 3, height 200 and top -50 give 3*200 + 50 = 650.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        int firstVisiableChildViewTop = firstVisiableChildView.getTop();
        return position * itemHeight - firstVisiableChildViewTop;
    }

    /**
     * 滑动到一定的距离就显示回到顶部按钮，否则就隐藏
     *
     * @param layoutManager
     * @param mBackTop
     */
    private void selectItem(LinearLayoutManager layoutManager, ImageView mBackTop) {
        // With 650 from the example the button shows; any offset below 400 hides it.
        if (getScollYDistance(layoutManager) >= 400) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_game_list;
    }

    private void getGameList() {
        if (params != null) {
            params.clear();
            params.put("page", String.valueOf(page));
            params.put("pagecount", String.valueOf(pageCount));

            if (type == TAG_TYPE_REBATE) {
                params.put("is_notbtgame", "1");
            }
            // A first-page request re-enables load-more in the list.
            if (page == 1) {
                mLRecyclerView.setNoMore(false);
            }
            // Captures the page this request is for, so the callbacks can tell whether page has
            // moved on since.
            final int requestPage = page;
            HttpApiHolder.getInstance().getGameList(this, params, new DataCallBack() {
                @Override
                public void onData(String data) {
                    // A later page that answers after a refresh has restarted at page 1 is dropped.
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
                    BaseBean<List<GameInfoBean>> listBaseBean = gson.fromJson(data, listType);

                    if (listBaseBean.isStateOK()) {
                        // A later page with null or empty data falls to the else branch; page 1
                        // with an empty list still clears and adds nothing, and page 1 with null
                        // data is cleared below.
                        if (listBaseBean.getData() != null && (page == 1 || !listBaseBean.getData().isEmpty())) {
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            // Later pages are appended after the rows already shown.
                            mAdapter.addAll(listBaseBean.getData());
                            mLRecyclerViewAdapter.notifyDataSetChanged();

                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            if (page == 1) {
                                mAdapter.clear();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                UIHelper.showToast("没有更多记录了");
                                // Marks the end, so later onBottom calls show TheEnd without
                                // making a request.
                                page = -1;
                            }
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                        }
                    } else {
                        UIHelper.showToast(listBaseBean.getMsg());
                        // A failed later page is asked for again on the next bottom.
                        if (page > 1) {
                            page--;
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Same stale-page check as in onData: an error for an outdated page changes
                    // nothing.
                    if (requestPage != page) {
                        return;
                    }
                    if (isRefresh) {
                        isRefresh = false;
                        mLRecyclerView.refreshComplete();
                    }
                    // Rolls back the failed later page so the next bottom retries it; a failed
                    // page 1 leaves the list as it was.
                    if (page > 1) {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            });
        }
    }

    @Override
    public void goGameDetail(String gameid) {
        // Opens the detail screen for the given game id.
        GameDetailActivity.newInstance(_mActivity, gameid);
    }
}
