package com.telrorex.health.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabWidget;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrorex.health.app.broadcast.WxRegisterAppReceiver;
import com.telrorex.health.app.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * API error toasts, analytics events, WeChat registration.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends BackendTestCase {
    @Test
    public void anErrorCodeShowsTheMessageTheBackendGives() throws Exception {
        JsonObject versions = server.getStore().load("versions.json").getAsJsonObject();
        JsonElement android = versions.remove("01");
        try {
            // Only opening MainActivity is done here; the test expects that to lead to a version
            // check whose refusal appears as the toast.
            Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            Screens.awaitToast("不支持的客户端类型：01");
        } finally {
            versions.add("01", android);
        }
    }

    @Test
    public void screensAndTapsReachAnalytics() throws Exception {
        // Resets the statics an earlier test's app left behind, so the tab tap below is not
        // ignored.
        TestBackend.freshInstall();
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();

        // The tap on the third tab (index 2) is expected to have recorded this event last.
        List<String> events = MobclickAgent.getEvents();
        assertEquals("login_from_tab_mine", events.get(events.size() - 1));
        // The last page view is named by the activity's full class name.
        List<String> pages = MobclickAgent.getPageViews();
        assertEquals(MainActivity.class.getName(), pages.get(pages.size() - 1));
    }

    @Test
    public void weChatsRefreshAsksTheAppToRegisterAgain() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Fails early if no receiver is registered for the refresh action, before the broadcast is
        // sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        Screens.idle(100);
        // Only the type of the first matching receiver is checked; what its onReceive does is not
        // asserted.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).get(0)
                instanceof WxRegisterAppReceiver);
    }
}
