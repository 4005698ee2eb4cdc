/*
 * Shows CPS games in a three-column grid, loaded page by page, and opens a game's detail activity
 * on tap. The scroll listener and getCpsGameList share page and isLoading. Reaching the bottom
 * bumps page and requests the next 30 games. An empty reply sets page to -1, so no more requests
 * fire, and onAfter clears isLoading so the next bottom hit can load again.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.bean.CpsGameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.CpsGameDetailActivity;
import com.quavizo.btgame.ui.holder.SimpleHolder;
import com.quavizo.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅（CPS）：CPS 游戏名列表，点击进入 CPS 游戏详情；搜索栏进入 SearchCpsFragment；
 * “我的”以结果 1001 结束本页（HomeFragment 据此切到我的页）。
 */
public class CpsGameFragment extends BaseFragment {

    /**
     * Result code the hosting activity receives when the mine button closes this screen.
     */
    public static final int RESULT_MINE = 1001;

    private BaseRecyclerAdapter<CpsGameInfoBean> mAdapter;
    /**
     * 1 起的页码；-1 表示已经没有更多
     */
    private int page = 1;
    private final int pageCount = 30;
    private boolean isLoading = false;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_cps_game;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("游戏大厅");
        findViewById(R.id.ll_search).setOnClickListener(v -> start(new SearchCpsFragment()));
        findViewById(R.id.tv_mine).setOnClickListener(v -> {
            // The result has to be set before finish so it goes back with the closing activity.
            _mActivity.setResult(RESULT_MINE);
            _mActivity.finish();
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mAdapter = new BaseRecyclerAdapter<>(new ArrayList<CpsGameInfoBean>(), R.layout.item_cps_simple, SimpleHolder.class);
        mAdapter.setmOnItemClickListener((view, position, data) -> {
            // Items of any other type are ignored; only a CpsGameInfoBean carries the cid the
            // detail activity needs.
            if (data instanceof CpsGameInfoBean) {
                CpsGameDetailActivity.newInstance(_mActivity, ((CpsGameInfoBean) data).getCid());
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // All four checks must hold: scrolling down, no room left to scroll, more pages
                // remaining and no request in flight. For example, after page 2 loads and the user
                // hits the bottom, page becomes 3 and one request starts; later scroll events are
                // skipped until onAfter resets isLoading.
                if (dy > 0 && !rv.canScrollVertically(1) && page > 0 && !isLoading) {
                    page++;
                    getCpsGameList();
                }
            }
        });
        getCpsGameList();
    }

    private void getCpsGameList() {
        isLoading = true;
        HttpApiHolder.getInstance().getCpsGameList(this, "", page, pageCount, new DataCallBack() {
            @Override
            public void onData(String json) {
                // The TypeToken keeps the generic element type, so Gson builds CpsGameInfoBean
                // objects rather than maps.
                Type type = new TypeToken<BaseBean<List<CpsGameInfoBean>>>() {
                }.getType();
                BaseBean<List<CpsGameInfoBean>> data = new Gson().fromJson(json, type);
                if (data.isStateOK()) {
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        mAdapter.addAll(data.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        page = -1;
                    }
                } else {
                    UIHelper.showToast(data.getMsg());
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                isLoading = false;
            }
        });
    }
}
