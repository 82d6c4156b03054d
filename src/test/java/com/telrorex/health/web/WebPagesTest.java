/*
 * Opens the app's web page activities directly with the extras their openers set, then plays the
 * page's script by calling its JavaScript bridge objects through reflection. Each test checks the
 * native screens, intents and extras that follow. A @Before step gives each test a fresh install.
 * Robolectric's shadow WebView records loads, history, back and reload calls, and the tests assert
 * on these. Small helpers build and set up a page, find its WebView by id, call a bridge method
 * with String arguments, read the PayJumpType parcelable and build a JsResult for alert callbacks.
 */
package com.telrorex.health.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.base.web.BaseBrowseShareActivity;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.product.details.ProductCardDetailActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.smart.binder.ScannerBinderActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

/**
 * The app's web pages and the native screens their scripts open, called as a page calls
 * its bridge; back through the page's history, alerts, sharing and the share reward.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends BackendTestCase {
    /**
     * Page address; after a login it is expected back with "?token=" and the token appended.
     */
    private static final String PAGE = "https://h5.health.example/news/1.html";
    @Before
    public void freshInstall() throws Exception {
        TestBackend.freshInstall();
    }

    @Test
    public void thePagesScriptOpensTheProductCouponsCardAndPayScreens() throws Exception {
        // Extras go in as name/value pairs: "title" is the shown heading and "browseUrl" the
        // loaded address.
        BaseBrowseActivity page = browse(BaseBrowseActivity.class, "title", "春季养生", "browseUrl", PAGE).get();
        assertTrue(Screens.texts(page).contains("春季养生"));
        assertEquals(PAGE, shadowOf(web(page)).getLastLoadedUrl());
        // The page's bridge is the object registered under "messageHandlers"; the shadow hands
        // back that object.
        Object bridge = shadowOf(web(page)).getJavascriptInterface("messageHandlers");

        // Each bridge call starts one screen; expectNext takes it, so the next call's check sees
        // only its own start.
        call(bridge, "pushServeDetail", "P1002");
        assertEquals("P1002", Screens.<ProductMainActivity>expectNext().getIntent().getStringExtra("productCode"));
        call(bridge, "pushCoupon");
        Screens.<TicketActivity>expectNext();
        call(bridge, "mealCard", "C2001");
        assertEquals("C2001", Screens.<ProductCardDetailActivity>expectNext().getIntent().getStringExtra("cardCode"));

        // On this page commitOrder takes one JSON string. Its fields land in PayJumpType: payAmt
        // becomes payCount, canUseWxPay "1" becomes true and canUseAliPay "0" becomes false.
        call(bridge, "commitOrder", "{\"orderNo\":\"M00000007\",\"payAmt\":\"25.00\",\"productName\":\"老人助餐（营养午餐）\","
                + "\"orderType\":\"02\",\"canUseWxPay\":\"1\",\"canUseAliPay\":\"0\"}");
        PayJumpType pay = payOf(Screens.<PayActivity>expectNext());
        assertEquals("M00000007", pay.getOrderNo());
        assertEquals("25.00", pay.getPayCount());
        assertEquals("02", pay.getOrderType());
        assertTrue(pay.isCanUseWxPay());
        assertFalse(pay.isCanUseAliPay());
        // The page finishes itself once it has handed the order to the pay screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePageAsksALoginAndReloadsWithTheToken() throws Exception {
        ActivityController<BaseBrowseActivity> controller = browse(BaseBrowseActivity.class, "browseUrl", PAGE);
        call(shadowOf(web(controller.get())).getJavascriptInterface("messageHandlers"), "isLogin");
        // The "page" extra tells the login screen which screen asked for it.
        assertEquals("page_browse_detail", Screens.<LoginActivity>expectNext().getIntent().getStringExtra("page"));

        String token = TestBackend.logIn(server, "13600136000");
        // After the login, pause and resume make the page load its address again with the token as
        // a query parameter.
        controller.pause().resume();
        assertEquals(PAGE + "?token=" + token, shadowOf(web(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePagesHistoryThenClosesAndAlertsAreToasts() throws Exception {
        BaseBrowseActivity page = browse(BaseBrowseActivity.class, "browseUrl", PAGE).get();
        WebView web = web(page);
        // a link of the page, and the engine's history of the two pages
        shadowOf(web).pushEntryToHistory(PAGE);
        // A link on the same site is loaded into the same view, as the next assertion shows.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.health.example/news/2.html");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        assertEquals("https://h5.health.example/news/2.html", shadowOf(web).getLastLoadedUrl());

        // With two history entries, the first back press goes back in the web view instead of
        // finishing the page; the second press closes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // onJsAlert returns true to show it handled the alert; idling lets the posted toast show
        // its message.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, "领取成功", jsResult()));
        Screens.idle(10);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSplashsPageStaysOpenWhenBackOnlyWalksItsHistory() throws Exception {
        // A page opened with "page_from" set to "page_splash"; its back press here has a history
        // entry to walk.
        ActivityController<BaseBrowseActivity> controller = browse(BaseBrowseActivity.class, "browseUrl", PAGE,
                "page_from", "page_splash");
        WebView web = web(controller.get());
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("https://h5.health.example/news/2.html");
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        call(shadowOf(web).getJavascriptInterface("messageHandlers"), "pushCoupon");
        // Even after a bridge call starts another screen and the page pauses, this page must not
        // be finishing.
        controller.pause();
        Screens.<TicketActivity>expectNext();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aReferralPageSharesFromItsRecommendButton() throws Exception {
        // shareType "01" with a share title and address shows the recommend button; the second
        // page, opened without these extras, hides it.
        BaseBrowseShareActivity referral = browse(BaseBrowseShareActivity.class, "browseUrl", PAGE, "shareType", "01",
                "shareTitle", "推荐好友得奖励", "shareUrl", "https://h5.health.example/invite.html").get();
        View recommend = referral.findViewById(R.id.btn_recommend);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        recommend.performClick();
        // Clicking the friend-circle option shares; ShareAction.lastShared records the platform,
        // title and address.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_share_friend).performClick();
        assertEquals("WEIXIN_CIRCLE \"推荐好友得奖励\" (https://h5.health.example/invite.html)", ShareAction.lastShared());

        BaseBrowseShareActivity plain = browse(BaseBrowseShareActivity.class, "browseUrl", PAGE).get();
        assertEquals(View.GONE, plain.findViewById(R.id.btn_recommend).getVisibility());
    }

    @Test
    public void theWatchPagesScriptBindsAWatchPaysLogsInAndOpensFood() throws Exception {
        // With urlType "02", the page registers a "watchHandlers" bridge alongside
        // "messageHandlers".
        ActivityController<HealthBaseWebActivity> controller = browse(HealthBaseWebActivity.class,
                "browseUrl", PAGE, "urlType", "02");
        WebView web = web(controller.get());
        call(shadowOf(web).getJavascriptInterface("watchHandlers"), "getWatch");
        Screens.<ScannerBinderActivity>expectNext();

        Object orders = shadowOf(web).getJavascriptInterface("messageHandlers");
        call(orders, "isLogin");
        assertEquals("page_browse_smart", Screens.<LoginActivity>expectNext().getIntent().getStringExtra("page"));
        String token = TestBackend.logIn(server, "13600136000");
        controller.pause().resume();
        assertEquals(PAGE + "?token=" + token, shadowOf(web).getLastLoadedUrl());

        // Here commitOrder takes five separate strings instead of one JSON string. The order type
        // is not among them, yet it comes out as "03".
        call(orders, "commitOrder", "F00000003", "399.00", "老人定位手表 T1", "1", "1");
        PayJumpType pay = payOf(Screens.<PayActivity>expectNext());
        assertEquals("F00000003", pay.getOrderNo());
        assertEquals("03", pay.getOrderType());
        assertTrue(pay.isCanUseAliPay());
        assertTrue(controller.get().isFinishing());

        // A page with urlType "06" registers its bridge under "jumpProduct".
        HealthBaseWebActivity report = browse(HealthBaseWebActivity.class, "browseUrl", PAGE, "urlType", "06").get();
        call(shadowOf(web(report)).getJavascriptInterface("jumpProduct"), "jumpFoodDetails", "P1003");
        assertEquals("P1003", Screens.<ProductMainActivity>expectNext().getIntent().getStringExtra("productCode"));
    }

    @Test
    public void theWatchPagesOrderBridgeFollowsItsOwnLinksButNotAnotherSites() throws Exception {
        HealthBaseWebActivity page = browse(HealthBaseWebActivity.class, "browseUrl", PAGE, "urlType", "03").get();
        WebView web = web(page);
        // The view keeps its bridge after a link on the page's own site, so isLogin still reaches
        // the login screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.health.example/plan/2.html");
        call(shadowOf(web).getJavascriptInterface("messageHandlers"), "isLogin");
        Screens.<LoginActivity>expectNext();

        // A link on another site is loaded, but the "messageHandlers" bridge is taken off the
        // view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/news.html");
        assertEquals("https://www.example.org/news.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getJavascriptInterface("messageHandlers"));

        // back on the watch page, its bridge is there again
        for (String visited : new String[]{PAGE, "https://h5.health.example/plan/2.html", "https://www.example.org/news.html"}) {
            shadowOf(web).pushEntryToHistory(visited);
        }
        // Back from the other-site entry returns to the same-site page, and the bridge is
        // registered again.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call(shadowOf(web).getJavascriptInterface("messageHandlers"), "isLogin");
        Screens.<LoginActivity>expectNext();
    }

    @Test
    public void aSharedHealthTestEarnsOneDrawADayAndReloadsThePage() throws Exception {
        // The user is logged in before the page opens, so the share reward can be claimed for the
        // "activityId" passed below.
        TestBackend.logIn(server, "13600136001");
        HealthBaseWebActivity test = browse(HealthBaseWebActivity.class, "browseUrl", PAGE, "urlType", "13",
                "shareTitle", "绑定手表 抽健康好礼", "shareUrl", "https://h5.health.example/lottery.html",
                "activityId", "A1906").get();
        final WebView web = web(test);
        // Marks the share app as installed so the share goes through; the finally block sets it
        // back for the other tests.
        ShareAction.setAppInstalled(true);
        try {
            share(web);
            // The first share of the day earns a draw and reloads the page once; the wait is
            // needed because this happens in the background.
            TestBackend.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(web).getReloadInvocations() == 1;
                }
            });
            // a second share the same day earns nothing: the page stays
            share(web);
            // About a second of idling and sleeping gives a second reward response time to arrive
            // before the reload count is checked again.
            for (int i = 0; i < 20; i++) {
                Screens.idle(50);
                Thread.sleep(50);
            }
            assertEquals(1, shadowOf(web).getReloadInvocations());
        } finally {
            ShareAction.setAppInstalled(false);
        }
    }

    @Test
    public void theHealthTestPagesShareButtonCalledOnTheWebThreadOpensTheShareSheet() throws Exception {
        HealthBaseWebActivity test = browse(HealthBaseWebActivity.class, "browseUrl", PAGE, "urlType", "13",
                "shareTitle", "绑定手表 抽健康好礼", "shareUrl", "https://h5.health.example/lottery.html").get();
        final Object bridge = shadowOf(web(test)).getJavascriptInterface("messageHandlers");
        // An exception on the other thread would not fail the test, so it is kept here and checked
        // after the join.
        final Exception[] failed = new Exception[1];
        // the web engine calls a page's bridge on its own thread
        Thread engine = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    call(bridge, "shareBtnClick", "分享");
                } catch (Exception e) {
                    failed[0] = e;
                }
            }
        });
        engine.start();
        engine.join();
        // After the join, idling runs any work the bridge posted to the main looper, such as
        // showing the share sheet.
        Screens.idle(10);
        assertNull(failed[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page's share button, then WeChat in the share sheet; the share app reports it done. */
    private static void share(WebView web) throws Exception {
        call(shadowOf(web).getJavascriptInterface("messageHandlers"), "shareBtnClick", "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_share_weixin).performClick();
        // Idling lets the share callback post its toast; the reset makes the next share check its
        // own toast.
        Screens.idle(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** The web page screen, opened with the extras (name, value, ...) its opener puts. */
    private static <T extends Activity> ActivityController<T> browse(Class<T> screen, String... extras) {
        Bundle bundle = new Bundle();
        // Reads extras in pairs; an odd count would throw at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            bundle.putString(extras[i], extras[i + 1]);
        }
        // setup takes the screen through create, start and resume before it is handed back.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtras(bundle)).setup();
    }

    private static WebView web(Activity page) {
        // Every page screen tested here holds its web view under this one id.
        return page.findViewById(R.id.wb_base_browse);
    }

    /** The page's script calling the bridge's method with string arguments. */
    private static void call(Object bridge, String method, String... arguments) throws Exception {
        // getMethod looks for a public method with exactly arguments.length String parameters, so
        // a bridge method with other parameter types is not found.
        Class<?>[] types = new Class<?>[arguments.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) arguments);
    }

    private static PayJumpType payOf(Activity pay) {
        // The pay screen receives the order as a parcelable under the key "PayJumpType".
        return pay.getIntent().getExtras().getParcelable("PayJumpType");
    }

    /** The result a page's alert waits on, as the web engine hands it. */
    private static JsResult jsResult() throws ClassNotFoundException {
        // JsResult's nested receiver interface is loaded by name; the proxy answers every call on
        // it with null.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object confirmed = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
        // JsResult is built by calling its constructor through ReflectionHelpers, with the proxy
        // as its receiver.
        return ReflectionHelpers.callConstructor(JsResult.class,
                ReflectionHelpers.ClassParameter.from(receiver, confirmed));
    }
}
