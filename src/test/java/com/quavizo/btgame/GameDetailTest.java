/*
 * Exercises the game detail screens under Robolectric. The tests cover game data and related
 * links, gift codes, the first-charge dialogs, downloads through OkServer's DownloadManager, the
 * download list, my gifts and the picture pager. setUp logs in as test and removes every task from
 * the shared DownloadManager, so downloads started in one test do not carry into another. The
 * helpers wait for rows and dialogs to appear before using them. click sets ButterKnife's static
 * debounce flag before each tap so that taps following one another are not dropped.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgame.ui.fragment.GameActivitiesFragment;
import com.quavizo.btgame.ui.fragment.GameDetailFragment;
import com.quavizo.btgame.ui.fragment.GameGiftFragment;
import com.quavizo.btgame.ui.fragment.LoginFragment;
import com.quavizo.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.btgame.ui.fragment.PictureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailTest extends TestEnv {

    @Before
    public void setUp() {
        TestEnv.login("test", "123456");
        DownloadManager dm = DownloadService.getDownloadManager();
        for (DownloadInfo info : dm.getAllTask()) {
            dm.removeTask(info.getUrl());
        }
    }

    /**
     * Returns the controller rather than the activity so that a test can later deliver a new
     * intent to the same screen.
     */
    private static ActivityController<GameDetailActivity> controller(String gameid) {
        ActivityController<GameDetailActivity> c = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameid", gameid)).setup();
        TestEnv.waitUntil(() -> text(c.get(), R.id.tv_game_name).length() > 0);
        return c;
    }

    private static GameDetailActivity open(String gameid) {
        return controller(gameid).get();
    }

    private static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps a view as a user does: ButterKnife's debounce lets one tap through, then the main looper runs. */
    public static void click(View v) {
        try {
            // enabled is a private static field of DebouncingOnClickListener. Setting it to true
            // lets the next performClick reach the listener even right after another tap, and a
            // missing field fails the test as an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // The condition already holds, so any effect of this call comes from the wait itself, not
        // from the check.
        TestEnv.waitUntil(() -> true);
    }

    /** Row `row` of list `list`, once it is laid out. */
    private static View row(Activity a, int list, int row) {
        RecyclerView rv = a.findViewById(list);
        // row is zero-based, so the wait needs row + 1 children to be laid out.
        TestEnv.waitUntil(() -> rv.getChildCount() > row);
        return rv.getChildAt(row);
    }

    /** Waits for a shown dialog holding view id and returns it. */
    private static Dialog dialogWith(int id) {
        // Requiring a showing dialog that holds the id means an older closed dialog, or a
        // different one, is never returned.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String fragmentOf(Intent intent) {
        return intent.getStringExtra("fragment_class");
    }

    @Test
    public void detailShowsGameAndItsLinks() {
        ActivityController<GameDetailActivity> c = controller("101");
        GameDetailActivity a = c.get();
        assertEquals("龙城霸业", text(a, R.id.tv_game_name));
        assertEquals("角色扮演", text(a, R.id.tv_game_type));
        assertEquals("156.3M", text(a, R.id.tv_game_size));
        // Two servers and two gifts are expected from the served data for game 101.
        assertEquals(2, count(a, R.id.recyclerView_server));
        assertEquals(2, count(a, R.id.recyclerView_gift));
        assertTrue(text(a, R.id.tv_des).contains("热血攻沙"));
        assertEquals("龙城霸业 开服狂欢七天乐", text(a, R.id.tv_new_activity));
        // The activity tab is selected first so that its list is laid out before row 0 is tapped.
        click(a.findViewById(R.id.tv_game_activity));
        click(row(a, R.id.recyclerView_activity, 0));
        assertEquals(ActivityInfoFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
        // a related game opens in the same screen (singleTop: onNewIntent)
        TestEnv.waitUntil(() -> count(a, R.id.recyclerView_more_game) > 0);
        View related = row(a, R.id.recyclerView_more_game, 0);
        String name = ((TextView) related.findViewById(R.id.tv_game_name)).getText().toString();
        click(related);
        // The started intent is fed back through newIntent, and the name captured before the tap
        // must replace the one shown.
        c.newIntent(shadowOf(a).getNextStartedActivity());
        TestEnv.waitUntil(() -> name.equals(text(a, R.id.tv_game_name)));
    }

    @Test
    public void giftCodeIsReceivedAndCopied() {
        GameDetailActivity a = open("104");
        click(a.findViewById(R.id.tv_game_gift));
        // The first gift's detail dialog is checked and closed before the same row's receive
        // button is tapped.
        click(row(a, R.id.recyclerView_gift, 0).findViewById(R.id.tv_card_detail));
        Dialog detail = dialogWith(R.id.tv_gift_usage);
        assertEquals("请在游戏内兑换使用", ((TextView) detail.findViewById(R.id.tv_gift_usage)).getText().toString());
        assertEquals("2030-06-30", ((TextView) detail.findViewById(R.id.tv_gift_time)).getText().toString());
        click(detail.findViewById(R.id.tv_close));
        click(row(a, R.id.recyclerView_gift, 0).findViewById(R.id.tv_receive));
        Dialog dialog = dialogWith(R.id.card_code);
        String code = ((TextView) dialog.findViewById(R.id.card_code)).getText().toString();
        // Only the code's prefix is fixed, so the clipboard is compared against the code as read
        // from the dialog.
        assertTrue(code.startsWith("BT1006"));
        click(dialog.findViewById(R.id.tv_copy));
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void giftCodeRulesOutOfStockAndLoggedOut() {
        GameDetailActivity a = open("102");
        click(a.findViewById(R.id.tv_game_gift));
        click(row(a, R.id.recyclerView_gift, 0).findViewById(R.id.tv_receive));
        // The first gift of game 102 is out of stock, which shows as a toast once the request
        // returns.
        TestEnv.waitUntil(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.login(null, null);
        // After TestEnv.login(null, null), the same tap must lead to the login screen instead of
        // receiving.
        click(row(a, R.id.recyclerView_gift, 0).findViewById(R.id.tv_receive));
        assertEquals(LoginFragment.class.getName(), fragmentOf(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void firstChargeGoesFromDialog1ToDialog2() {
        TestEnv.login("demo", "654321");
        GameDetailActivity a = open("135");
        click(a.findViewById(R.id.tv_apply_first_charge));
        Dialog d1 = dialogWith(R.id.tv_button_2);
        // Dialog 1 must name the logged-in user, dialog 2 must name the game, and tv_button2_1
        // opens my gifts with type 2 in fragment_args.
        assertTrue(((TextView) d1.findViewById(R.id.tv_text_1)).getText().toString().contains("demo"));
        click(d1.findViewById(R.id.tv_button_2));
        Dialog d2 = dialogWith(R.id.tv_button2_1);
        assertTrue(((TextView) d2.findViewById(R.id.tv_text_1)).getText().toString().contains("光明勇士"));
        click(d2.findViewById(R.id.tv_button2_1));
        Intent mine = shadowOf(a).getNextStartedActivity();
        assertEquals(MyGiftFragment.class.getName(), fragmentOf(mine));
        assertEquals(2, mine.getBundleExtra("fragment_args").getInt("type"));
        // received once: the next tap goes straight to dialog 2
        ShadowDialog.reset();
        click(a.findViewById(R.id.tv_apply_first_charge));
        dialogWith(R.id.tv_button2_1);
    }

    @Test
    public void downloadRunsPausesResumesAndInstalls() {
        GameDetailActivity a = open("103");
        // The first tap starts the download and shows the tip; any progress above zero means bytes
        // have arrived.
        click(a.findViewById(R.id.fl_download));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_download_tip).getVisibility());
        TestEnv.waitUntil(() -> ((ProgressBar) a.findViewById(R.id.download_progress)).getProgress() > 0);
        assertTrue(text(a, R.id.tv_download).startsWith("已下载"));
        // The second tap pauses and the third resumes, and reaching the end shows up as an install
        // intent.
        click(a.findViewById(R.id.fl_download));
        assertEquals("暂停中...", text(a, R.id.tv_download));
        click(a.findViewById(R.id.fl_download));
        TestEnv.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // 160 × 1024 = 163840 bytes is the full file size expected for this game.
        assertEquals(160 * 1024, new File(install.getData().getPath()).length());
        assertTrue(text(a, R.id.tv_download).startsWith("安装"));
        // once the game's package is present, the same button opens it
        ComponentName game = new ComponentName("com.quavizo.game103", "com.quavizo.game103.Main");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registering a launcher activity for the game's package makes the same button open the
        // game instead of installing it.
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        click(a.findViewById(R.id.fl_download));
        assertEquals(game, shadowOf(a).getNextStartedActivity().getComponent());

        // Downloads are stopped for game 127: the tap only toasts, and the tip stays hidden.
        GameDetailActivity stopped = open("127");
        click(stopped.findViewById(R.id.fl_download));
        assertEquals("该游戏暂停下载，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, stopped.findViewById(R.id.view_download_tip).getVisibility());
    }

    /** Taps download and waits for the finished file's install intent; its file. */
    private static File downloadToEnd(GameDetailActivity a) {
        click(a.findViewById(R.id.fl_download));
        TestEnv.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Consumes the install intent, so a following call waits for a new one.
        return new File(shadowOf(a).getNextStartedActivity().getData().getPath());
    }

    /** Rule: after BT版 has finished, BT加速版 of the same game downloads to the end too, into a file of its own. */
    @Test
    public void bothVersionsDownloadToTheirOwnFiles() {
        GameDetailActivity a = open("104");
        click(a.findViewById(R.id.tv_download_more));
        // BT版 is picked first, and the label change shows which version the button will fetch.
        click(dialogWith(R.id.ll_bt_game_ordinary).findViewById(R.id.ll_bt_game_ordinary));
        assertEquals("BT版下载", text(a, R.id.tv_download));
        File ordinary = downloadToEnd(a);
        click(a.findViewById(R.id.tv_download_more));
        click(dialogWith(R.id.ll_bt_game_speed).findViewById(R.id.ll_bt_game_speed));
        assertEquals("BT加速版下载", text(a, R.id.tv_download));
        File speed = downloadToEnd(a);
        // Two distinct files, each at full size, show that the second version neither reused nor
        // overwrote the first.
        assertNotEquals(ordinary, speed);
        assertEquals(160 * 1024, ordinary.length());
        assertEquals(160 * 1024, speed.length());
    }

    @Test
    public void gameWithoutServersOpens() {
        GameDetailActivity a = open("108");
        assertEquals("全民战棋", text(a, R.id.tv_game_name));
        assertEquals(0, count(a, R.id.recyclerView_server));
        RecyclerView servers = a.findViewById(R.id.recyclerView_server);
        // A span count below one would make GridLayoutManager throw, so an empty server list must
        // still produce one span.
        assertEquals(1, ((GridLayoutManager) servers.getLayoutManager()).getSpanCount());
    }

    @Test
    public void fragmentShowsGameAndAttendOpensActivityPage() {
        FragmentHolderActivity h = TestEnv.host(GameDetailFragment.newInstance("101"));
        TestEnv.waitUntil(() -> text(h, R.id.tv_game_name).length() > 0);
        // The fragment must show the rate and the activity summary; tv_attend pushes the
        // activities page onto the same holder.
        assertEquals("1:100", text(h, R.id.tv_game_rate));
        assertTrue(text(h, R.id.tv_activity_content).contains("30%"));
        click(h.findViewById(R.id.tv_attend));
        TestEnv.waitUntil(() -> h.getTopFragment() instanceof GameActivitiesFragment);
        View page = h.getTopFragment().getView();
        assertEquals("龙城霸业 开服狂欢七天乐", ((TextView) page.findViewById(R.id.tv_activity_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_activity_content)).getText().toString().contains("累计充值送神装"));
    }

    /** Rule: a secure (https) download link is taken like a plain one. */
    @Test
    public void fragmentTakesASecureDownloadLink() {
        FragmentHolderActivity h = TestEnv.host(GameDetailFragment.newInstance("109"));
        TestEnv.waitUntil(() -> text(h, R.id.tv_game_name).length() > 0);
        click(h.findViewById(R.id.fl_download));
        // Checks that the invalid-link toast did not appear and that the queued task kept its
        // https URL.
        assertNotEquals("下载链接不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadService.getDownloadManager().getAllTask().get(0).getUrl().startsWith("https://"));
    }

    @Test
    public void downloadListShowsTaskAndLongPressRemovesIt() {
        GameDetailActivity a = open("104");
        click(a.findViewById(R.id.fl_download));
        click(a.findViewById(R.id.iv_download_manager));
        // The download manager button opens the list; next(a) yields the holder it opened.
        FragmentHolderActivity h = next(a);
        View task = row(h, R.id.recyclerView, 0);
        assertTrue(((TextView) task.findViewById(R.id.tv_download_name)).getText().toString().startsWith("仙剑奇缘"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_download_tip).getVisibility());
        // A long press removes the task, which empties the list and shows the no-data view. It
        // also hides the detail screen's tip, so both screens follow the same download state.
        task.performLongClick();
        assertEquals(0, count(h, R.id.recyclerView));
        assertEquals(View.VISIBLE, h.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_download_tip).getVisibility());
    }

    @Test
    public void receivedCodeAppearsInMyGifts() {
        FragmentHolderActivity h = TestEnv.host(GameGiftFragment.newInstance("112"));
        // Receiving from the gift fragment and then tapping tv_gift must push my gifts, and that
        // list must come to contain the new code.
        click(row(h, R.id.recyclerView, 0).findViewById(R.id.tv_receive));
        Dialog dialog = dialogWith(R.id.card_code);
        String code = ((TextView) dialog.findViewById(R.id.card_code)).getText().toString();
        click(dialog.findViewById(R.id.tv_gift));
        TestEnv.waitUntil(() -> h.getTopFragment() instanceof MyGiftFragment);
        TestEnv.waitUntil(() -> TestEnv.texts(h.getTopFragment().getView()).contains(code));
    }

    @Test
    public void pagerOpensAtTappedPicture() {
        GameDetailActivity a = open("101");
        // The third description image is index 2 in the pager, shown as 3/3.
        click(a.findViewById(R.id.iv_des_3));
        FragmentHolderActivity h = next(a);
        assertTrue(h.getTopFragment() instanceof PictureFragment);
        assertEquals(2, ((ViewPager) h.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("3/3", text(h, R.id.tv_picture_index));
    }
}
