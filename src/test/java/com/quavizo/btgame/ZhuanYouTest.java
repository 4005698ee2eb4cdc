/*
 * Walks the transfer flow from MainActivity after logging in. It opens the rules page in a
 * WebView, then the form, where each empty required field is rejected in turn, then a submission.
 * The entry stored by that submission is then offered as a row on the next form. The local click
 * idles the main looper once after the tap, so toasts and fragment changes can be checked right
 * away.
 */
package com.quavizo.btgame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.fragment.ZhuanYouApplyFragment;
import com.quavizo.btgame.ui.fragment.ZhuanYouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: 我要转游 rules page and application form (J23).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZhuanYouTest extends TestEnv {

    @Test
    public void j23RulesFormSubmitAndEarlierEntries() {
        // The logged-in account decides which earlier entries the form lists, and it starts with
        // none.
        TestEnv.login("demo", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry view appears only after MainActivity has loaded its content, so the test polls
        // until findViewById finds it.
        TestEnv.waitUntil(() -> main.findViewById(R.id.ll_apply_zhuan_you) != null);
        main.findViewById(R.id.ll_apply_zhuan_you).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FragmentHolderActivity a = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        assertTrue(a.getTopFragment() instanceof ZhuanYouFragment);
        // The rules page loads HOST plus "/h5/zhuanyou" into the WebView.
        assertEquals(TestEnv.HOST + "/h5/zhuanyou", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());

        a.findViewById(R.id.btn_apply).performClick();
        TestEnv.waitUntil(() -> a.getTopFragment() instanceof ZhuanYouApplyFragment);
        // each empty required field toasts, in the form's order
        String[][] steps = {{"et_game_name", "传奇盛世", "请输入区服"}, {"et_server_name", "盛世9区", "请输入角色名"}};
        // With every field empty, the first check to fail is the game name.
        click(a, R.id.btn_submit);
        assertEquals("请输入要转出的游戏", ShadowToast.getTextOfLatestToast());
        for (String[] s : steps) {
            set(a, a.getResources().getIdentifier(s[0], "id", a.getPackageName()), s[1]);
            click(a, R.id.btn_submit);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // With no earlier entries, the accounts section stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_accounts).getVisibility());
        set(a, R.id.et_role_name, "小龙");
        set(a, R.id.et_role_id, "90001");
        click(a, R.id.btn_submit);
        // A successful submit returns to the rules fragment and shows the success toast.
        TestEnv.waitUntil(() -> a.getTopFragment() instanceof ZhuanYouFragment);
        assertEquals("提交成功，请等待客服处理", ShadowToast.getTextOfLatestToast());

        // the stored entry is a row next time; a tap fills the server and role fields
        a.findViewById(R.id.btn_apply).performClick();
        // The form is opened again and must now list exactly one stored entry.
        TestEnv.waitUntil(() -> a.getTopFragment() instanceof ZhuanYouApplyFragment
                && ((RecyclerView) a.findViewById(R.id.rv_accounts)).getChildCount() == 1);
        View row = ((RecyclerView) a.findViewById(R.id.rv_accounts)).getChildAt(0);
        // The row joins server, role name and role id with "、".
        assertEquals("盛世9区、小龙、90001", ((TextView) row).getText().toString());
        row.performClick();
        // The row fills server, role name and role id but not the game name, which stays empty.
        assertEquals(Arrays.asList("", "盛世9区", "小龙", "90001"), Arrays.asList(text(a, R.id.et_game_name),
                text(a, R.id.et_server_name), text(a, R.id.et_role_name), text(a, R.id.et_role_id)));
    }

    /**
     * waitUntil with a condition that is always true idles the main looper once and then returns.
     */
    private static void click(FragmentHolderActivity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.waitUntil(() -> true);
    }

    /**
     * Sets the text without idling; the value is read when submit is tapped.
     */
    private static void set(FragmentHolderActivity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
