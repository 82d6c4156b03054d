package com.telrorex.health.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabWidget;

import com.app.msg.push.PushMessage;
import com.app.msg.push.client.PushClient;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.main.SplashActivity;
import com.telrorex.health.app.user.preference.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Job 24: the mine tab of a logged-in user; the pages a tapped push opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends BackendTestCase {
    private static final String PAGE = "https://app.vendor.example/h5/news/spring.html";
    private static PushClient push() {
        return PushClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The browse page the push opened shows its title and loads its address.
     */
    private static void showsThePushedPage(BaseBrowseActivity page) {
        assertTrue(Screens.texts(page).contains("春季养生讲座"));
        assertEquals(PAGE, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMineTabShowsTheLoggedInUser() throws Exception {
        TestBackend.signIn(server, "13500135001");
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        Screens.idle(100);
        assertTrue(Screens.texts(main).contains("我的\n13500135001\n"));
    }

    @Test
    public void aPushOfType00OpensTheApp() throws Exception {
        TestBackend.freshInstall();
        assertTrue(push().clickMessage(new PushMessage(2, "00", "", "")));
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? null : intent.getComponent().getClassName());
        }
        assertTrue(started.contains(SplashActivity.class.getName()));
    }

    @Test
    public void aPushOfType02StartsTheAppThenItsPage() throws Exception {
        TestBackend.freshInstall();
        UserPrefs.getInstance().markFirstAppDone();
        // the app is running: the main screen and the page over it
        assertTrue(push().clickMessage(new PushMessage(2, "02", "春季养生讲座", PAGE)));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        showsThePushedPage(Screens.<BaseBrowseActivity>open(page));

        // the app is not running: it starts, and its main screen opens the page
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        assertTrue(push().clickMessage(new PushMessage(2, "02", "春季养生讲座", PAGE)));
        assertTrue(Screens.next() instanceof SplashActivity);
        assertTrue(Screens.awaitNext() instanceof MainActivity);
        showsThePushedPage(Screens.<BaseBrowseActivity>expectNext());
    }
}
