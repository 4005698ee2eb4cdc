/*
 * Robolectric tests of how real screens react to a rejected login token, to a server that cannot
 * be reached and to the choice among several hosts. Each test sets the static URLConfig fields to
 * DEAD, a loopback address where no server is expected, or to LIVE, the test server's API address,
 * and then watches the screens.
 */
package com.quavizo.btgame;

import android.view.View;

import com.google.gson.Gson;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.model.bean.UserInfoBean;
import com.quavizo.btgame.net.URLConfig;
import com.quavizo.btgame.ui.activity.FragmentHolderActivity;
import com.quavizo.btgame.ui.activity.SplashActivity;
import com.quavizo.btgame.ui.fragment.GameDetailFragment;
import com.quavizo.btgame.ui.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: nologin, transport errors and host polling, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestEnv {
    private static final String DEAD = "http://127.0.0.1:1";
    private static final String LIVE = TestEnv.HOST + URLConfig.HTTP_API;

    @Test
    public void wrongTokenOpensLogin() {
        // Stores a user whose token the server is expected to reject; opening the rebate tab must
        // then start LoginFragment for a result with request code 1000.
        UserInfoModel.getInstance().setUserInfo(new Gson().fromJson("{\"username\":\"test\",\"token\":\"bad\"}", UserInfoBean.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rebate).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Uses peek so that waiting leaves the intent in place for the get call below.
        TestEnv.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(1000, login.requestCode);
        assertEquals(LoginFragment.class.getName(), login.intent.getStringExtra("fragment_class"));
    }

    @Test
    public void deadServerShowsErrorPageAndRetryLoads() {
        // With the API pointed at DEAD, the detail screen shows its error page in place of its
        // content. Pointing it back at LIVE before clicking that page must reload game 117 and
        // hide the error page.
        URLConfig.HTTP_URL = DEAD + URLConfig.HTTP_API;
        FragmentHolderActivity activity = TestEnv.host(GameDetailFragment.newInstance("117"));
        View error = activity.findViewById(R.id.fl_error_page);
        TestEnv.waitUntil(error::isShown);
        assertFalse(activity.findViewById(R.id.fl_correct_page).isShown());
        URLConfig.HTTP_URL = LIVE;
        error.performClick();
        TestEnv.waitUntil(() -> TestEnv.texts(activity.getWindow().getDecorView()).contains("天龙八部"));
        assertFalse(error.isShown());
    }

    @Test
    public void pollingPicksFirstLiveHost() {
        // DEAD comes first in the host list and is also the starting URL, so HTTP_URL can only
        // become LIVE if the splash screen's polling moves on to the second host.
        URLConfig.HTTP_URLS = new String[]{DEAD, TestEnv.HOST};
        URLConfig.HTTP_URL = DEAD + URLConfig.HTTP_API;
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestEnv.waitUntil(() -> LIVE.equals(URLConfig.HTTP_URL));
    }
}
