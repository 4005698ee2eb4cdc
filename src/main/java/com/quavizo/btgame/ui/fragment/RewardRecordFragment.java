/*
 * Pages through the reward applications the logged-in user has submitted, 12 per request. bindView
 * builds the list with GameRewardListHolder, tags the adapter with this fragment under tag_first,
 * and adds a scroll listener that asks for the next page when the list is pushed past its bottom.
 * getRewardRecordList sends the current page. Page 1 replaces the list, and later pages append to
 * it. An empty page sets page to -1, which stops further loads, and isLoading keeps two requests
 * from overlapping. goGameRewardDetail opens one record's detail.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.R;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.GameRewardDetailInfoBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.holder.GameRewardListHolder;
import com.quavizo.btgame.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请记录：用户提交过的返利申请，按页加载，滑到底加载下一页。
 */
public class RewardRecordFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private View mNoData;
    private BaseRecyclerAdapter<GameRewardDetailInfoBean> mAdapter;

    /**
     * 1 起的页码；-1 表示已经没有更多
     */
    private int page = 1;
    /**
     * This is the number of records asked for on each request. It is sent with every page.
     */
    private final int pageCount = 12;
    /**
     * This is true from the moment a request is sent until its onAfter. While it is true, the
     * scroll listener will not start another page.
     */
    private boolean isLoading = false;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_reward_record;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("申请记录");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mNoData = findViewById(R.id.layout_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new BaseRecyclerAdapter<GameRewardDetailInfoBean>(new ArrayList<>(), R.layout.item_reward_record, GameRewardListHolder.class)
                .setTag(R.id.tag_first, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // All four conditions must hold. dy > 0 means a downward scroll,
                // canScrollVertically(1) false means the bottom has been reached, page > 0
                // excludes the -1 end marker, and isLoading must be false. For example, with page
                // 2 loaded, reaching the bottom advances page to 3 and requests it.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && page > 0 && !isLoading) {
                    page++;
                    getRewardRecordList();
                }
            }
        });
        // The first page is requested as soon as the view is bound.
        getRewardRecordList();
    }

    private void getRewardRecordList() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no logged-in user no request is made and isLoading stays false.
        if (userInfoBean == null) {
            return;
        }
        isLoading = true;
        HttpApiHolder.getInstance().getRewardRecordList(this, userInfoBean.getUsername(), userInfoBean.getToken(), page, pageCount,
                new DataCallBack() {
                    @Override
                    public void onData(String json) {
                        Type type = new TypeToken<BaseBean<List<GameRewardDetailInfoBean>>>() {
                        }.getType();
                        BaseBean<List<GameRewardDetailInfoBean>> data = new Gson().fromJson(json, type);
                        if (data.isStateOK()) {
                            // Only page 1 clears the adapter, so later pages add to what is
                            // already shown.
                            if (page == 1) {
                                mAdapter.clear();
                            }
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                mAdapter.addAll(data.getData());
                            } else {
                                // The "no more" toast is shown only after the first page. An empty
                                // first page just shows the no-data view, and both cases set the
                                // -1 end marker.
                                if (page > 1) {
                                    UIHelper.showToast("没有更多记录了");
                                }
                                page = -1;
                            }
                            mAdapter.notifyDataSetChanged();
                            // The no-data view depends only on the total row count after this
                            // reply.
                            mNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            UIHelper.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // isLoading is cleared in onAfter rather than onData, so the next scroll
                        // can load after a failed request as well.
                        isLoading = false;
                    }
                });
    }

    /**
     * Pushes GameRewardDetailFragment for the given record id onto this fragment's stack, passing
     * false as its first argument.
     */
    public void goGameRewardDetail(String id) {
        start(GameRewardDetailFragment.newInstance(false, id));
    }
}
