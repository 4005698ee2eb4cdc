/*
 * Hosts five bottom tabs, each backed by one Fragment kept in a single container under the tag
 * main_tab_ plus its index. switchTab is the one path that changes tabs. It first pops any pages
 * opened on top of the current tab, then shows the chosen Fragment (creating it on first use),
 * hides the others and restyles the tab labels. Back presses unwind the same way: pushed pages
 * first, then a return to Home, then exit.
 */
package com.quavizo.btgame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavizo.btgame.base.BaseActivity;
import com.quavizo.btgame.base.BasePresenter;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.btgame.ui.fragment.GameCenterFragment;
import com.quavizo.btgame.ui.fragment.HomeFragment;
import com.quavizo.btgame.ui.fragment.MineFragment;
import com.quavizo.btgame.ui.fragment.ServerInfoFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页：底部五个标签 首页 / 游戏 / 开服 / 返利 / 我的。各标签的 Fragment 首次选中时创建，之后显示与隐藏切换。
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_HOME = 0;
    private static final int TAB_MINE = 4;
    private static final String TAG_PREFIX = "main_tab_";

    /**
     * Order matches the indexes used by createTabFragment, TAB_HOME and TAB_MINE; for example,
     * index 4 is tab_mine and MineFragment.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_game, R.id.tab_server, R.id.tab_rebate, R.id.tab_mine};
    private TextView[] tabViews;
    /**
     * Starts at -1 so the first switchTab(TAB_HOME) in bindView is not skipped by the equality
     * check.
     */
    private int currentTab = -1;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        tabViews = new TextView[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(v -> switchTab(index));
        }
        switchTab(TAB_HOME);

        // 启动页点击带游戏的广告图时，直接在主页之上打开该游戏
        String gameid = getIntent().getStringExtra("gameid");
        if (!TextUtils.isEmpty(gameid)) {
            GameDetailActivity.newInstance(this, gameid);
        }
    }

    /**
     * Any index other than 1 to 4 falls to HomeFragment.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 1:
                return new GameCenterFragment();
            case 2:
                return new ServerInfoFragment();
            case 3:
                return new ApplyNewRewardFragment();
            case 4:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        // 标签页之上 start() 打开的页面先关闭，不留在别的标签之上
        SupportFragment top;
        // Stops when the top Fragment has no predecessor, which leaves only the tab's own Fragment
        // on the stack.
        while ((top = getTopFragment()) != null && top.getPreFragment() != null) {
            top.pop();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            // Looking up by tag also finds Fragments the FragmentManager restored after
            // recreation, so a tab is not added twice. Example: going from 0 to 4 the first time
            // adds MineFragment as main_tab_4 and hides main_tab_0.
            Fragment fragment = fm.findFragmentByTag(TAG_PREFIX + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.fl_main_container, createTabFragment(i), TAG_PREFIX + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.frame_tab_normal));
        }
        currentTab = index;
        // State loss is allowed so that a click arriving after onSaveInstanceState does not throw.
        ft.commitAllowingStateLoss();
    }

    public boolean isOnHomeTabFragment() {
        return currentTab == TAB_HOME;
    }

    /**
     * 切到“我的”。
     */
    public void mineClick() {
        switchTab(TAB_MINE);
    }

    @Override
    public void onBackPressed() {
        // 标签页之上 start() 打开的页面先出栈
        if (getTopFragment() != null && getTopFragment().getPreFragment() != null) {
            super.onBackPressed();
        } else if (currentTab != TAB_HOME) {
            switchTab(TAB_HOME);
        } else {
            finish();
        }
    }
}
