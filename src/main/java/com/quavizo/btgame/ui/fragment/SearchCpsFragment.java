/*
 * Searches CPS games. On bind it fetches a name list (empty game name, 30 items) into a
 * three-column grid, and tapping a name fills the search box and searches for it. search() trims
 * the box and asks for up to 50 matches, which fill a separate result list that then replaces the
 * grid. Both requests go through getCpsGameList, whose isNames flag chooses the page size and the
 * target adapter. The result adapter is tagged with this fragment under tag_second, and
 * toCpsGameInfo opens a game's detail activity by its cid.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import com.quavizo.btgame.ui.holder.SearchGameHolder;
import com.quavizo.btgame.ui.holder.SearchGameNameHolder;
import com.quavizo.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * CPS 游戏搜索：搜索前列出游戏名（点击即搜索该名字），搜索后列出结果，点击进入 CPS 游戏详情。
 */
public class SearchCpsFragment extends BaseFragment {

    private EditText mEtSearch;
    private RecyclerView mRvNames;
    private RecyclerView mRvResult;
    private BaseRecyclerAdapter<CpsGameInfoBean> mNameAdapter;
    private BaseRecyclerAdapter<CpsGameInfoBean> mResultAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_search_cps;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("搜索游戏");
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRvNames = (RecyclerView) findViewById(R.id.rv_names);
        mRvResult = (RecyclerView) findViewById(R.id.rv_result);

        // The name grid has three columns, and each cell shows one game via SearchGameNameHolder.
        mRvNames.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mNameAdapter = new BaseRecyclerAdapter<>(new ArrayList<CpsGameInfoBean>(), R.layout.item_search_cps_name, SearchGameNameHolder.class);
        mNameAdapter.setmOnItemClickListener((view, position, data) -> {
            if (data instanceof CpsGameInfoBean) {
                String name = ((CpsGameInfoBean) data).getGamename();
                mEtSearch.setText(name);
                // After filling the box, the caret moves to the end of the inserted name before
                // the search runs.
                mEtSearch.setSelection(mEtSearch.getText().length());
                search();
            }
        });
        mRvNames.setAdapter(mNameAdapter);

        mRvResult.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The tag makes this fragment available to the result rows under tag_second. toCpsGameInfo
        // is public for that path.
        mResultAdapter = new BaseRecyclerAdapter<CpsGameInfoBean>(new ArrayList<>(), R.layout.item_search_cps_game, SearchGameHolder.class)
                .setTag(R.id.tag_second, this);
        mRvResult.setAdapter(mResultAdapter);

        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        // Only the keyboard's search action triggers search, and returning true consumes it. Every
        // other action returns false and keeps its default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });

        // An empty name with isNames true loads the pre-search grid rather than results.
        getCpsGameList("", true);
    }

    private void search() {
        // A blank or whitespace-only entry shows a prompt and sends nothing.
        String name = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast("请输入游戏名");
            return;
        }
        getCpsGameList(name, false);
    }

    /**
     * @param isNames true：搜索前的游戏名列表；false：搜索结果
     */
    private void getCpsGameList(String gamename, boolean isNames) {
        loading();
        // The page is always 1. The names list asks for 30 entries and a search asks for 50, and
        // there is no paging past the first page.
        HttpApiHolder.getInstance().getCpsGameList(this, gamename, 1, isNames ? 30 : 50, new DataCallBack() {
            @Override
            public void onData(String json) {
                // Loading is hidden here before parsing, and in onError for failed requests, so
                // both outcomes close it.
                loadingComplete();
                Type type = new TypeToken<BaseBean<List<CpsGameInfoBean>>>() {
                }.getType();
                BaseBean<List<CpsGameInfoBean>> data = new Gson().fromJson(json, type);
                // A reply with a failed state shows the server message and leaves both lists
                // unchanged.
                if (!data.isStateOK()) {
                    UIHelper.showToast(data.getMsg());
                    return;
                }
                // The isNames flag captured by the callback decides which adapter this reply
                // replaces.
                BaseRecyclerAdapter<CpsGameInfoBean> adapter = isNames ? mNameAdapter : mResultAdapter;
                adapter.clear();
                if (data.getData() != null) {
                    adapter.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
                // Only search replies switch the visible list. Once a search returns, the names
                // grid is hidden, and nothing in this class sets it visible again.
                if (!isNames) {
                    mRvNames.setVisibility(View.GONE);
                    mRvResult.setVisibility(View.VISIBLE);
                    // For example, a name that matches nothing still shows the empty result list
                    // and a "not found" toast.
                    if (adapter.getItemCount() == 0) {
                        UIHelper.showToast("没有找到相关游戏");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingComplete();
            }
        });
    }

    /**
     * Opens CpsGameDetailActivity using the cid of the tapped game.
     */
    public void toCpsGameInfo(CpsGameInfoBean bean) {
        CpsGameDetailActivity.newInstance(_mActivity, bean.getCid());
    }
}
