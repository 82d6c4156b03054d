package com.telrorex.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendTestCase;
import backend.Screens;

/**
 * The start command (README, "Start"): `mvn -q test-compile exec:java`. Starts the backend stand-in on a
 * loopback port, then the manifest's launcher activity, follows every activity the app starts and prints each
 * screen. A first run (splash, guide, main tabs) is followed, in the same process, by a later run: the launcher
 * is started again once the guide has set the first-run flag. Not named *Test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class LaunchApp extends BackendTestCase {
    @Test
    public void launch() throws Exception {
        System.out.println("== backend stand-in at " + server.getBaseUrl());
        // A position given on the command line wins. Otherwise the device is placed in Shanghai.
        if (System.getProperty("amap.location.lat") == null) {
            place("31.2304", "121.4737", "上海市", "310100");
        }
        System.out.println("== the device is at " + System.getProperty("amap.location.city")
                + " (the location stand-in's settings amap.location.*)");
        System.out.println("== first run");
        // The first run ends on the main tabs after the guide has set the first-run flag.
        follow(launcher());
        System.out.println("== later run (the launcher started again in this process; the first-run flag is set)");
        // The same process and preferences are used, so the launcher now takes the later-run path.
        follow(launcher());
        System.out.println("== done");
    }

    /**
     * Sets the device's position for the location stand-in.
     */
    private static void place(String lat, String lng, String city, String cityCode) {
        System.setProperty("amap.location.lat", lat);
        System.setProperty("amap.location.lng", lng);
        System.setProperty("amap.location.city", city);
        System.setProperty("amap.location.citycode", cityCode);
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
     * Lets the screen run, printing it once it is still and again whenever what it shows changes, until it
     * starts another activity (or a few seconds pass), and follows that one. On the guide it pages to the last
     * page and taps its start button; asked for permissions, it allows them; as the user would.
     */
    private static void follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("-- screen " + screen.getClass().getName());
        String shown = null;
        String seen = "";
        int still = 0;
        // Each step gives 100 ms of looper time and 50 ms of wall time. 80 steps is about 8 s of
        // looper time per screen, and a new screen resets the count.
        for (int step = 0; step < 80; step++) {
            Screens.idle(100);
            String now = Screens.texts(screen);
            // still counts steps in a row that showed the same texts. 5 means half a second of
            // looper time without change.
            still = now.equals(seen) ? still + 1 : 0;
            seen = now;
            Intent intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component is a request to Android, such as a permission request,
            // and not one of the app's activities.
            boolean leaving = intent != null && intent.getComponent() != null;
            // A screen is printed once it has settled, or just before it is left, and only when it
            // differs from the last print. The first print is the whole tree; later prints are the
            // texts only.
            if ((still == 5 || leaving) && !now.equals(shown)) {
                System.out.print(shown == null ? Screens.tree(screen) : "-- (it now shows)\n" + now);
                shown = now;
            }
            if (intent != null && intent.getComponent() == null) {
                allow(screen, intent);
            } else if (leaving) {
                Activity next = Screens.open(intent);
                System.out.println("-- screen " + next.getClass().getName());
                screen = next;
                shown = null;
                // The new screen gets the full step budget.
                step = 0;
            } else if (still == 10 && screen.findViewById(R.id.vp_guide) != null) {
                startFromGuide((ViewPager) screen.findViewById(R.id.vp_guide));
            }
            Thread.sleep(50);
        }
    }

    /**
     * The user pages to the guide's last page and taps its start button.
     */
    private static void startFromGuide(ViewPager guide) {
        System.out.println("-- (the user pages to the guide's last page and taps its start button)");
        // false skips the smooth scroll. The 700 ms idle then lets the pager lay out the last
        // page.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        Screens.idle(700);
        // Several pages can be children at once, each with its own button, and only the visible
        // button is tapped.
        for (int i = 0; i < guide.getChildCount(); i++) {
            View button = guide.getChildAt(i).findViewById(R.id.tv_start_app);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
    }

    /**
     * Android's answer to a request of the app: asked for permissions, the user allows them all.
     */
    private static void allow(Activity screen, Intent intent) {
        // Only a permission request leaves a record here. Any other request is printed and left
        // unanswered.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            System.out.println("-- (the app asks Android for " + intent.getAction() + ")");
            return;
        }
        System.out.println("-- (the app asks for permissions; the user allows them)");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // This calls the screen's result callback, as Android would once the user has answered.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    public static void main(String[] args) {
        // runClasses goes through RobolectricTestRunner, so the app gets its Android environment
        // even when started from main.
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon: exit explicitly.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
