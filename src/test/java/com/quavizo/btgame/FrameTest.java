/*
 * Checks the main screen's frame under Robolectric. The tests cover tab switching, the gameid
 * extra passed from the splash, the login form and the preferences it writes, the login gate while
 * logged out, and the back stack over tabs. The shown helper picks the visible fragment from
 * MainActivity's fragment manager. assertOpensLogin reads and consumes the next started intent, so
 * each check uses up one started activity.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.GameDetailActivity;
import com.quavizo.btgame.ui.fragment.ApplyNewRewardFragment;
import com.quavizo.btgame.ui.fragment.GameCenterFragment;
import com.quavizo.btgame.ui.fragment.HomeFragment;
import com.quavizo.btgame.ui.fragment.LoginFragment;
import com.quavizo.btgame.ui.fragment.MineFragment;
import com.quavizo.btgame.ui.fragment.SearchFragment;
import com.quavizo.btgame.ui.fragment.ServerInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: main tabs, login, the login gate, back over a tab. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest extends TestEnv {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first visible fragment, or null when none is visible; in that case a following
     * getClass or getView call throws.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().orElse(null);
    }

    private static void assertOpensLogin(Activity from) {
        // Consumes the intent, so any later call sees the next start instead.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), i.getStringExtra("fragment_class"));
    }

    @Test
    public void j3TabsAndMineClick() {
        MainActivity main = main();
        assertTrue(shown(main) instanceof HomeFragment);
        // tabs and screens are read in parallel: a click on tabs[i] must show screens[i] and
        // select that tab. The loop ends on the home tab, which leaves isOnHomeTabFragment true.
        int[] tabs = {R.id.tab_game, R.id.tab_server, R.id.tab_rebate, R.id.tab_mine, R.id.tab_home};
        Class<?>[] screens = {GameCenterFragment.class, ServerInfoFragment.class, ApplyNewRewardFragment.class,
                MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertEquals(screens[i], shown(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        assertTrue(main.isOnHomeTabFragment());
        // This picture acts as a shortcut to the mine tab, which also moves the screen off the
        // home tab.
        click(main.findViewById(R.id.profile_image_no_cps));
        assertTrue(shown(main) instanceof MineFragment);
        assertTrue(main.findViewById(R.id.tab_mine).isSelected());
        assertFalse(main.isOnHomeTabFragment());
    }

    @Test
    public void splashGameidOpensDetailOverTabs() {
        // Given a gameid extra at launch, the main screen must start the game detail while keeping
        // the home fragment beneath it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("gameid", "117")).setup().get();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("117", i.getStringExtra("gameid"));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void j15LoginThenMineShowsUser() {
        FragmentHolderActivity login = TestEnv.host(new LoginFragment());
        EditText name = login.findViewById(R.id.et_username), pass = login.findViewById(R.id.et_password);
        // The checks run in order: empty name, then empty password, then a wrong password. The
        // wrong password is answered asynchronously and must leave the screen open.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        name.setText("test");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pass.setText("wrong");
        click(login.findViewById(R.id.btn_login));
        TestEnv.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        pass.setText("123456");
        click(login.findViewById(R.id.btn_login));
        TestEnv.waitUntil(login::isFinishing);
        // A successful login ends with result 2000 and stores the name, auth and token in
        // BTGame_GeneralSettings; the stored token must equal the one held by UserInfoModel.
        assertEquals(2000, shadowOf(login).getResultCode());
        SharedPreferences sp = login.getSharedPreferences("BTGame_GeneralSettings", 0);
        assertEquals("test", sp.getString("lastUserName", null));
        assertEquals("authtest", sp.getString("lastAuth", null));
        assertEquals(UserInfoModel.getInstance().getUserInfo().getToken(), sp.getString("lastToken", null));
        // A MainActivity built after the login must show the user name on the mine tab and hide
        // its login button.
        MainActivity main = main();
        click(main.findViewById(R.id.tab_mine));
        assertTrue(TestEnv.texts(shown(main).getView()).contains("test"));
        assertFalse(main.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void gateAndMineOpenLoginWhileLoggedOut() {
        MainActivity main = main();
        click(main.findViewById(R.id.tab_game));
        // While logged out the download manager button is gated: it opens login, and the game tab
        // stays shown.
        click(shown(main).getView().findViewById(R.id.iv_download_manager));
        assertOpensLogin(main);
        assertTrue(shown(main) instanceof GameCenterFragment);
        click(main.findViewById(R.id.tab_mine));
        assertTrue(TestEnv.texts(shown(main).getView()).contains("未登录"));
        click(shown(main).getView().findViewById(R.id.btn_login));
        assertOpensLogin(main);
    }

    @Test
    public void backPopsPageStartedOverTab() {
        MainActivity main = main();
        click(main.findViewById(R.id.tab_game));
        // Search opens as a page over the game tab; back must pop it and leave that tab selected.
        click(shown(main).getView().findViewById(R.id.ll_search));
        assertTrue(main.getTopFragment() instanceof SearchFragment);
        main.onBackPressed();
        assertTrue(main.getTopFragment() instanceof GameCenterFragment);
        assertTrue(main.findViewById(R.id.tab_game).isSelected());
        // Search is left open on the game tab while switching to the server tab and back. One back
        // press then lands on home, not on search, after idling the looper so that pending
        // fragment changes are applied. A further back press from home finishes the activity.
        click(shown(main).getView().findViewById(R.id.ll_search));
        click(main.findViewById(R.id.tab_server));
        assertTrue(main.getTopFragment() instanceof ServerInfoFragment);
        click(main.findViewById(R.id.tab_game));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getTopFragment() instanceof HomeFragment);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
