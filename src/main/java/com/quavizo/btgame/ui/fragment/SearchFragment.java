/*
 * Searches games by name. Before a search, it shows a grid of hot words loaded once by
 * getSearchList. Tapping a word, the search button or the keyboard's search action all call
 * search(), which records the word, resets page to 1, switches to the result list and calls
 * getGameList. Results are appended page by page as the list is scrolled to its last item. page
 * becomes -1 once a page comes back short or empty, and that stops paging. Replies whose word or
 * page no longer match the current fields are dropped, and clearing the box returns to the hot
 * words.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.model.bean.SearchGameBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.holder.GameListHolder;
import com.quavizo.btgame.ui.holder.RecommendHolder;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：搜索前显示热门搜索词，搜索后按游戏名列出结果（滑到底加载下一页）
 */
public class SearchFragment extends BaseFragment implements OnGameDetail {

    private EditText mEtSearch;
    private View mLlHot;
    private RecyclerView mRvResult;
    private TextView mTvEmpty;

    /**
     * Hot words are shown by RecommendHolder, and search results by GameListHolder.
     */
    private BaseRecyclerAdapter<SearchGameBean> mHotAdapter;
    private BaseRecyclerAdapter<GameInfoBean> mResultAdapter;

    /**
     * This is the word of the latest search. getGameList sends it, and replies are checked against
     * it.
     */
    private String gamename;
    /**
     * 1 起；-1 表示已到最后一页
     */
    private int page = 1;
    /**
     * This is the page size sent with each request. A reply shorter than this marks the last page.
     */
    private int pageCount = 12;
    private boolean isLoading = false;

    @Override
    protected String getBaseFragmentTag() {
        return "搜索";
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("搜索");
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlHot = findViewById(R.id.ll_hot);
        mRvResult = (RecyclerView) findViewById(R.id.rv_result);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        RecyclerView rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        rvHot.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        mHotAdapter = new BaseRecyclerAdapter<>(new ArrayList<>(), R.layout.item_search_hot_word, RecommendHolder.class);
        // The row data is cast straight to SearchGameBean. Its title then runs through the same
        // path as a typed search.
        mHotAdapter.setmOnItemClickListener((view, position, data) -> {
            String title = ((SearchGameBean) data).getTitle();
            mEtSearch.setText(title);
            mEtSearch.setSelection(mEtSearch.length());
            search();
        });
        rvHot.setAdapter(mHotAdapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRvResult.setLayoutManager(layoutManager);
        // The adapter is tagged with this fragment under tag_first, and this class implements
        // OnGameDetail through goGameDetail.
        mResultAdapter = new BaseRecyclerAdapter<>(new ArrayList<GameInfoBean>(), R.layout.item_game_center, GameListHolder.class)
                .setTag(R.id.tag_first, this);
        mRvResult.setAdapter(mResultAdapter);
        mRvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page loads when the last visible row is the final item. For example,
                // with 12 rows, a last visible index of 11 requests page 2, as long as paging has
                // not ended and no request is pending.
                if (dy > 0 && page > 0 && !isLoading
                        && layoutManager.findLastVisibleItemPosition() >= mResultAdapter.getItemCount() - 1) {
                    page++;
                    getGameList();
                }
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        // 清空搜索框回到热门搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely empty box returns to hot words. It does not reset gamename or
                // page.
                if (s.length() == 0) {
                    showHot(true);
                }
            }
        });

        // The screen opens on hot words, and the request for them starts right after.
        showHot(true);
        getSearchList();
    }

    /**
     * Hiding hot words does not show the empty label. onData sets that label from the result
     * count.
     */
    private void showHot(boolean hot) {
        mLlHot.setVisibility(hot ? View.VISIBLE : View.GONE);
        mRvResult.setVisibility(hot ? View.GONE : View.VISIBLE);
        if (hot) {
            mTvEmpty.setVisibility(View.GONE);
        }
    }

    private void search() {
        // The trimmed text must be non-empty. Otherwise a prompt appears and the current state
        // stays as it is.
        String word = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            UIHelper.showToast("请输入游戏名");
            return;
        }
        gamename = word;
        // Resetting page to 1 makes the first reply clear old results. It also makes replies from
        // the previous search fail the page check.
        page = 1;
        showHot(false);
        getGameList();
    }

    /**
     * 热门搜索词
     */
    private void getSearchList() {
        // The hot words are replaced only when a reply has an OK state and non-null data.
        // Otherwise the grid keeps its current contents.
        HttpApiHolder.getInstance().getSearchList(this, new DataCallBack() {
            @Override
            public void onData(String data) {
                BaseBean<List<SearchGameBean>> baseBean = new Gson().fromJson(data,
                        new TypeToken<BaseBean<List<SearchGameBean>>>() {}.getType());
                if (baseBean.isStateOK() && baseBean.getData() != null) {
                    mHotAdapter.clear();
                    mHotAdapter.addAll(baseBean.getData());
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getGameList() {
        // The word and page are captured now so that onData can tell whether this reply still
        // belongs to the current search.
        isLoading = true;
        final String word = gamename;
        final int requestPage = page;
        HttpApiHolder.getInstance().getGameList(this, null, word, null, null, String.valueOf(requestPage), String.valueOf(pageCount), new DataCallBack() {
            @Override
            public void onData(String data) {
                // 已经换了搜索词的旧结果丢弃
                if (!word.equals(gamename) || requestPage != page) return;
                // The page must match too. For example, if a new search resets page to 1, a late
                // page 3 reply for the same word is dropped.
                BaseBean<List<GameInfoBean>> baseBean = new Gson().fromJson(data,
                        new TypeToken<BaseBean<List<GameInfoBean>>>() {}.getType());
                // A failed state shows the server message and leaves the list and page unchanged.
                if (!baseBean.isStateOK()) {
                    UIHelper.showToast(baseBean.getMsg());
                    return;
                }
                // Page 1 replaces the previous results, and later pages append to them.
                if (requestPage == 1) {
                    mResultAdapter.clear();
                }
                List<GameInfoBean> list = baseBean.getData();
                if (list != null && list.size() > 0) {
                    mResultAdapter.addAll(list);
                    // A short page ends paging. With pageCount 12, a reply of 7 games sets page to
                    // -1. A full page of 12 keeps paging, and if the next page is empty it sets
                    // -1.
                    if (list.size() < pageCount) {
                        page = -1;
                    }
                } else {
                    page = -1;
                }
                mResultAdapter.notifyDataSetChanged();
                // The empty label follows the total row count after each accepted reply.
                mTvEmpty.setVisibility(mResultAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // isLoading is released in onAfter, so a dropped or failed reply still allows the
                // next scroll load.
                isLoading = false;
            }
        });
    }

    @Override
    public void goGameDetail(String gameid) {
        GameDetailActivity.newInstance(_mActivity, gameid);
    }
}
