package com.telrorex.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;

/**
 * The start command (README, "Start"): `mvn -q test-compile exec:java`. Starts the backend stand-in on a
 * loopback port, then the manifest's launcher activity, follows every activity the app starts and prints each
 * screen. A first run (splash, guide, main tabs) is followed, in the same process, by a later run: the launcher
 * is started again once the guide has set the first-run flag. Not named *Test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(server);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("== backend stand-in at " + server.getBaseUrl());
        System.out.println("== first run");
        Activity last = follow(launcher());
        System.out.println("== later run (the launcher started again in this process; the first-run flag is set)");
        follow(launcher());
        System.out.println("== done; the last screen of the first run was " + last.getClass().getSimpleName());
    }

    /**
     * The manifest's launcher activity, started as Android starts it.
     */
    private static Activity launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Screens.open(intent);
    }

    /**
     * Prints the screen, lets it run until it starts another activity (or a few seconds pass), and follows
     * that one; on the guide, it pages to the last page and taps its start button, as the user would.
     * Answers the last screen.
     */
    private static Activity follow(Activity screen) throws Exception {
        while (true) {
            boolean started = settle();
            print(screen);
            if (!started) {
                ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_guide);
                if (guide == null) {
                    return screen;
                }
                System.out.println("-- (the user pages to the guide's last page and taps its start button)");
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                Screens.idle(700);
                View start = guide.findViewById(R.id.tv_start_app);
                for (int i = 0; i < guide.getChildCount(); i++) {
                    View button = guide.getChildAt(i).findViewById(R.id.tv_start_app);
                    if (button.getVisibility() == View.VISIBLE) {
                        start = button;
                    }
                }
                start.performClick();
            }
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                return screen;
            }
            if (intent.getComponent() == null) {
                System.out.println("-- (the app asks Android for " + intent.getAction() + ")");
                continue;
            }
            screen = Screens.open(intent);
        }
    }

    /**
     * Runs the main looper for up to four seconds of real time (requests answer on IO threads), stopping early
     * once the screen has started another activity; answers whether it did.
     */
    private static boolean settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 80; i++) {
            Screens.idle(100);
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void print(Activity screen) {
        System.out.println("-- screen " + screen.getClass().getName());
        System.out.print(Screens.tree(screen));
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon: exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
