/*
 * Robolectric tests drive the home screen of MainActivity and the screens it opens, each hosted in
 * a real activity that talks to the test server at TestEnv.HOST. Lists are read through the
 * BaseRecyclerAdapter inside each LRecyclerViewAdapter. Each navigation is checked by reading the
 * next started intent: its "fragment_class" extra, its "gameid" extra or its request code.
 * Asynchronous work is awaited with TestEnv.waitUntil, and then idle() runs the tasks it posted.
 * One test points URLConfig.HTTP_URL at an unreachable address and builds a second MainActivity,
 * to check that the home lists and the roll banner come back from CacheManager.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.event.CpsControlEvent;
import com.quavizo.btgame.model.CpsControlModel;
import com.quavizo.btgame.model.DownloadManagerModel;
import com.quavizo.btgame.model.bean.GameInfoBean;
import com.quavizo.btgame.net.DataCallBack;
import com.quavizo.btgame.net.HttpApiHolder;
import com.quavizo.btgame.net.URLConfig;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.fragment.ActivitiesCenterFragment;
import com.quavizo.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgame.ui.fragment.InviteFriendsFragment;
import com.quavizo.btgame.ui.fragment.SearchFragment;
import com.quavizo.btgame.ui.fragment.StrategyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestEnv {

    /**
     * Unwraps the LRecyclerViewAdapter around the list so that item counts and data are those of
     * the game rows in the inner adapter.
     */
    private static BaseRecyclerAdapter inner(Activity a, int id) {
        return (BaseRecyclerAdapter) ((LRecyclerViewAdapter) ((RecyclerView) a.findViewById(id)).getAdapter()).getInnerAdapter();
    }

    /**
     * Moves the main looper 50 ms forward so that tasks posted by network callbacks or clicks run
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** J4: new games with the collection row at 1, hot list paged to its end, refresh, cache replay. */
    @Test
    public void homeListsPageAndReplayCache() throws Exception {
        // Holds the raw JSON passed to onData; the wait below blocks until that callback has
        // fired, so the cache is filled with real server data.
        AtomicReference<String> roll = new AtomicReference<>();
        HttpApiHolder.getInstance().getHomeRollData(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                roll.set(json);
            }
        });
        TestEnv.waitUntil(() -> roll.get() != null);
        CacheManager.getInstance().cacheJsonData("RollData", roll.get()); // as the splash screen does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseRecyclerAdapter hot = inner(main, R.id.recycler_hot_game);
        // The hot adapter is fetched once and kept. The paging and refresh checks below expect
        // this same object to grow and then reset, starting from 6 new games and 10 hot games.
        TestEnv.waitUntil(() -> inner(main, R.id.recycler_new_game).getItemCount() == 6 && hot.getItemCount() == 10);
        idle();
        RecyclerView newList = main.findViewById(R.id.recycler_new_game);
        // The collection entry is found at wrapper position 3 and checked by its text before the
        // click, which should open a holder activity for GameTagListFragment.
        View collection = newList.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(TestEnv.texts(collection).contains("必玩游戏推荐合集"));
        collection.findViewById(R.id.ll_rootview).performClick();
        assertEquals("com.quavizo.btgame.ui.fragment.GameTagListFragment",
                shadowOf(main).getNextStartedActivity().getStringExtra("fragment_class"));

        ScrollView scroll = main.findViewById(R.id.id_overscrollview);
        View end = main.findViewById(R.id.fl_home_bottom);
        // Each pass scrolls the ScrollView to the top and then to the full height of its content
        // to ask for the next hot page. The expected counts run 20, 30, 35 and then 35 again,
        // because the fourth pass finds no more rows.
        for (int rows : new int[]{20, 30, 35, 35}) {
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            TestEnv.waitUntil(() -> hot.getItemCount() == rows);
            idle();
        }
        // After the last page the bottom frame becomes visible and the hot list shows its end
        // text.
        TestEnv.waitUntil(() -> end.getVisibility() == View.VISIBLE);
        assertTrue(TestEnv.texts(main.findViewById(R.id.recycler_hot_game)).contains("已经到底了"));
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly
        // instead of faking a pull gesture. A refresh must return the hot list to 10 rows and hide
        // the bottom frame again.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        TestEnv.waitUntil(() -> hot.getItemCount() == 10 && end.getVisibility() == View.GONE);

        URLConfig.HTTP_URL = "http://127.0.0.1:1/api"; // second start, server unreachable
        // This activity cannot reach any server, so its 6 new games, its 10 hot games and its roll
        // text must all come from the data cached above.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(6, inner(again, R.id.recycler_new_game).getItemCount());
        assertEquals(10, inner(again, R.id.recycler_hot_game).getItemCount());
        // The ad view's child at index 1 is expected to show the cached roll title and to open
        // game 117 when clicked.
        View rollView = ((ViewGroup) again.findViewById(R.id.adview)).getChildAt(1);
        assertTrue(TestEnv.texts(rollView).contains("天龙八部 全新资料片今日上线"));
        rollView.performClick();
        assertEquals("117", shadowOf(again).getNextStartedActivity().getStringExtra("gameid"));
    }

    /** J4: the ad dialog, the search hint, one entry per target screen, the CPS hall's 1001 result. */
    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the ad dialog and the first new-game rows, because the checks below read
        // both.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && inner(main, R.id.recycler_new_game).getItemCount() > 0);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("天龙八部 新版本", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's button must close the dialog and open game 117; the same name then fills
        // the search box and the BTSearchName cache entry.
        ad.findViewById(R.id.tv_button).performClick();
        assertFalse(ad.isShowing());
        assertEquals("117", shadowOf(main).getNextStartedActivity().getStringExtra("gameid"));
        assertEquals("天龙八部", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
        assertEquals("天龙八部", CacheManager.getInstance().getCacheJsonData("BTSearchName"));

        // ids and screens are parallel arrays: clicking ids[i] must start an activity that
        // opened() names screens[i]. While logged out, the transfer entry and the download entry
        // both lead to LoginFragment.
        int[] ids = {R.id.ll_game_center, R.id.fl_new_game, R.id.layout_hot_game_more, R.id.ll_invite_friends,
                R.id.iv_ad, R.id.iv_banner, R.id.iv_home_tab_3, R.id.ll_search, R.id.ll_apply_zhuan_you, R.id.fl_download_no_cps};
        String[] screens = {"GameCenterFragment", "GameCenterFragment1", "GameCenterFragment2", "InviteFriendsFragment",
                "ActivitiesCenterFragment", "StrategyFragment", "ApplyNewRewardFragment", "SearchFragment", "LoginFragment", "LoginFragment"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i], opened(shadowOf(main).getNextStartedActivity()));
        }
        // After logging in, the same two entries open their own screens.
        TestEnv.login("test", "123456");
        main.findViewById(R.id.ll_apply_zhuan_you).performClick();
        assertEquals("ZhuanYouFragment", opened(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.fl_download_no_cps).performClick();
        assertEquals("DownloadManagerFragment", opened(shadowOf(main).getNextStartedActivity()));

        main.findViewById(R.id.tv_cps_game).performClick();
        // The CPS hall is started for a result with request code 1000; sending back result code
        // 1001 must select the 我的 tab.
        ShadowActivity.IntentForResult cps = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, cps.requestCode);
        assertEquals("CpsGameFragment", opened(cps.intent));
        shadowOf(main).receiveResult(cps.intent, 1001, null);
        idle();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
    }

    /**
     * Builds a label from the simple class name in "fragment_class", followed by the int "tab"
     * argument when fragment_args holds one. For example, a GameCenterFragment intent with tab 2
     * gives "GameCenterFragment2", and one with no args gives "GameCenterFragment".
     */
    private static String opened(Intent intent) {
        String name = intent.getStringExtra("fragment_class");
        Bundle args = intent.getBundleExtra("fragment_args");
        return name.substring(name.lastIndexOf('.') + 1) + (args != null && args.containsKey("tab") ? args.getInt("tab") : "");
    }

    /** J16: a hot word searches at once; a typed name lists its games; a row opens the game; an empty box toasts. */
    @Test
    public void searchByHotWordAndName() {
        FragmentHolderActivity a = TestEnv.host(new SearchFragment());
        RecyclerView hotWords = a.findViewById(R.id.rv_hot);
        RecyclerView results = a.findViewById(R.id.rv_result);
        // The first of the 6 hot words must copy itself into the search box and start a search at
        // once.
        TestEnv.waitUntil(() -> hotWords.getChildCount() == 6);
        hotWords.getChildAt(0).performClick();
        TestEnv.waitUntil(() -> results.getChildCount() > 0);
        assertEquals("天龙八部", ((TextView) a.findViewById(R.id.et_search)).getText().toString());
        assertTrue(TestEnv.texts(results).contains("天龙八部"));

        ((TextView) a.findViewById(R.id.et_search)).setText("仙");
        a.findViewById(R.id.tv_search).performClick();
        // Waits until the earlier results are gone before reading the data; the adapter of
        // rv_result is read directly, with no wrapper around it. Every name found must contain the
        // typed text.
        TestEnv.waitUntil(() -> !TestEnv.texts(results).contains("天龙八部") && results.getChildCount() > 0);
        List<GameInfoBean> found = ((BaseRecyclerAdapter<GameInfoBean>) results.getAdapter()).getDatas();
        for (GameInfoBean g : found) {
            assertTrue(g.getGamename().contains("仙"));
        }
        results.getChildAt(0).findViewById(R.id.ll_rootview).performClick();
        idle(); // ButterKnife's debounce is re-enabled by a posted task
        assertEquals(found.get(0).getGameid(), shadowOf(a).getNextStartedActivity().getStringExtra("gameid"));

        ((TextView) a.findViewById(R.id.et_search)).setText("没有这个游戏");
        a.findViewById(R.id.tv_search).performClick();
        // An unknown name shows the empty view, and a box holding only spaces shows a toast
        // instead.
        TestEnv.waitUntil(() -> a.findViewById(R.id.tv_empty).isShown());
        ((TextView) a.findViewById(R.id.et_search)).setText("  ");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
    }

    /** J17: each H5 page loads its address, which the stand-in answers with the item's title. */
    @Test
    public void h5PagesLoadTheirAddress() throws Exception {
        // The login is needed because the invite page's address carries the username.
        TestEnv.login("test", "123456");
        // pages, paths and shown are parallel arrays: each page must load TestEnv.HOST + "/h5/" +
        // paths[i], and the body served there must contain shown[i].
        SupportFragment[] pages = {new StrategyFragment(), new ActivitiesCenterFragment(), ActivityInfoFragment.newInstance("3"), new InviteFriendsFragment()};
        String[] paths = {"strategy", "activities", "activity?id=3", "invite?username=test"};
        String[] shown = {"龙城霸业 新手快速升级攻略", "龙城霸业 开服狂欢七天乐", "传奇盛世 周末双倍经验", "你的邀请码：test"};
        for (int i = 0; i < pages.length; i++) {
            FragmentHolderActivity a = TestEnv.host(pages[i]);
            String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(TestEnv.HOST + "/h5/" + paths[i], url);
            // The "\A" delimiter makes next() return the whole body as one token; an empty body
            // would throw NoSuchElementException.
            try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
                assertTrue(in.next().contains(shown[i]));
            }
        }
    }

    /** J4 rules: the top bar follows CPS events; the download dot shows on the visible button only; the avatar opens 我的. */
    @Test
    public void topBarFollowsCpsAndDownloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cpsBar = main.findViewById(R.id.ll_home_top), cpsDot = main.findViewById(R.id.view_download_tip);
        View dot = main.findViewById(R.id.view_download_tip_no_cps);
        // Without CPS, argument 1 shows only the dot on the button that is not for CPS, and
        // argument 2 hides that dot.
        DownloadManagerModel.getInstance().notifyDownload(1);
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(cpsBar.isShown(), cpsDot.isShown(), dot.isShown()));
        DownloadManagerModel.getInstance().notifyDownload(2);
        assertFalse(dot.isShown());
        // Setting the static flag and posting a CpsControlEvent switches the top bar to CPS. The
        // same argument 1 then shows the CPS dot and not the other one.
        ConstantValue.isContainsCps = true;
        CpsControlModel.getInstance().post(new CpsControlEvent());
        DownloadManagerModel.getInstance().notifyDownload(1);
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(cpsBar.isShown(), cpsDot.isShown(), dot.isShown()));
        // The avatar selects the 我的 tab once the looper has run its posted tasks.
        main.findViewById(R.id.profile_image).performClick();
        idle();
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
    }
}
