/*
 * Checks SmartMainFragment's dashboard, hosted by dashboard on a bare FragmentActivity, against
 * the server's seeded watches. Tests sign in, give a watch a wearer and wait for a known text.
 * They then tap cards and check either what the server's store recorded or the intent the app
 * started. The other tests cover a refused measurement, the logged-out promotion, a drag that must
 * not count as a tap, and the location screen with its refresh.
 */
package com.telrorex.health.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.telrorex.health.R;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.app.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Screens;
import backend.TestBackend;

/**
 * The smart watch's dashboard (SmartMainFragment, on a plain host) with its health data, measure
 * now and per-metric reports, and the wearer's location on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SmartMainTest extends SmartTestCase {
    @Test
    public void dashboardShowsTheWearersDataMeasuresNowAndOpensAReport() throws Exception {
        String uid = TestBackend.signIn(server, "13800000001");
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        // 128/82 is a reading from WATCH's seed, so its appearance shows the data has loaded.
        FragmentActivity host = dashboard("128/82");
        assertTrue(Screens.texts(host).contains("张桂兰\n"));

        // Each metric's label and status share a parent, so the status button is found from the
        // label.
        View bloodPressure = (View) withText(host, "血压").getParent();
        tap(bloodPressure.findViewById(R.id.tv_health_status));
        // The measuring dialog shows only after the backend answers, so it is polled for.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The blood pressure tap is expected to queue exactly one command, 08, on WATCH.
        assertEquals("[\"08\"]", server.getStore().watches().of(uid, WATCH).get("commands").toString());
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "正在测量血压，请正确佩戴手表\n1-2分钟后下拉刷新可查看测量结果") != null);

        // tap climbs from the value 76 to its clickable parent, which opens that metric's report.
        tap(withText(host, "76"));
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthBaseWebActivity.class.getName(), report.getComponent().getClassName());
        // The URL is checked only up to token=, since the token belongs to the session;
        // healthType=02 is the metric of the card tapped.
        assertTrue(report.getStringExtra("browseUrl").startsWith(server.getBaseUrl() + "h5/health/report.html?healthType=02"
                + "&serviceUid=" + serviceUid + "&imeiNo=" + WATCH + "&token="));
    }

    @Test
    public void measuringOnAnOfflineWatchShowsTheBackendsAnswer() throws Exception {
        String uid = TestBackend.signIn(server, "13800000002");
        wearer(uid, OFFLINE_WATCH, "李建国");
        // OFFLINE_WATCH shows no readings to wait for, so the dashboard is awaited by the wearer's
        // name instead.
        FragmentActivity host = dashboard("李建国");

        tap(((View) withText(host, "脉率").getParent()).findViewById(R.id.tv_health_status));
        Screens.awaitToast("手表不在线，请检查手表网络");
        // The refusal leaves the watch's command list empty.
        assertEquals(0, server.getStore().watches().of(uid, OFFLINE_WATCH).getAsJsonArray("commands").size());
    }

    @Test
    public void visitorSeesThePromotionAndIsAskedToLogIn() throws Exception {
        // No session: the dashboard shows 我的手表 and the promotion banner.
        TestBackend.freshInstall();
        FragmentActivity host = dashboard("我的手表");
        assertEquals(View.VISIBLE, host.findViewById(R.id.banner_smart).getVisibility());

        // Without a login, the watch entry leads to LoginActivity.
        tap(host.findViewById(R.id.tv_my_watch));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theActivityBadgeIsDraggedAsideAndOpensTheActivityPageWhenTapped() throws Exception {
        String uid = TestBackend.signIn(server, "13800000004");
        wearer(uid, WATCH, "张桂兰");
        FragmentActivity host = dashboard("128/82");
        View badge = host.findViewById(R.id.drag_view);
        // Position before the drag, for comparison after it.
        float y = badge.getY();

        // Down at y=500, move to y=300, up at y=300: a 200 pixel drag upward, so the badge should
        // end 200 above its start, within 1.
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 300, 0));
        // Lets any layout or animation queued by the release run before the position is read.
        Screens.idle(10);
        assertEquals(y - 200, badge.getY(), 1);
        // A drag must not count as a tap, so no page opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A plain tap opens the page: urlType 13 with the lottery URL carrying the session token.
        tap(badge);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("13", page.getStringExtra("urlType"));
        assertTrue(page.getStringExtra("browseUrl").startsWith(server.getBaseUrl() + "h5/smart/lottery.html?token="));
    }

    @Test
    public void locationShowsTheWatchOnTheMapAndRefreshes() throws Exception {
        String uid = TestBackend.signIn(server, "13800000003");
        wearer(uid, WATCH, "张桂兰");
        FragmentActivity host = dashboard("128/82");

        tap(withText(host, "点击获取定位"));
        // expectNext gives the location screen the tap started.
        Activity location = Screens.expectNext();
        final MapView map = location.findViewById(R.id.map_location);
        // The marker appears once the watch's position has arrived, so the camera is read only
        // after that.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !map.getMap().getMapScreenMarkers().isEmpty();
            }
        });
        // the map's own data (its logo), which it reads from the app's assets
        location.getAssets().open("ap2d.data").close();
        // The camera centres on the seeded position; 1e-4 degrees allows for rounding.
        LatLng target = map.getMap().getCameraPosition().target;
        assertEquals(31.298886, target.latitude, 1e-4);
        assertEquals(120.585316, target.longitude, 1e-4);

        View refresh = location.findViewById(R.id.fl_refresh_map);
        // Two clicks in a row; the test expects the please-wait toast among those shown and the
        // success toast once the update returns.
        refresh.performClick();
        refresh.performClick();
        Screens.awaitToast("更新位置成功");
        assertTrue(ShadowToast.showedToast("正在刷新位置请稍等..."));
    }
}
