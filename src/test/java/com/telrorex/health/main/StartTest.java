/*
 * Tests the app's start-up path through SplashActivity, GuideActivity and MainActivity as the
 * launcher intent starts them. Every test starts logged out with the main screen's permissions
 * allowed. The later-run tests mark the first run done and shape the splash answer with
 * splash(needShow, duration), which edits the store's splash.json. Timing is checked by idling the
 * looper for set milliseconds, then reading the skip label or asking Screens which activity
 * started next. The last tests cover a relaunch reaching a running main screen and the first back
 * press.
 */
package com.telrorex.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.main.GuideActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.main.SplashActivity;
import com.telrorex.health.app.user.preference.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The start, from the manifest's launcher activity: splash, guide on the first run, the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestCase {
    /**
     * Logged out (PreferenceHelper keeps an earlier test's session in a static); the user allowed the
     * permissions the main screen asks for on an earlier run.
     */
    @Before
    public void loggedOutPermissionsAllowed() throws Exception {
        TestBackend.freshInstall();
        Screens.allowMainPermissions();
    }

    /**
     * Opens the manifest's launcher activity, as Android starts the app.
     */
    static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves whatever the manifest declares as its launcher, so
        // the test never names the first screen itself.
        return Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static JsonObject splash(String needShow, String duration) {
        // splash.json is edited in place and returned, so a caller can add fields such as a jump
        // URL; jumpUrl is blanked so only a test that sets it gets one.
        JsonObject splash = server.getStore().load("splash.json").getAsJsonObject();
        splash.addProperty("needShow", needShow);
        splash.addProperty("duration", duration);
        splash.addProperty("jumpUrl", "");
        return splash;
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainTabsWithCategories() throws Exception {
        assertTrue(launch() instanceof SplashActivity);
        // On a first run the splash hands over to the guide.
        GuideActivity guide = Screens.expectNext();

        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // The guide has three pages; jumping straight to index 2 without smooth scrolling, then
        // idling 700 ms, lets the last page settle.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2, false);
        Screens.idle(700);
        View start = null;
        // The ViewPager also keeps neighbouring pages as children, so the loop picks the start
        // button that is visible, expected on the last page; if none were visible, start would
        // stay null.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.tv_start_app);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        final MainActivity main = Screens.expectNext();
        // Finishing the guide must clear the first-run flag in UserPrefs.
        assertFalse(UserPrefs.getInstance().isFirstApp());

        // Categories arrive from the backend after the main screen opens, so the test waits for
        // one before reading the texts.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(main).contains("术后护理");
            }
        });
        String texts = Screens.texts(main);
        // The newline-joined tab labels check both the three tabs and their order.
        assertTrue(texts, texts.contains("首页\n订单\n我的"));
    }

    @Test
    public void laterRunShowsTheAdWithItsCountdownThenTheMainScreen() throws Exception {
        // markFirstAppDone skips the guide; splash("01", "3") asks for a three-second ad.
        UserPrefs.getInstance().markFirstAppDone();
        splash("01", "3");
        final Activity start = launch();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.findViewById(R.id.rl_second_splash).getVisibility() == View.VISIBLE;
            }
        });
        // The label starts at 3, reads 1 after 2100 ms, and no screen has started by then.
        assertEquals("跳过 3\n", Screens.texts(start));
        Screens.idle(2100);
        assertEquals("跳过 1\n", Screens.texts(start));
        assertNull(Screens.next());

        // One more second brings the total to 3100 ms, past the three-second countdown, so the
        // main screen starts.
        Screens.idle(1000);
        assertTrue(Screens.expectNext() instanceof MainActivity);
    }

    @Test
    public void skippingTheAdOpensTheMainScreenOnce() throws Exception {
        UserPrefs.getInstance().markFirstAppDone();
        splash("01", "3");
        Application app = RuntimeEnvironment.getApplication();
        // A controller is used instead of launch so the splash can be paused, stopped and
        // destroyed after the skip.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.get().findViewById(R.id.rl_second_splash).getVisibility() == View.VISIBLE;
            }
        });
        start.get().findViewById(R.id.tv_jump).performClick();
        assertTrue(Screens.expectNext() instanceof MainActivity);
        // With the splash destroyed, a null next() shows that the skip started the main screen
        // once and the countdown did not start it again.
        start.pause().stop().destroy();
        assertNull(Screens.next());
    }

    @Test
    public void splashBranches() throws Exception {
        UserPrefs.getInstance().markFirstAppDone();
        // 00: no ad, straight on
        splash("00", "3");
        launch();
        assertTrue(Screens.awaitNext() instanceof MainActivity);

        // an empty duration counts two seconds
        splash("01", "");
        launch();
        Screens.idle(1000);
        assertTrue(Screens.awaitNext() instanceof MainActivity);

        // a tap on the ad opens its page and stops the countdown
        splash("01", "3").addProperty("jumpUrl", server.getBaseUrl() + "h5/spring.html");
        final Activity start = launch();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.findViewById(R.id.rl_second_splash).getVisibility() == View.VISIBLE;
            }
        });
        // The ad image opens a browse screen with the jump URL; idling 4000 ms, longer than the
        // three-second countdown, then must start nothing more.
        start.findViewById(R.id.iv_second_icon).performClick();
        BaseBrowseActivity page = Screens.expectNext();
        assertEquals(server.getBaseUrl() + "h5/spring.html", page.getIntent().getStringExtra("browseUrl"));
        Screens.idle(4000);
        assertNull(Screens.next());
    }

    @Test
    public void theSplashStartedAgainBringsBackTheRunningMainScreen() throws Exception {
        TestBackend.signIn(server, "13700137001");
        UserPrefs.getInstance().markFirstAppDone();
        splash("00", "3");
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        TabHost tabs = running.get().findViewById(R.id.tab_host);
        // Tab 1 is selected so that the reset to tab 0 after the new intent can be seen.
        tabs.setCurrentTab(1);
        // a push opens the splash, which starts the main screen again
        launch();
        final Application app = RuntimeEnvironment.getApplication();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each try idles 50 ms until the splash has queued a start on the application.
                Screens.idle(50);
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent again = shadowOf(app).getNextStartedActivity();
        // Robolectric keeps no task: as Android does with a singleTask activity, the running one gets the intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // newIntent hands the intent to the running controller, as Android routes it to the
        // existing singleTask instance, and the main screen answers by going back to tab 0.
        running.newIntent(again);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void backOnceOnTheMainScreenAsksForASecondPress() {
        MainActivity main = Screens.open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A single back press, followed by 100 ms of idle time, must only show the press-again
        // toast and leave the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.idle(100);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
