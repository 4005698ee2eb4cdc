/*
 * Drives the app from the splash screen to the main screen as a first-time user would, saving a
 * screenshot and printing the visible texts at each stop. The guide pager is moved straight to its
 * last page so that the start button can appear. The intent started by the button is checked to
 * target MainActivity and is then used to build that activity. This means the main screen receives
 * whatever the splash put into the intent.
 */
package com.quavizo.btgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavizo.btgame.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn -q test -Pstart), not a test: Robolectric hosts the app as a first-run user against
 * the backend stand-in; each screen reached is saved under target/screens/ and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + TestEnv.HOST);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.mViewPager);
        show(splash, "1-guide");
        // Passing false skips the scroll animation. The following wait expects the start button to
        // exist once the last page is current.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        TestEnv.waitUntil(() -> splash.findViewById(R.id.btn_start) != null);
        show(splash, "2-guide-start");
        splash.findViewById(R.id.btn_start).performClick();
        TestEnv.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // More than ten texts under the decor view is taken as the sign that the main screen's
        // content has arrived. The sleep and the extra wait give late work a further chance before
        // the screenshot is taken.
        TestEnv.waitUntil(() -> TestEnv.texts(main.getWindow().getDecorView()).size() > 10);
        Thread.sleep(500);
        TestEnv.waitUntil(() -> true);
        show(main, "3-main");
    }

    /**
     * Prints the value returned by the screenshot helper beside the name, then every text found
     * under the window's decor view, joined by " | ".
     */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + TestEnv.screenshot(activity, name) + ")");
        System.out.println(String.join(" | ", TestEnv.texts(root)));
    }
}
