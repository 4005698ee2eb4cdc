/*
 * Shows a server-opening schedule in three tabs, each a pull-to-refresh list inside a ViewPager,
 * and pages its rows in from HttpApiHolder.getServerInfo as JSON parsed by Gson. bindView builds
 * the pages, and doDefault then selects the first tab, which starts the first refresh through
 * switchTab. Taps on a radio button and swipes of the pager both go through switchTab, which sets
 * dt, page and tabPosition before any request is made. Each list's refresh and bottom callbacks
 * call getServerInfo. Its reply fills that list and marks the tab as loaded, and when the first
 * page of today or tomorrow has no list it hides buttons and moves on to the next tab.
 */
package com.quavizo.btgame.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.quavizo.btgame.R;
import com.quavizo.btgame.adapter.ViewPagerAdapter;
import com.quavizo.btgame.base.BaseFragment;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.model.BaseBean;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.holder.ServerHolder;
import com.quavizo.btgame.ui.inter.OnGameDetail;
import com.quavizo.btgame.utils.UIHelper;
import com.quavizo.btgame.utils.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Three tabs (today, tomorrow, "lishi"), each backed by its own list page in the ViewPager. The
 * fields page, dt and tabPosition are shared, so they always describe the tab that is
 * currently selected; a reply uses the dt and page that it was asked with.
 */
public class ServerInfoFragment extends BaseFragment implements OnGameDetail {

    @Bind(R.id.rg_server)
    RadioGroup rgServer;
    @Bind(R.id.tab_server_today)
    RadioButton tabServerToday;
    @Bind(R.id.tab_server_tomorrow)
    RadioButton tabServerTomorrow;
    @Bind(R.id.tab_server_history)
    RadioButton tabServerHistory;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.fab)
    FloatingActionButton mFab;

    /**
     * One inflated page per tab, handed to ViewPagerAdapter in tab order.
     */
    private List<View> pageViews;
    private List<RadioButton> radioButtonList;
    /**
     * The list inside each page. switchTab, loadedPage and onClickFab pick from it by tabPosition.
     */
    private List<LRecyclerView> lRecyclerViews;
    /**
     * Page number for the next request of the shown tab. It starts at 1 and onBottom raises it. It
     * becomes -1 once a later page comes back empty, and onBottom reads that as the end.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the divisor in loadedPage.
     */
    private int pageCount = 12;

    /**
     * Set when a reply for that dt is applied to its list, after which switchTab no longer forces
     * a refresh for that tab. Nothing in this class clears these flags.
     */
    private boolean isLoadToday = false;
    private boolean isLoadTomorrow = false;
    private boolean isLoadHistory = false;
    /**
     * Request key sent to the server: "today", "tomorrow" or "lishi". It is empty until the first
     * switchTab.
     */
    private String dt = "";
    private int tabPosition = 0;

    /**
     * Set once a today reply has filled the list. It decides whether an empty tomorrow hides only
     * its own button or the whole radio group.
     */
    private boolean isTodayList = false;
    @Override
    protected String getBaseFragmentTag() {
        return "开服表";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick({R.id.tab_server_today, R.id.tab_server_tomorrow, R.id.tab_server_history})
    public void switchTab(View view) {
        // dt must be set before forceToRefresh, because the refresh calls getServerInfo, which
        // reads dt. A tab that has already loaded keeps its list and is not fetched again; paging
        // goes on after the pages it holds.
        switch (view.getId()) {
            case R.id.tab_server_today:
                tabPosition = 0;
                page = 1;
                dt = "today";
                // For an already loaded tab, page is recomputed from the rows it holds, so a -1
                // end marker does not survive leaving and coming back to the tab.
                if(isLoadToday){
                    page = loadedPage();
                }else{
                    lRecyclerViews.get(tabPosition).forceToRefresh();
                }
                break;
            case R.id.tab_server_tomorrow:
                tabPosition = 1;
                page = 1;
                dt = "tomorrow";
                if(isLoadTomorrow){
                    page = loadedPage();
                }else{
                    lRecyclerViews.get(tabPosition).forceToRefresh();
                }
                break;
            case R.id.tab_server_history:
                tabPosition = 2;
                page = 1;
                dt = "lishi";
                if(isLoadHistory){
                    page = loadedPage();
                }else{
                    lRecyclerViews.get(tabPosition).forceToRefresh();
                }
                break;
            default:
                break;
        }
        // Keeps the pager in step with the chosen button. Swipes come back in through
        // onPageSelected, so both paths end here.
        mViewPager.setCurrentItem(tabPosition);
    }

    /**
     * The last page that the shown tab's list holds: 14 rows of 12 a page give 2.
     */
    private int loadedPage() {
        // The cast holds because initRecycleView gives each list an LRecyclerViewAdapter, and the
        // inner adapter counts only the GameInfoBean rows.
        LRecyclerViewAdapter adapter = (LRecyclerViewAdapter) lRecyclerViews.get(tabPosition).getAdapter();
        // Rounds up: 24 rows give (24 + 11) / 12 = 2, and 25 rows give 3. An empty list gives 0,
        // so the next onBottom raises page to 1 and asks for the first page.
        return (adapter.getInnerAdapter().getItemCount() + pageCount - 1) / pageCount;
    }

    @OnClick(R.id.fab)
    public void onClickFab() {
        // Acts only on the shown tab's list, found through tabPosition.
        lRecyclerViews.get(tabPosition).smoothScrollToPosition(0);
        mFab.setVisibility(View.GONE);
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("开服表", false);

        // Order matters: initViewPager fills the lists that doDefault's switchTab indexes into.
        initViewPager();
        setListeners();
        doDefault();
    }

    private void setListeners() {

    }

    /**
     * radioButtonList, pageViews and lRecyclerViews are filled in the same order. Index i refers
     * to the same tab in all three lists, and both switchTab and onPageSelected rely on that.
     */
    private void initViewPager(){
        pageViews = new ArrayList<>();
        lRecyclerViews = new ArrayList<>();
        radioButtonList = new ArrayList<>();

        radioButtonList.add(tabServerToday);
        radioButtonList.add(tabServerTomorrow);
        radioButtonList.add(tabServerHistory);

        for (int i = 0; i < radioButtonList.size(); i++) {
            // Each tab gets its own copy of layout_list, so the three lists, their adapters and
            // their back-to-top images are independent.
            View  view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_list, null);
            LRecyclerView lRecyclerView = (LRecyclerView) view.findViewById(R.id.lRecyclerView);
            ImageView mBackTop = (ImageView) view.findViewById(R.id.back_top);
            pageViews.add(view);
            lRecyclerViews.add(lRecyclerView);
            initRecycleView(lRecyclerView,mBackTop);
        }
        ViewPagerAdapter adapter=new ViewPagerAdapter(pageViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
                // Checks the matching button so a swipe updates the radio group, then takes the
                // same path as a tap.
                rgServer.check(radioButtonList.get(position).getId());
                switchTab(radioButtonList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Item 0 is already current after setAdapter, so this fires no onPageSelected, and
        // doDefault does the first load instead.
        mViewPager.setCurrentItem(0);
    }
    //=======================================fab===========================================================
    private int getScollYDistance(LinearLayoutManager layoutManager) {
        // Estimates the scroll offset from the first visible row as the rows above it times its
        // height, minus its top, treating every row as being as tall as that one. Rows 100 px
        // high, position 3 and top -30 give 3 * 100 + 30 = 330.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
    private void selectItem(LinearLayoutManager layoutManager,ImageView mBackTop) {
        // Shows the page's back-to-top image once the estimate reaches 5 * 80 = 400 pixels, and
        // hides it below that.
        if (getScollYDistance(layoutManager) >= 5*80) {
            mBackTop.setVisibility(View.VISIBLE);
        } else {
            mBackTop.setVisibility(View.GONE);
        }
    }
    //=======================================默认===========================================================
    private void doDefault() {
        // The button is checked first so the group shows the selection before switchTab starts the
        // refresh for "today".
        rgServer.check(R.id.tab_server_today);
        switchTab(tabServerToday);
    }

    private void initRecycleView(LRecyclerView mLRecyclerView,ImageView mBackTop) {
        // Everything built here belongs to one tab and is captured by the listeners below, so each
        // list's callbacks touch only its own adapters.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mLRecyclerView.setLayoutManager(layoutManager);
        List<GameInfoBean> list = new ArrayList<>();
        // setTag stores this fragment, which implements OnGameDetail, on the adapter under
        // tag_first.
        final BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_gameinfo_server, ServerHolder.class).setTag(R.id.tag_first, this);
        final LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setRefreshProgressStyle(3);
        mLRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onRefresh() {
                // The footer is reset to Normal so a Loading state left over from an earlier
                // bottom load does not block onBottom. The page-1 reply ends the pull indicator.
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                //防止一直 loading
                page = 1;
                getServerInfo(mLRecyclerView,mAdapter,mLRecyclerViewAdapter);
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {
                // A negative page is the end marker set by getServerInfo. The footer shows TheEnd,
                // and no request goes out until a refresh sets page back to 1.
                if(page < 0){
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.TheEnd, null);
                }else{
                    LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
                    // A Loading footer means a bottom request is still out, and returning here
                    // keeps one request from raising page twice.
                    if (state == LoadingFooter.State.Loading) {
                        Logger.e("the state is Loading, just wait..");
                        return;
                    }
                    // The footer goes to Loading before page is raised, and the reply or error
                    // from getServerInfo sets it back.
                    RecyclerViewStateUtils.setFooterViewState(_mActivity, mLRecyclerView, pageCount, LoadingFooter.State.Loading, null);
                    page++;
                    getServerInfo(mLRecyclerView,mAdapter,mLRecyclerViewAdapter);
                }

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // The back-to-top threshold is checked again on every scroll step.
                selectItem(layoutManager,mBackTop);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        // Jumps straight to the top without the smooth scroll that onClickFab uses.
        mBackTop.setOnClickListener(view -> mLRecyclerView.scrollToPosition(0));
    }


    @Override
    public void goGameDetail(String gameid) {
        GameDetailActivity.newInstance(_mActivity,gameid);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_server_info;
    }
    /**
     * 开服表
     */
    public void getServerInfo(LRecyclerView mLRecyclerView,BaseRecyclerAdapter mAdapter,LRecyclerViewAdapter mLRecyclerViewAdapter) {
        // Nothing is sent while dt is empty, which is only the case before the first switchTab.
        if (!TextUtils.isEmpty(dt)) {
            // A reply is applied to the tab and page it was asked for, even when another tab is
            // shown by then.
            final String requestDt = dt;
            final int requestPage = page;
            HttpApiHolder.getInstance().getServerInfo(this, dt, page, pageCount, new DataCallBack() {
                @Override
                public void onData(String data) {
                    // The pull indicator is stopped first, so it ends whatever the response
                    // contains. Page 1 is only asked for by a refresh.
                    if (requestPage == 1) {
                        mLRecyclerView.refreshComplete();
                    }
                    // The TypeToken keeps the generic type, so Gson builds a BaseBean whose data
                    // is a List of GameInfoBean.
                    Type listType = new TypeToken<BaseBean<List<GameInfoBean>>>() {}.getType();
                    Gson gson = new Gson();
                    BaseBean<List<GameInfoBean>> listBaseBean = gson.fromJson(data, listType);

                    if (listBaseBean.isStateOK()) {
                        // A null list goes to the else branch on any page. An empty non-null list
                        // counts as data on page 1 but as the end on later pages. For example,
                        // page 1 with [] clears the tab and marks it loaded, while page 3 with []
                        // shows the no-more toast.
                        if (listBaseBean.getData() != null && (requestPage == 1 || !listBaseBean.getData().isEmpty())) {
                            switch (requestDt) {
                                case "tomorrow":
                                    isLoadTomorrow = true;
                                    break;
                                case "lishi":
                                    isLoadHistory = true;
                                    break;
                                case "today":
                                    isLoadToday = true;
                                    break;
                            }
                            if(requestPage == 1){
                                // Page 1 replaces the rows, and later pages append to what earlier
                                // pages added.
                                mAdapter.clear();
                            }
                            mAdapter.addAll(listBaseBean.getData());
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            if ("today".equals(requestDt)) {
                                isTodayList = true;
                            }
                            // Normal lets onBottom run again after the Loading state it set.
                            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            // Reached here only when page 1 came back with a null list. An empty
                            // today hides its button and restyles tomorrow as the left button
                            // before moving on. An empty tomorrow moves on to history and hides
                            // either its own button or, when isTodayList is false, the whole
                            // group. An empty history just stays cleared.
                            if(requestPage == 1){
                                mAdapter.clear();
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                                switch (requestDt) {
                                    case "today":
                                        tabServerToday.setVisibility(View.GONE);
                                        tabServerTomorrow.setBackgroundResource(R.drawable.tab_button_left_bg_selector);
                                        rgServer.check(R.id.tab_server_tomorrow);
                                        // switchTab resets dt and page and refreshes tomorrow
                                        // unless that tab is already marked loaded.
                                        switchTab(tabServerTomorrow);
                                        break;
                                    case "tomorrow":
                                        rgServer.check(R.id.tab_server_history);
                                        switchTab(tabServerHistory);
                                        if (isTodayList) {
                                            tabServerTomorrow.setVisibility(View.GONE);
                                        } else {
                                            rgServer.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                            }else{
                                UIHelper.showToast("没有更多记录了");
                                // This marks the end of the data so that onBottom stops requesting
                                // until a refresh sets page back to 1. page is the shown tab's.
                                if (requestDt.equals(dt)) {
                                    page = -1;
                                }
                                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
                            }

                        }
                    } else {
                        // A non-OK state shows the server's message and leaves the list unchanged.
                        // A failed later page is asked for again on the next bottom.
                        UIHelper.showToast(listBaseBean.getMsg());
                        if (requestPage > 1 && requestDt.equals(dt)) {
                            page--;
                        }
                        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Same recovery as a non-OK reply: the pull indicator stops on page 1, a later
                    // page of the shown tab steps page back, and the footer is freed for the next
                    // onBottom.
                    if (requestPage == 1) {
                        mLRecyclerView.refreshComplete();
                    }
                    if (requestPage > 1 && requestDt.equals(dt)) {
                        page--;
                    }
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                }
            });
        }
    }
}
