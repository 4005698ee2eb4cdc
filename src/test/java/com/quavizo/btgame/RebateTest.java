/*
 * Runs the rebate screens against the backend that TestEnv points the app at: the list of recharge
 * days with its banner and guide tab, the login detour on a stale token, the apply form, and
 * records with detail and customer service. Screens are opened with TestEnv.host, and each
 * following screen is built from the next started intent. Results are handed back with
 * receiveResult, since Robolectric does not deliver them between the built activities. Expected
 * dates are computed relative to today with day.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.btgame.ui.fragment.GameRewardDetailFragment;
import com.quavizo.btgame.ui.fragment.KefuCenterFragment;
import com.quavizo.btgame.ui.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: rebate list and guide (J12), apply form (J13), application detail, records, customer service (J14).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RebateTest extends TestEnv {
    /**
     * LocalDate.toString gives yyyy-MM-dd, and offset -4 means four days before today. This
     * matches how the rows show dates.
     */
    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Waits both for adapter items and for laid-out children, because the texts are read from
     * child views, not from the adapter.
     */
    private static RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.lRecyclerView);
        TestEnv.waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void j12RebateDaysBannerAndGuide() {
        TestEnv.login("test", "123456");
        FragmentHolderActivity a = TestEnv.host(new ApplyNewRewardFragment());
        // Each row yields six visible texts. So 30 texts mean five rows: the first row is texts
        // 0–5 and the last is 24–29.
        List<String> t = TestEnv.texts(rows(a));
        // one row per game and day, the served order reversed
        assertEquals(Arrays.asList("天龙八部", "充值日期：", day(-4), "充值金额：", "500元", "申请返利"), t.subList(0, 6));
        assertEquals(Arrays.asList("龙城霸业", "充值日期：", day(-1), "充值金额：", "128元", "申请返利"), t.subList(24, 30));
        assertEquals(30, t.size());
        // The banner fills asynchronously, so its text is polled rather than read once.
        TestEnv.waitUntil(() -> TestEnv.texts(a.findViewById(R.id.ll_adview)).contains("恭喜 test** 获得龙城霸业返利 300 元宝"));
        assertEquals("返利申请", text(a, R.id.ic_actionbar_title));

        // Switching to the guide tab hides the application section.
        click(a, R.id.tab_rebate_guide);
        assertEquals(View.GONE, a.findViewById(R.id.ll_rebate_application).getVisibility());
        ViewGroup guide = a.findViewById(R.id.list_item);
        // The guide has five entries, each an ExpandableLayout.
        TestEnv.waitUntil(() -> guide.getChildCount() == 5);
        ExpandableLayout first = (ExpandableLayout) guide.getChildAt(0);
        ExpandableLayout second = (ExpandableLayout) guide.getChildAt(1);
        // entries marked 1 start open
        assertEquals("什么是充值返利？", TestEnv.texts(first).get(0));
        assertTrue(first.isOpened());
        assertEquals(Arrays.asList("如何申请返利？"), TestEnv.texts(second));
        // Opening the second entry closes the first, so only one entry is open at a time.
        click(second.getHeaderLayout());
        assertTrue(second.isOpened());
        assertFalse(first.isOpened());
    }

    @Test
    public void j12StaleTokenGoesToLoginAndBack() {
        // Keeps the user from the first login, logs in again, then restores that first user. The
        // app is left holding an older token than the latest login.
        UserInfoBean stale = TestEnv.login("test", "123456");
        TestEnv.login("test", "123456");
        UserInfoModel.getInstance().setUserInfo(stale);
        FragmentHolderActivity a = TestEnv.host(new ApplyNewRewardFragment());
        // The list answers the stale token by starting login for result with request code 1000.
        TestEnv.waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals(1000, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        // The intent is taken with peek before next consumes the started activity; receiveResult
        // later needs the same intent.
        Intent loginIntent = shadowOf(a).peekNextStartedActivityForResult().intent;
        FragmentHolderActivity login = next(a);
        assertTrue(login.getTopFragment() instanceof LoginFragment);
        set(login, R.id.et_username, "test");
        set(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        TestEnv.waitUntil(login::isFinishing);
        // A successful login finishes with result code 2000. Passing that to the list makes it
        // load the rows again.
        assertEquals(2000, shadowOf(login).getResultCode());
        shadowOf(a).receiveResult(loginIntent, 2000, null);
        assertEquals("天龙八部", TestEnv.texts(rows(a)).get(0));
    }

    @Test
    public void j13ApplyFormChecksSubmitAndResult() {
        TestEnv.login("cpsuser", "123456");
        FragmentHolderActivity list = TestEnv.host(new ApplyNewRewardFragment());
        // Tapping apply on the first row starts the form for result with request code 2111.
        click(rows(list).getChildAt(0).findViewById(R.id.ll_apply_reward));
        Intent applyIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(2111, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        FragmentHolderActivity form = next(list);
        // The form is prefilled from the row; amount and maximum are both 200.
        assertEquals(Arrays.asList("传奇盛世", "cpsuser", day(-2), "200", "200"),
                text(form, R.id.tv_game_name, R.id.tv_bt_account, R.id.iv_recharge_time, R.id.et_amount, R.id.tv_max_amount));

        // the checks in commit's order; an amount that does not parse is not taken
        String[][] steps = {{"et_amount", "", "请输入充值金额"}, {"et_amount", "200.5", "金额不可超过200元"}, {"et_amount", "abc", "请输入充值金额"},
                {"et_amount", "150", "请输入游戏区服"}, {"et_game_server", "1区", "请输入角色名"}, {"et_role_name", "某人", "写点备注吧"}};
        click(form, R.id.iv_closed);
        // Each step sets one field and commits, and the latest toast is checked. For example,
        // "200.5" fails the 200 maximum, while "abc" is treated as no amount at all.
        for (String[] s : steps) {
            set(form, form.getResources().getIdentifier(s[0], "id", form.getPackageName()), s[1]);
            click(form, R.id.btn_commit);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }

        // 选择区服: the earlier entries fill the fields
        click(form, R.id.tv_history);
        // The server-history dialog lists one earlier entry for this account.
        RecyclerView servers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> servers.getChildCount() == 1);
        click(servers.getChildAt(0));
        // Picking the entry fills server, role name and role id.
        assertEquals(Arrays.asList("盛世1区", "白龙", "50001"), text(form, R.id.et_game_server, R.id.et_role_name, R.id.et_rold_id));
        set(form, R.id.et_extents_info, "请尽快发放");
        click(form, R.id.btn_commit);
        // Waits for both the detail fragment and its apply time, since the time arrives with the
        // server answer after the fragment is shown.
        TestEnv.waitUntil(() -> form.getTopFragment() instanceof GameRewardDetailFragment
                && text(form, R.id.tv_apply_time).length() > 0);
        // After submitting, the form keeps the amount 150 and clears the other four fields.
        assertEquals(Arrays.asList("150", "", "", "", ""),
                text(form, R.id.et_amount, R.id.et_game_server, R.id.et_role_name, R.id.et_rold_id, R.id.et_extents_info));
        assertEquals(View.VISIBLE, form.findViewById(R.id.fl_apply_success).getVisibility());
        assertEquals("150", text(form, R.id.tv_pay_total));

        // 返回 ends the detail and the form with 2001; the list reloads without the applied day
        click(form, R.id.btn_back);
        TestEnv.waitUntil(form::isFinishing);
        assertEquals(2001, shadowOf(form).getResultCode());
        // The form's result 2001 goes back to the list under the same intent. For this account the
        // list then shows the no-data layout.
        shadowOf(list).receiveResult(applyIntent, 2001, null);
        TestEnv.waitUntil(() -> list.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j14RecordsDetailAndKefu() {
        TestEnv.login("test", "123456");
        FragmentHolderActivity list = TestEnv.host(new ApplyNewRewardFragment());
        click(list, R.id.tv_apply_record);
        FragmentHolderActivity records = next(list);
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        TestEnv.waitUntil(() -> rv.getChildCount() > 0);
        // The last row of the records list is the one that is checked.
        View row = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals(Arrays.asList("传奇盛世", day(-6), "+328", "详情"), TestEnv.texts(row));
        click(row.findViewById(R.id.tv_game_reward_detail));
        TestEnv.waitUntil(() -> text(records, R.id.tv_apply_time).length() > 0);
        assertEquals(Arrays.asList("传奇盛世", "test", "328", day(-6), "盛世2区", "烈火", "角色ID", "30003", day(-5) + " 10:00:00"),
                text(records, R.id.tv_activity_name, R.id.tv_account, R.id.tv_pay_total, R.id.tv_game_time, R.id.tv_server,
                        R.id.tv_role_name, R.id.tv_srt_role_id, R.id.tv_role_id, R.id.tv_apply_time));

        click(records, R.id.btn_contact_kefu);
        TestEnv.waitUntil(() -> records.getTopFragment() instanceof KefuCenterFragment);
        // The QQ button opens ConstantValue.QQLineUrl with ACTION_VIEW; no other activity is
        // involved.
        click(records, R.id.btn_kefu_qq);
        Intent qq = shadowOf(records).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals(ConstantValue.QQLineUrl, qq.getDataString());
    }

    /**
     * Looks up the view and taps it through TestEnv.click, which idles the main looper afterwards.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Sets the text without idling; the value is read when commit or submit is tapped.
     */
    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Collects the texts in the order of the ids, so one assertEquals can compare several fields.
     */
    private static List<String> text(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(text(a, id));
        }
        return out;
    }
}
