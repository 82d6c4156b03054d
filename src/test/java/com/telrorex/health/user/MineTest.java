/*
 * Checks, under Robolectric against a test backend, the user tab after login and where tapping a
 * push message leads. Each test begins with TestBackend.freshInstall(). The first test logs in
 * through the tab, changes the profile on the fake server, clicks the tab again to show it, then
 * clicks each row and pops the intent it started. The push tests call PushClient.clickMessage and
 * read the started screens, either from the shadow application's queue of started intents or
 * through the Screens helpers. A shared check confirms that the opened browse page shows the
 * pushed title and loaded PAGE.
 */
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabWidget;

import com.app.msg.push.PushMessage;
import com.app.msg.push.client.PushClient;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.fuxing.order.list.FXOrderListActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.main.SplashActivity;
import com.telrorex.health.app.order.report.ReportActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.user.card.MyCardListActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.app.user.help.QuestionAndHelpActivity;
import com.telrorex.health.app.user.info.SelfInfoActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.user.preference.UserPrefs;
import com.telrorex.health.app.user.setting.SettingsActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The mine tab of a logged-in user and the screens it opens; the pages a tapped push opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends BackendTestCase {
    /**
     * Address sent in the type 02 pushes; showsThePushedPage compares the web view's last loaded
     * URL with this same constant.
     */
    private static final String PAGE = "https://app.vendor.example/h5/news/spring.html";
    /**
     * Looked up on every call, bound to the Robolectric application.
     */
    private static PushClient push() {
        return PushClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The browse page the push opened shows its title and loads its address.
     */
    private static void showsThePushedPage(BaseBrowseActivity page) {
        // The title must be the one passed in the PushMessage, found among the texts Screens.texts
        // collects from the page.
        assertTrue(Screens.texts(page).contains("春季养生讲座"));
        // The web view is searched for under the decor view rather than fetched by an id.
        assertEquals(PAGE, shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView it meets, or null when the tree
     * holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // For a leaf that is not a WebView, the instanceof test in the loop condition fails at
        // once, so the loop never casts it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMineTabShowsTheUserAndOpensTheirScreens() throws Exception {
        TestBackend.freshInstall();
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab index 2 is the tab under test; clicking it while logged out starts LoginActivity,
        // which expectNext takes.
        View mine = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2);
        mine.performClick();
        TestBackend.logInOn(Screens.<LoginActivity>expectNext(), server, "13500135001");
        // The profile is changed in the fake server's session store for the logged-in user id, so
        // the app sees it only after it fetches again.
        JsonObject profile = server.getStore().sessions().profile(UserInfoManager.getInstance().getUserId());
        profile.addProperty("name", "张秀英");
        profile.addProperty("sex", "02");
        // The second click makes the tab fetch the changed profile; awaitText waits for the name
        // and phone lines joined with newlines.
        mine.performClick();
        TestBackend.awaitText(main, "我的\n张秀英\n13500135001\n");

        main.findViewById(R.id.ll_user_info).performClick();
        SelfInfoActivity info = Screens.expectNext();
        assertEquals("张秀英", ((EditText) info.findViewById(R.id.edit_name)).getText().toString());
        // The "02" sex value set on the server must come out as the female radio button.
        assertTrue(((RadioButton) info.findViewById(R.id.rb_female)).isChecked());
        // Each row pairs a view id with the activity class its click must start; the rows are
        // clicked in this order.
        Object[][] rows = {{R.id.rl_my_settings, SettingsActivity.class}, {R.id.rl_my_help, QuestionAndHelpActivity.class},
                {R.id.rl_my_card, MyCardListActivity.class}, {R.id.rl_my_ticket, TicketActivity.class},
                {R.id.rl_my_report, ReportActivity.class}, {R.id.rl_my_fx_order, FXOrderListActivity.class},
                {R.id.rl_my_chat, ChatEntranceActivity.class}};
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity pops the intent, so each pass sees only the start caused by
            // its own click.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPushOfType00OpensTheApp() throws Exception {
        TestBackend.freshInstall();
        // A type "00" message with an empty title and address; clickMessage must report it
        // handled.
        assertTrue(push().clickMessage(new PushMessage(2, "00", "", "")));
        List<String> started = new ArrayList<>();
        // Drains every started intent; one without a component is recorded as null, so the
        // contains check still works.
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
        // While the app counts as running, the page intent is queued before the main screen's, so
        // the order of the two pops matters.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Screens.open launches the captured intent, so the page's own views can be checked.
        showsThePushedPage(Screens.<BaseBrowseActivity>open(page));

        // the app is not running: it starts, and its main screen opens the page
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the push client see the app as not running, so it starts
        // SplashActivity instead.
        shadowOf(activities).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        assertTrue(push().clickMessage(new PushMessage(2, "02", "春季养生讲座", PAGE)));
        assertTrue(Screens.next() instanceof SplashActivity);
        // awaitNext waits for the splash to hand over to the main screen, which then opens the
        // page.
        assertTrue(Screens.awaitNext() instanceof MainActivity);
        showsThePushedPage(Screens.<BaseBrowseActivity>expectNext());
    }

    @Test
    public void aPushTappedWhileTheMainScreenIsKeptOpensItsPage() throws Exception {
        TestBackend.freshInstall();
        UserPrefs.getInstance().markFirstAppDone();
        // setup takes the screen through create, start and resume; the starts it made are cleared
        // so later pops see only the push's.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // the task kept the main screen, the push finds no running process: the app starts again
        ActivityManager activities = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activities).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        assertTrue(push().clickMessage(new PushMessage(2, "02", "春季养生讲座", PAGE)));
        assertTrue(Screens.next() instanceof SplashActivity);
        // Idles 50 ms per poll until the splash has queued its next start.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Screens.idle(50);
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // the main screen is singleTask: Android pauses the kept one, gives it the splash's intent and resumes it
        running.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        showsThePushedPage(Screens.<BaseBrowseActivity>expectNext());
    }
}
