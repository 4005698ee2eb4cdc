package com.quavizo.btgame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.github.jdsjlzx.BaseHolder;
import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.ui.fragment.*;
import com.quavizo.btgame.ui.holder.GameListHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameListsTest extends TestEnv {
    private static final String EMPTY = "{\"state\":\"ok\",\"data\":null}";

    private static List<GameInfoBean> rows(RecyclerView list) {
        return ((BaseRecyclerAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDatas();
    }

    private static List<String> names(RecyclerView list) {
        return rows(list).stream().map(GameInfoBean::getGamename).collect(Collectors.toList());
    }

    /** Scrolls to the top, then to the end (onBottom), and waits until the list holds want rows. */
    private static void bottom(RecyclerView list, int want) {
        list.scrollToPosition(0);
        TestEnv.waitUntil(() -> true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.waitUntil(() -> rows(list).size() == want);
    }

    /** A finger dragged 200dp down from the top row and let go. */
    private static void pull(RecyclerView list) {
        list.scrollToPosition(0);
        TestEnv.waitUntil(() -> true);
        float x = list.getWidth() / 2f, to = 200 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static String footer(RecyclerView list) {
        View footer = ((LRecyclerViewAdapter) list.getAdapter()).getFooterView();
        return footer.getVisibility() == View.VISIBLE ? TestEnv.texts(footer).toString() : "";
    }

    /** Opens a filter tab's popup: its choice at position. */
    private static View choice(View root, int tab, int position) {
        click(root.findViewById(tab));
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recyclerView);
        return choices.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The server list (ViewPager page) that holds rows, or null. */
    private static RecyclerView loaded(Activity activity) {
        ViewGroup pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.lRecyclerView);
            if (!rows(list).isEmpty()) {
                return list;
            }
        }
        return null;
    }

    /** J6: tab 游戏; a 字母 pick filters, a 福利 pick replaces it and pages to the end. */
    @Test
    public void gameCenterFiltersAndPagesToTheEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_game));
        View root = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
        RecyclerView list = root.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> names(list).size() == 12 && "仙剑奇缘".equals(names(list).get(0)));

        click(choice(root, R.id.tab_litter, 10));
        TestEnv.waitUntil(() -> names(list).equals(Arrays.asList("精灵宝贝", "极速飞车", "决战沙城", "剑侠情缘")));
        click(choice(root, R.id.tab_welfare, 5));
        TestEnv.waitUntil(() -> names(list).size() == 12 && "龙城霸业".equals(names(list).get(0)));
        assertFalse(choice(root, R.id.tab_litter, 10).findViewById(R.id.tv_choose).isSelected());
        bottom(list, 24);
        bottom(list, 35);
        bottom(list, 35);
        TestEnv.waitUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[已经到底了]", footer(list));
    }

    /** Rule: past the end the bottom keeps the end footer without asking; a pull at the top restarts at page 1 and pages again. */
    @Test
    public void footerStatesAcrossEndAndRefresh() {
        Activity activity = TestEnv.host(GameCenterFragment.newInstance(GameCenterFragment.HOT_GAME));
        LRecyclerView list = activity.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> names(list).size() == 12 && "龙城霸业".equals(names(list).get(0)));
        bottom(list, 24);
        assertEquals("", footer(list));
        bottom(list, 35);
        bottom(list, 35);
        TestEnv.waitUntil(() -> footer(list).equals("[已经到底了]"));
        ShadowToast.reset();
        bottom(list, 35);
        assertEquals("[已经到底了]", footer(list));
        assertEquals(0, ShadowToast.shownToastCount());

        pull(list);
        TestEnv.waitUntil(() -> names(list).size() == 12 && footer(list).isEmpty());
        bottom(list, 24);
    }

    /** J7: the first-charge list holds the non-BT games, newest first. */
    @Test
    public void rebateGameList() {
        Activity activity = TestEnv.host(GameListFragment.newInstance("首充福利专区", GameListFragment.TAG_TYPE_REBATE));
        RecyclerView list = activity.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> !names(list).isEmpty());
        assertEquals("首充福利专区", text(activity, R.id.ic_actionbar_title));
        assertEquals(Arrays.asList("泡泡消消乐", "精灵宝贝", "极速飞车", "决战沙城", "烈焰传说", "光明勇士", "贪吃蛇大作战", "欢乐斗地主"),
                names(list));
    }

    /** J8: genre 48's first three games fill the rank header, the rest the list; the tag buttons. */
    @Test
    public void tagListHeaderAndTags() {
        SupportActivity activity = TestEnv.host(new GameTagListFragment());
        RecyclerView list = activity.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> !names(list).isEmpty());
        assertEquals(Arrays.asList("阿拉德之怒", "梦幻西游记", "天龙八部"), names(list));
        assertEquals(Arrays.asList("仙剑奇缘", "龙城霸业", "诛仙世界"), Arrays.asList(text(activity, R.id.tv_game_name_rank_1),
                text(activity, R.id.tv_game_name_rank_2), text(activity, R.id.tv_game_name_rank_3)));
        click(activity.findViewById(R.id.tv_game_play_rank_3));
        assertEquals("118", shadowOf(activity).getNextStartedActivity().getStringExtra("gameid"));

        click(activity.findViewById(R.id.ll_game_tag_2));
        assertEquals("精彩内容，敬请期待...", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_game_tag_1));
        assertTrue(activity.getTopFragment() instanceof GameListFragment);
    }

    /** J11: an empty today hides its tab and shows tomorrow; a row's 下载 opens the game; the fab scrolls up. */
    @Test
    public void serverTableEmptyTodayFallsThrough() throws Exception {
        proxy(b -> b.contains("dt=today") ? EMPTY : b);
        Activity activity = TestEnv.host(new ServerInfoFragment());
        TestEnv.waitUntil(() -> loaded(activity) != null);
        RecyclerView list = loaded(activity);
        assertEquals("101", rows(list).get(0).getGameid());
        assertEquals(8, rows(list).size());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_server_today).getVisibility());
        assertTrue(((CompoundButton) activity.findViewById(R.id.tab_server_tomorrow)).isChecked());
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_download));
        assertEquals("103", shadowOf(activity).getNextStartedActivity().getStringExtra("gameid"));
        click(activity.findViewById(R.id.fab));
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    /** The list of the server table's tab i (its ViewPager page, in the order they were made). */
    private static RecyclerView tab(Activity activity, int i) {
        return ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(i).findViewById(R.id.lRecyclerView);
    }

    /** Rule: a tab shown again pages on after the pages it holds, not from page 2. */
    @Test
    public void serverTabPagesOnAfterItsOwnPages() {
        Activity activity = TestEnv.host(new ServerInfoFragment());
        TestEnv.waitUntil(() -> loaded(activity) != null);
        RecyclerView today = loaded(activity);
        bottom(today, 14);
        click(activity.findViewById(R.id.tab_server_tomorrow));
        TestEnv.waitUntil(() -> rows(tab(activity, 1)).size() == 8);
        click(activity.findViewById(R.id.tab_server_today));
        ShadowToast.reset();
        bottom(today, 14);
        TestEnv.waitUntil(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, rows(today).size());
    }

    /** Rule: today's empty answer that comes after the switch to tomorrow hides today, not the shown tab. */
    @Test
    public void lateEmptyTodayHidesToday() throws Exception {
        proxy(b -> {
            if (b.contains("dt=today")) {
                hold.acquireUninterruptibly();
                return EMPTY;
            }
            return b;
        });
        Activity activity = TestEnv.host(new ServerInfoFragment());
        click(activity.findViewById(R.id.tab_server_tomorrow));
        TestEnv.waitUntil(() -> rows(tab(activity, 1)).size() == 8);
        hold.release();
        TestEnv.waitUntil(() -> activity.findViewById(R.id.tab_server_today).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_server).getVisibility());
        assertTrue(((CompoundButton) activity.findViewById(R.id.tab_server_tomorrow)).isChecked());
    }

    /** Rule: a later page that fails, by network error or failed state, is asked for again on the next bottom. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        // the answers to the page-2 requests in turn: a server error, the stand-in's page (b), an error, a failed state
        Queue<String> page2 = new ConcurrentLinkedQueue<>(Arrays.asList("500", "b", "500", "{\"state\":\"error\",\"msg\":\"服务器繁忙\"}"));
        proxy(b -> {
            String answer = ("&" + b + "&").contains("&page=2&") ? page2.poll() : "b";
            return answer == null || answer.equals("b") ? b.replace("genre_id=48", "genre_id=") : answer;
        });
        Activity games = TestEnv.host(GameListFragment.newInstance("游戏", 0));
        RecyclerView list = games.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> names(list).size() == 12);
        bottom(list, 12);
        TestEnv.waitUntil(() -> footer(list).isEmpty());
        bottom(list, 24);

        Activity tags = TestEnv.host(new GameTagListFragment());
        RecyclerView tagList = tags.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> names(tagList).size() == 12);
        for (int i = 0; i < 2; i++) {
            bottom(tagList, 12);
            TestEnv.waitUntil(() -> footer(tagList).isEmpty());
        }
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        bottom(tagList, 27);
    }

    /** Rule: tags without a usable colour of their own take the palette colour of their index in the row. */
    @Test
    public void tagColourByIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfoBean game = new Gson().fromJson("{gamename:g,fl_zuigaobili:0,biaoqianarr:[{biaoqian:a,bgcolor:'#123456'},"
                + "{biaoqian:b,bgcolor:''},{biaoqian:c,bgcolor:bad}]}", GameInfoBean.class);
        BaseRecyclerAdapter<GameInfoBean> adapter = new BaseRecyclerAdapter<>(new ArrayList<>(Collections.nCopies(6, game)),
                R.layout.item_game_center, GameListHolder.class);
        BaseHolder<GameInfoBean> holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 5);
        ViewGroup tags = holder.itemView.findViewById(R.id.tag_cloud_layout);
        String[] palette = activity.getResources().getStringArray(R.array.color_list);
        int[] want = {0xFF123456, Color.parseColor(palette[1]), Color.parseColor(palette[2])};
        for (int i = 0; i < 3; i++) {
            View tag = tags.getChildAt(i).findViewById(R.id.tag_btn);
            assertEquals(want[i], ((GradientDrawable) tag.getBackground()).getColor().getDefaultColor());
        }
    }
}
