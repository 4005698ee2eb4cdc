/*
 * Shows a rebate screen with two panels switched by radio tabs and a scrolling ad strip above
 * them. One panel lists rebate-eligible recharges built from the server's game reward data, and
 * the other is a static guide parsed from a string array; the ad strip is fed by a second request.
 * bindView sets up the views and adapters, then refreshData fires both network calls. They run
 * again on pull-to-refresh, when UserInfoModel notifies a UserInfoBean, and after a login returns.
 * goApplyReward opens ApplyRewardFragment, and a matching result reloads only the reward list.
 */
package com.quavizo.btgame.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgame.MainActivity;
import com.quavizo.btgame.R;
import com.quavizo.btgame.adapter.RebateGuideAdapter;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.RebateGuideBean;
import com.quavizo.btgame.model.bean.RebateInfoBean;
import com.quavizo.btgame.model.bean.RewardGameInfoBean;
import com.quavizo.btgame.model.bean.RollDataBean;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.holder.RebateGameListHolder;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.widget.adview.AdViewAdapter;
import com.quavizo.btgame.widget.adview.AdverView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @Description: 申请返利（新）
 */
public class ApplyNewRewardFragment extends BaseFragment implements Observer {

    /**
     * These three fields and mSwipeRefreshLayout are filled by the generated view binder; the
     * private views below are found by hand in initViews and stay null until it runs.
     */
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.layout_no_data)
    FrameLayout layoutNoData;
    @Bind(R.id.iv_no_data)
    ImageView ivNoData;

    private TextView tvApplyRecord;

    private RadioButton tabRebateApplication;
    private RadioButton tabRebateGuide;

    private LinearLayout llRebateApplication;
    private RecyclerView lRecyclerView;
    private LinearLayout llRebateGuide;
    private ExpandableLayoutListView listItem;

    /**
     * Created empty in initList and refilled by setData, so setData and setEmptyImage rely on
     * initList having run first.
     */
    BaseRecyclerAdapter mAdapter;

    private LinearLayout llAdview;
    private AdverView adView;

    @Override
    protected String getBaseFragmentTag() {
        return "返利申请页面";
    }

    /**
     * Opens the apply-record list inside FragmentHolderActivity; no result is awaited.
     */
    @OnClick(R.id.tv_apply_record)
    public void rewardRecord() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new RewardRecordFragment());
    }

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Shows one of the two panels and hides the other based on the view id, and any other id
     * leaves visibility unchanged. bindView also calls this directly with the application tab,
     * because setChecked does not fire the click listener.
     */
    @OnClick({R.id.tab_rebate_application, R.id.tab_rebate_guide})
    public void switchTab(View view) {
        switch (view.getId()) {
            case R.id.tab_rebate_application:
                llRebateApplication.setVisibility(View.VISIBLE);
                llRebateGuide.setVisibility(View.GONE);
                break;
            case R.id.tab_rebate_guide:
                llRebateApplication.setVisibility(View.GONE);
                llRebateGuide.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the ad strip with one fixed entry and restarts it, replacing any adapter set by
     * getRebateRollData; addButton2 does the same with three entries.
     */
    @OnClick(R.id.add_button_1)
    public void addButton1() {
        llAdview.setVisibility(View.VISIBLE);

        List<RollDataBean> rollDataBeanList = new ArrayList<>();
        rollDataBeanList.add(new RollDataBean("1", "asfhdasiofjoasfsaojfaiosfj asoif"));
        AdViewAdapter adapter = new AdViewAdapter(rollDataBeanList, 1);
        adView.setAdapter(adapter);
        adView.start();
    }

    @OnClick(R.id.add_button_2)
    public void addButton2() {
        llAdview.setVisibility(View.VISIBLE);

        List<RollDataBean> rollDataBeanList = new ArrayList<>();
        rollDataBeanList.add(new RollDataBean("1", "asfhdasiofjoasfsaojfaiosfj asoif"));
        rollDataBeanList.add(new RollDataBean("2", "asasasa sfasfaf"));
        rollDataBeanList.add(new RollDataBean("3", "aoeiwqtwepodncvsn asoif"));
        AdViewAdapter adapter = new AdViewAdapter(rollDataBeanList, 1);
        adView.setAdapter(adapter);
        adView.start();
    }

    /**
     * Order matters here: initViews must run before initList and switchTab, which use the views it
     * finds, and the refresh listener is set before the first refreshData.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        if (_mActivity instanceof MainActivity) {
            initActionBackBarAndTitle("返利申请", false);
        } else {
            initActionBackBarAndTitle("返利申请");
        }

        initViews();
        initList();
        tabRebateApplication.setChecked(true);
        switchTab(tabRebateApplication);

        // Registered here and removed in onDestroy, so update can trigger refreshData for as long
        // as the fragment exists.
        UserInfoModel.getInstance().addObserver(this);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        refreshData();
    }

    /**
     * The two requests are independent and may complete in either order; only getGameReward's
     * callback clears the refresh spinner.
     */
    private void refreshData() {
        getGameReward();
        getRebateRollData();
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o == null) {
            return;
        }
        if (o instanceof UserInfoBean) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserInfoModel.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.stop();
        }
    }

    /**
     * The reward adapter starts with an empty list and is filled later by setData.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        lRecyclerView.setLayoutManager(layoutManager);

        List<RebateInfoBean> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter(list, R.layout.item_rebate_game, RebateGameListHolder.class)
                .setTag(R.id.tag_first, this);
        lRecyclerView.setAdapter(mAdapter);


        // Each guide entry is a "#"-separated string that needs at least two parts or is skipped,
        // and a third part equal to "1" sets the bean's flag. For example, "A#B#1" gives (A, B,
        // true), "A#B" gives (A, B, false), and "A" is dropped.
        final List<RebateGuideBean> rebateGuideBeanList = new ArrayList<>();
        final String[] rebateGuides = _mActivity.getResources().getStringArray(R.array.tips_list_rebate_guide);
        for (int i = 0; i < rebateGuides.length; i++) {
            final String[] split = rebateGuides[i].split("#");
            if (split.length >= 2) {
                rebateGuideBeanList.add(new RebateGuideBean(split[0], split[1], split.length > 2 && "1".equals(split[2])));
            }
        }
        final RebateGuideAdapter guideAdapter = new RebateGuideAdapter(_mActivity, rebateGuideBeanList);
        listItem.setAdapter(guideAdapter);

    }


    /**
     * Ends by hiding the ad strip until getRebateRollData or an add button shows it.
     */
    private void initViews() {
        tvApplyRecord = (TextView) findViewById(R.id.tv_apply_record);
        tabRebateApplication = (RadioButton) findViewById(R.id.tab_rebate_application);
        tabRebateGuide = (RadioButton) findViewById(R.id.tab_rebate_guide);
        llRebateApplication = (LinearLayout) findViewById(R.id.ll_rebate_application);
        lRecyclerView = (RecyclerView) findViewById(R.id.lRecyclerView);
        llRebateGuide = (LinearLayout) findViewById(R.id.ll_rebate_guide);
        listItem = (ExpandableLayoutListView) findViewById(R.id.list_item);

        llAdview = (LinearLayout) findViewById(R.id.ll_adview);
        adView = (AdverView) findViewById(R.id.adview);
        llAdview.setVisibility(View.GONE);
    }

    /**
     * Request code 2111 pairs with the check in onActivityResult that reloads the reward list.
     */
    public void goApplyReward(RebateInfoBean rebateInfoBean) {
        FragmentHolderActivity.startFragmentForResult(_mActivity, ApplyRewardFragment.newInstance(rebateInfoBean), 2111);
    }


    /**
     * Request code 2111 from goApplyReward reloads only the reward list when
     * ApplyRewardFragment.resultCode comes back. Request code 1000 from onNoLogin reloads both
     * requests on RESULT_LOGIN_OK. Any other code or result does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2111) {
            if (resultCode == ApplyRewardFragment.resultCode) {
                getGameReward();
            }
        }

        if (requestCode == 1000) {
            if (resultCode == LoginFragment.RESULT_LOGIN_OK) {
                refreshData();
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_apply_new_reward;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; both requests go straight through HttpApiHolder.
        return null;
    }

    /**
     * Shows the no-data layout when the adapter has zero rows and hides it otherwise. This is
     * called only after a successful reward response, so a failed request leaves the previous
     * state in place.
     */
    private void setEmptyImage() {
        if (mAdapter != null) {
            layoutNoData.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            ivNoData.setImageResource(R.mipmap.ic_no_rebate);
        }
    }

    /**
     * Flattens each game's days into one row per day, copying the game fields onto every row. Each
     * row is inserted at index 0, so the order is reversed: games A with days [d1, d2] and B with
     * [d3] give rows B-d3, A-d2, A-d1. A null list or a game with null days adds nothing, yet the
     * adapter is still cleared.
     */
    private void setData(List<RewardGameInfoBean> rewardGameInfoBeanList) {
        List<RebateInfoBean> rebateInfoBeanList = new ArrayList<>();
        if (rewardGameInfoBeanList != null) {
            for (RewardGameInfoBean rewardGameInfoBean : rewardGameInfoBeanList) {
                final List<RewardGameInfoBean.DaysBean> daysBeen = rewardGameInfoBean.getDays();
                if (daysBeen != null) {
                    for (RewardGameInfoBean.DaysBean daysBean : daysBeen) {
                        RebateInfoBean rebateInfoBean = new RebateInfoBean();
                        rebateInfoBean.setGameicon(rewardGameInfoBean.getGameicon());
                        rebateInfoBean.setGameid(rewardGameInfoBean.getGameid());
                        rebateInfoBean.setGamename(rewardGameInfoBean.getGamename());
                        rebateInfoBean.setLeastAmount(rewardGameInfoBean.getFl_zuidijine());
                        rebateInfoBean.setFl_jiaoseid(rewardGameInfoBean.getFl_jiaoseid());
                        rebateInfoBean.setFl_jiaoseidnote(rewardGameInfoBean.getFl_jiaoseidnote());

                        rebateInfoBean.setRechargeTime(String.valueOf(daysBean.getDay()));
                        rebateInfoBean.setRechargeAmount(String.valueOf(daysBean.getTotal()));
                        rebateInfoBean.setJiangli_jilu(rewardGameInfoBean.getJiangli_jilu());
                        rebateInfoBeanList.add(0, rebateInfoBean);
                    }
                }
            }
        }
        mAdapter.clear();
        mAdapter.addAll(rebateInfoBeanList);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Sends no request without a logged-in user. Otherwise the callback stops the swipe spinner in
     * onData, onError and onAfter. It parses the JSON into BaseBean<List<RewardGameInfoBean>> and
     * either fills the list or shows the server message as a toast.
     */
    private void getGameReward() {
        final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getGameRewardList(this, userInfoBean.getUsername(), userInfoBean.getToken()
                    , new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson can build the nested list of beans.
                            final Type listType = new TypeToken<BaseBean<List<RewardGameInfoBean>>>() {
                            }.getType();
                            final Gson gson = new Gson();
                            final BaseBean<List<RewardGameInfoBean>> data = gson.fromJson(json, listType);
                            if (data.isStateOK()) {
                                setData(data.getData());
                                setEmptyImage();
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onAfter() {
                            super.onAfter();
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onNoLogin() {
                            super.onNoLogin();
                            FragmentHolderActivity.startFragmentForResult(_mActivity, new LoginFragment(), 1000);
                        }
                    });
        }
    }

    private void getRebateRollData() {
        // The strip is hidden first and shown again only when a successful response carries
        // non-null data, so a failure or a missing user leaves it hidden. A new adapter then
        // replaces any previous one before the strip restarts.
        llAdview.setVisibility(View.GONE);
        final UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getRebateRollData(this, userInfoBean.getUsername(), userInfoBean.getToken()
                    , new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            final Type listType = new TypeToken<BaseBean<List<RollDataBean>>>() {
                            }.getType();
                            final Gson gson = new Gson();
                            final BaseBean<List<RollDataBean>> data = gson.fromJson(json, listType);
                            if (data.isStateOK()) {
                                if (data.getData() != null) {
                                    llAdview.setVisibility(View.VISIBLE);
                                    AdViewAdapter adapter = new AdViewAdapter(data.getData(), 1);
                                    adView.setAdapter(adapter);
                                    adView.start();
                                }
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }
                    });
        }
    }

}
