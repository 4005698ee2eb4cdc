/*
 * Exercises the CPS side of the app under Robolectric. The tests cover the home top bar switching
 * with the logged-in user, the hall and search screens opening a game detail, and the detail
 * screen's recharge flow, discount price and other listeners. Each test builds real activities or
 * hosts a fragment, clicks views, and reads back started intents, toasts and dialogs from
 * Robolectric's shadows. ConstantValue.isContainsCps is static state that persists between steps,
 * and hallOpensDetailAndMine sets it directly before building MainActivity. The helpers at the end
 * log in through the login screen, open a detail by cid, pick a recharge account and check the
 * next started intent.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quavizo.btgame.ui.activity.CpsGameDetailActivity;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.GuideActivity;
import com.quavizo.btgame.ui.fragment.LoginFragment;
import com.quavizo.btgame.ui.fragment.MyGiftFragment;
import com.quavizo.btgame.ui.fragment.PictureFragment;
import com.quavizo.btgame.ui.fragment.SearchCpsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: CPS status switch, hall, search and game detail (recharge, price, listeners). */
@RunWith(RobolectricTestRunner.class)
public class CpsTest extends TestEnv {

    /** J20 status: logging in through LoginFragment switches the home top bar by the user's CPS flag. */
    @Test
    public void loginSwitchesHomeTopBar() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View top = main.get().findViewById(R.id.ll_home_top);
        // The bar starts hidden, so this test depends on no CPS user being logged in at the start.
        assertEquals(View.GONE, top.getVisibility());
        login("cpsuser");
        // The test keeps watching the same view object, so the switch has to happen on the live
        // activity, not on a rebuilt one.
        TestEnv.waitUntil(() -> top.getVisibility() == View.VISIBLE);
        assertTrue(ConstantValue.isContainsCps);
        // Pausing and resuming with a CPS user logged in must start GuideActivity; the assertion
        // consumes that started intent.
        main.pause().resume();
        assertEquals(GuideActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // Logging in as a user without the flag must clear it and hide the bar again, which checks
        // the switch in both directions.
        login("test");
        TestEnv.waitUntil(() -> !ConstantValue.isContainsCps);
        assertEquals(View.GONE, top.getVisibility());
    }

    /** J20 hall: names listed, a tap opens the detail for its cid; 我的 ends with 1001 and Home turns to the 我的 tab. */
    @Test
    public void hallOpensDetailAndMine() {
        // Set by hand so that the hall entry can be reached without going through the login
        // helper.
        ConstantValue.isContainsCps = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_cps_game).performClick();
        // The hall is started for a result, and this same intent is handed back to MainActivity
        // later with the result code.
        Intent toHall = shadowOf(main).getNextStartedActivityForResult().intent;
        FragmentHolderActivity hall = Robolectric.buildActivity(FragmentHolderActivity.class, toHall).setup().get();
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> list.getChildCount() > 0);
        // Row 0's name comes from the served list. Row 1 is the one tapped, and it must lead to
        // cid c2.
        assertEquals("神魔大陆", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        list.getChildAt(1).performClick();
        assertDetail(hall, "c2");
        hall.findViewById(R.id.tv_mine).performClick();
        assertTrue(hall.isFinishing());
        assertEquals(1001, shadowOf(hall).getResultCode());
        // The two activities are built separately, so the hall's result has to be delivered to
        // MainActivity by hand before the selected tab can be checked.
        shadowOf(main).receiveResult(toHall, 1001, null);
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
    }

    /** J20 search: empty box toasts; a name searches; a result row opens the detail. */
    @Test
    public void searchOpensDetail() {
        // The fragment is hosted through TestEnv.host, and its views are looked up on the returned
        // activity.
        FragmentHolderActivity activity = TestEnv.host(new SearchCpsFragment());
        RecyclerView names = activity.findViewById(R.id.rv_names);
        RecyclerView result = activity.findViewById(R.id.rv_result);
        TestEnv.waitUntil(() -> names.getChildCount() > 0);
        // Tapping search while the box is still empty must only raise the empty-input toast.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
        // Tapping the sixth suggested name must lead to a search with exactly one result.
        names.getChildAt(5).performClick();
        TestEnv.waitUntil(() -> result.getChildCount() > 0);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals("乱斗西游", ((TextView) result.getChildAt(0).findViewById(R.id.tv_game_name)).getText().toString());
        // The icon inside the result row is what gets tapped, and it must open the detail for cid
        // c6.
        result.getChildAt(0).findViewById(R.id.gameIconIV).performClick();
        assertDetail(activity, "c6");
    }

    /** J20 detail: recharge from account to the unpaid answer, with its checks. */
    @Test
    public void rechargeToUnpaidOrder() {
        CpsGameDetailActivity activity = detail("c1");
        // While logged out, recharge must lead to the login screen instead of the currency dialog.
        activity.findViewById(R.id.tv_recharge).performClick();
        assertEquals(LoginFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("fragment_class"));
        // The second tap happens on the same activity after logging in, and this time it must open
        // the currency dialog.
        TestEnv.login("cpsuser", "123456");
        activity.findViewById(R.id.tv_recharge).performClick();
        Dialog currency = ShadowDialog.getLatestDialog();
        RecyclerView accounts = currency.findViewById(R.id.recyclerView_account);
        TestEnv.waitUntil(() -> accounts.getChildCount() > 0);
        // Both accounts are listed but none is selected yet, so confirming even with a valid
        // amount must toast the account prompt.
        assertEquals(2, accounts.getAdapter().getItemCount());
        ((EditText) currency.findViewById(R.id.et_amount)).setText("100");
        currency.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择充值账号", ShadowToast.getTextOfLatestToast());
        // Picking row 1 must place that account's name in the dialog's text.
        pickAccount(currency, 1);
        assertTrue(TestEnv.texts(currency.getWindow().getDecorView()).contains("充值账号：cps_jy_002"));
        ((EditText) currency.findViewById(R.id.et_amount)).setText("");
        currency.findViewById(R.id.tv_ok).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) currency.findViewById(R.id.et_amount)).setText("100");
        currency.findViewById(R.id.tv_ok).performClick();
        // Confirms the dialog that the valid amount opened; that confirmation leads on to the
        // notice dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        // Confirming before the notice is ticked must toast and leave the dialog showing. Tapping
        // tv_read then ticks the notice.
        warn.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先阅读并勾选充值须知", ShadowToast.getTextOfLatestToast());
        assertTrue(warn.isShowing());
        warn.findViewById(R.id.tv_read).performClick();
        warn.findViewById(R.id.tv_ok).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The tv_wechat option is chosen before paying. The served answer is an unpaid order, so
        // the flow ends with that toast and the pay dialog closed.
        pay.findViewById(R.id.tv_wechat).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        TestEnv.waitUntil(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.waitUntil(() -> !pay.isShowing());
    }

    /** Price after discount = amount × f_pay_discount / 10, two decimals, in the screen's dialog. */
    @Test
    public void discountPrice() {
        TestEnv.login("cpsuser", "123456");
        CpsGameDetailActivity activity = detail("c4");
        activity.findViewById(R.id.tv_recharge).performClick();
        Dialog currency = ShadowDialog.getLatestDialog();
        pickAccount(currency, 0);
        // Each pair is an amount and the expected paid price. All three fit a discount of 3.8: for
        // example, 7 × 3.8 / 10 = 2.66, and 100 gives 38, shown with two decimals as 38.00.
        String[][] cases = {{"100", "38.00"}, {"1", "0.38"}, {"7", "2.66"}};
        for (String[] c : cases) {
            ((EditText) currency.findViewById(R.id.et_amount)).setText(c[0]);
            currency.findViewById(R.id.tv_ok).performClick();
            Dialog discount = ShadowDialog.getLatestDialog();
            assertTrue(text(discount, R.id.tv_discount_info), text(discount, R.id.tv_discount_info).contains("实付金额：" + c[1] + "元"));
            // Cancelling must close the discount dialog, so that the next case opens a new one
            // from the same currency dialog.
            discount.findViewById(R.id.tv_cancel).performClick();
            assertFalse(discount.isShowing());
        }
    }

    /** The detail's other listeners: FAQ accordion, screenshot viewer, gift dialogs, account copy, download. */
    @Test
    public void detailListeners() {
        TestEnv.login("cpsuser", "123456");
        CpsGameDetailActivity activity = detail("c1");
        ViewGroup faq = activity.findViewById(R.id.ll_faq);
        ExpandableLayout first = (ExpandableLayout) faq.getChildAt(0);
        ExpandableLayout second = (ExpandableLayout) faq.getChildAt(1);
        // Opening the second header after the first must leave only the second item open.
        first.getHeaderLayout().performClick();
        second.getHeaderLayout().performClick();
        assertTrue(second.isOpened());
        assertFalse(first.isOpened());

        RecyclerView shots = activity.findViewById(R.id.recyclerView_screenshot);
        // Waits until at least two screenshots are laid out. Tapping the second must start an
        // intent naming PictureFragment as the fragment to host.
        TestEnv.waitUntil(() -> shots.getChildCount() > 1);
        shots.getChildAt(1).performClick();
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureFragment.class.getName(), picture.getStringExtra("fragment_class"));

        View gift = ((ViewGroup) activity.findViewById(R.id.ll_gifts)).getChildAt(0);
        gift.findViewById(R.id.tv_card_detail).performClick();
        Dialog giftDetail = ShadowDialog.getLatestDialog();
        assertEquals("钻石x100", text(giftDetail, R.id.tv_gift_content));
        giftDetail.findViewById(R.id.tv_close).performClick();
        assertFalse(giftDetail.isShowing());
        gift.findViewById(R.id.tv_receive).performClick();
        // Receiving the gift opens a new dialog holding the code, and the wait compares dialogs by
        // identity against the closed detail dialog.
        TestEnv.waitUntil(() -> ShadowDialog.getLatestDialog() != giftDetail);
        Dialog code = ShadowDialog.getLatestDialog();
        code.findViewById(R.id.tv_copy).performClick();
        assertEquals("礼包码已复制", ShadowToast.getTextOfLatestToast());
        // tv_gift must close the code dialog and start the holder with MyGiftFragment.
        code.findViewById(R.id.tv_gift).performClick();
        assertFalse(code.isShowing());
        assertEquals(MyGiftFragment.class.getName(), shadowOf(activity).getNextStartedActivity().getStringExtra("fragment_class"));

        activity.findViewById(R.id.tv_recharge).performClick();
        // The currency dialog is opened here only for its account list, where a long press copies
        // an account.
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_account);
        TestEnv.waitUntil(() -> accounts.getChildCount() > 0);
        accounts.getChildAt(0).performLongClick();
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast());

        TextView download = activity.findViewById(R.id.tv_download);
        // The download label must change to the install text, and an ACTION_VIEW intent must be
        // started.
        activity.findViewById(R.id.fl_download).performClick();
        TestEnv.waitUntil(() -> "安装".equals(download.getText().toString()));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Taps the zero-based account row once it is laid out, confirms the AlertDialog that the tap
     * opens, and then lets pending work run.
     */
    private static void pickAccount(Dialog currency, int row) {
        RecyclerView accounts = currency.findViewById(R.id.recyclerView_account);
        TestEnv.waitUntil(() -> accounts.getChildCount() > row);
        accounts.getChildAt(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitUntil(() -> true);
    }

    /**
     * Logs in through the real login screen with the shared password and returns once that
     * activity is finishing, which is how a successful login ends.
     */
    private static void login(String user) {
        FragmentHolderActivity activity = TestEnv.host(new LoginFragment());
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        TestEnv.waitUntil(activity::isFinishing);
    }

    /**
     * Returns only once the game name has text, meaning the detail data for the cid has been
     * applied.
     */
    private static CpsGameDetailActivity detail(String cid) {
        Intent intent = new Intent().putExtra("cid", cid);
        CpsGameDetailActivity activity = Robolectric.buildActivity(CpsGameDetailActivity.class, intent).setup().get();
        TestEnv.waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_game_name)).length() > 0);
        return activity;
    }

    /**
     * Consumes the next started intent, so two calls in one test check two different starts.
     */
    private static void assertDetail(Activity from, String cid) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CpsGameDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * dialog has no view with that id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
