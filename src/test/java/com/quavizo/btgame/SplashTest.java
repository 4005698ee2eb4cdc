/*
 * Drives SplashActivity and GuideActivity with the main looper's clock advanced by hand. It covers
 * the first-run pages, the cached splash with its countdown while offline, auto-login from saved
 * credentials, and a login answer that arrives late. Each test first writes the same shared
 * preferences file the app reads, such as isGudie, lastUserName and lastAuth. That sets which path
 * the splash takes before the activity is built.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quavizo.btgame.cache.CacheManager;
import com.quavizo.btgame.model.UserInfoModel;
import com.quavizo.btgame.net.URLConfig;
import com.quavizo.btgame.ui.activity.GuideActivity;
import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: first run, returning user, CPS guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends TestEnv {
    /**
     * A cached splash answer with no picture and gameid 101. The served splash later replaces it
     * with "117".
     */
    private static final String CACHED = "{\"state\":\"ok\",\"data\":{\"pic\":\"\",\"gameid\":\"101\"}}";
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BTGame_GeneralSettings", 0);
    }

    /**
     * idleFor advances the looper's clock and runs every task that falls due, so countdowns and
     * page timers move without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Takes the next started intent and checks its target class; this fails with
     * NullPointerException if nothing was started.
     */
    private static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void j1FirstRunPagesThenStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        // On first run the pager has four pages. After 5 s it is on page 1, and after 25 s in all
        // it rests on page 3 with no activity started.
        assertEquals(4, pager.getAdapter().getCount());
        idle(5);
        assertEquals(1, pager.getCurrentItem());
        idle(20);
        assertEquals(3, pager.getCurrentItem());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.findViewById(R.id.btn_start).performClick();
        // idle(0) runs the tasks the click posted, so the start of MainActivity and the isGudie
        // write happen before the checks.
        idle(0);
        next(splash, MainActivity.class);
        assertTrue(prefs.getBoolean("isGudie", false));
    }

    @Test
    public void j2CachedSplashCountsDownOffline() {
        prefs.edit().putBoolean("isGudie", true).commit();
        CacheManager.getInstance().cacheJsonData("splashCache", CACHED);
        // Port 1 on the local host refuses connections, so every request fails and only the cached
        // splash is shown.
        URLConfig.HTTP_URLS = new String[]{"http://127.0.0.1:1"};
        URLConfig.HTTP_URL = URLConfig.HTTP_URLS[0] + URLConfig.HTTP_API;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertTrue(skip.isShown());
        assertEquals("跳过 4s", skip.getText().toString());
        // Advances one second at a time, at most six times, stopping as soon as an activity
        // starts. The label counts from "跳过 4s" down to "跳过 0s".
        for (int i = 0; i < 6 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            idle(1);
        }
        assertEquals("跳过 0s", skip.getText().toString());
        // When the countdown ends, MainActivity gets no gameid, even though the cached splash has
        // 101.
        assertNull(next(splash, MainActivity.class).getStringExtra("gameid"));
    }

    @Test
    public void j2AutoLoginAndServedSplashTap() {
        prefs.edit().putBoolean("isGudie", true).putString("lastUserName", "test").putString("lastAuth", "authtest").commit();
        CacheManager.getInstance().cacheJsonData("splashCache", CACHED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for three results: login done, RollData cached, and the splash cache replaced by
        // the served one containing "117".
        TestEnv.waitUntil(() -> UserInfoModel.getInstance().isLogined() && CacheManager.getInstance().getCacheJsonData("RollData") != null
                && CacheManager.getInstance().getCacheJsonData("splashCache").contains("\"117\""));
        assertEquals(UserInfoModel.getInstance().getUserInfo().getToken(), prefs.getString("lastToken", null));
        // A tap on the splash image opens MainActivity with the served gameid.
        splash.findViewById(R.id.img_welcome).performClick();
        assertEquals("117", next(splash, MainActivity.class).getStringExtra("gameid"));
    }

    /** Rule: an auto-login answer that comes after the countdown has left starts no second main screen. */
    @Test
    public void j2LateLoginAnswerOpensNoSecondMain() throws Exception {
        prefs.edit().putBoolean("isGudie", true).putString("lastUserName", "test").putString("lastAuth", "authtest").commit();
        // Every request whose body contains "auth=" blocks until hold is released; all others pass
        // through to the backend.
        proxy(b -> {
            if (b.contains("auth=")) {
                hold.acquireUninterruptibly();
            }
            return b;
        });
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // After 5 s the countdown has already opened MainActivity while the login is still held.
        idle(5);
        next(c.get(), MainActivity.class);
        c.pause();
        // Releasing the permit lets the login answer arrive after the splash has paused.
        hold.release();
        TestEnv.waitUntil(() -> UserInfoModel.getInstance().isLogined());
        // Extra time lets any remaining countdown task run. None of them may start a second
        // MainActivity.
        idle(6);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    @Test
    public void j5CpsGuideGotItAndNoMoreTips() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // "Got it" without the checkbox finishes the guide but leaves isGudieCps2 false.
        guide.findViewById(R.id.view_got_it).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(prefs.getBoolean("isGudieCps2", false));

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A full back key press, down then up, does not close the guide.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isFinishing());
        // With the checkbox ticked, "got it" finishes and stores isGudieCps2 as true.
        guide.findViewById(R.id.cb_no_more_tips).performClick();
        guide.findViewById(R.id.view_got_it).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(prefs.getBoolean("isGudieCps2", false));
    }
}
