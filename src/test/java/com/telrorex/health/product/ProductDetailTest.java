/*
 * Covers ProductMainActivity against the test backend, which serves products from
 * product_details.json in its store. Before each test the app starts as a fresh install and the
 * seeds are reset, so a test's edits to the loaded JSON do not reach the next test. Each test
 * opens the detail by product code and waits for a known text. It then checks the WebView URL,
 * comment paging by scrolling, the retry of a failed page, and the login the order button asks for
 * with the reload after it. Other tests cover which screen ordering starts, the meal page, an
 * unknown product's error, and share and consult. The h2000dp qualifier gives a tall screen, so
 * the pager under the header has a height.
 */
package com.telrorex.health.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.order.under.OrderMealActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.product.details.ProductTypeActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.order.OrderTests;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * A product's detail with its comments, the order button by the user and the product's
 * specs and kind, share and consult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductDetailTest extends BackendTestCase {
    @Before
    public void loggedOut() throws Exception {
        // Edits to the store's JSON below change the data the backend serves, so the seeds are
        // restored before each test.
        TestBackend.freshInstall();
        server.getStore().resetSeeds();
    }

    @Test
    public void theDetailShowsTheProductAndItsCommentsPageByPage() throws Exception {
        // The comments tab title with its count marks that the detail has loaded.
        final ProductMainActivity detail = open("P1001", "用户评价(12)");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("居家基础护理"));
        assertTrue(shown, shown.contains("¥198.00"));
        assertEquals("https://h5.health.example/product/P1001/detail.html",
                shadowOf((WebView) detail.findViewById(R.id.base_web_view)).getLastLoadedUrl());
        // the pages fill the screen under the header
        View pages = detail.findViewById(R.id.viewpager);
        // The pager is as tall as its parent minus the app bar. The > 0 check keeps this equality
        // from passing with both heights zero.
        assertEquals(((View) pages.getParent()).getHeight() - detail.findViewById(R.id.appbar_layout).getHeight(),
                pages.getHeight());
        assertTrue(pages.getHeight() > 0);

        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestBackend.awaitText(detail, "护士很专业，老人很满意");
        assertTrue(Screens.texts(detail).contains("专业(8)"));
        final RecyclerView comments = (RecyclerView) ((ViewPager) detail.findViewById(R.id.viewpager)).getChildAt(1)
                .findViewById(R.id.recyclerview);
        // the second page comes when the list is scrolled to its end
        scrollUntil(comments, "推荐给了邻居");
        // Checked only after the last comment text appears, so both pages are in the adapter.
        assertEquals(14, comments.getAdapter().getItemCount());
    }

    @Test
    public void aCommentPageThatFailedComesOnTheRetry() throws Exception {
        ProductMainActivity detail = open("P1001", "用户评价(12)");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestBackend.awaitText(detail, "护士很专业，老人很满意");
        final RecyclerView comments = (RecyclerView) ((ViewPager) detail.findViewById(R.id.viewpager)).getChildAt(1)
                .findViewById(R.id.recyclerview);
        // the second page fails once, then a tap on the footer asks again
        JsonObject product = server.getStore().load("product_details.json").getAsJsonObject().getAsJsonObject("P1001");
        // Removed after the first page has shown, so only the next page's request meets a product
        // without comments, and the footer shows the retry text.
        JsonElement appraises = product.remove("appraises");
        scrollUntil(comments, "加载失败，点击重试");
        // Put back before the footer tap, so the retry finds the comments.
        product.add("appraises", appraises);
        Screens.rowOf(comments, "加载失败，点击重试").performClick();
        scrollUntil(comments, "推荐给了邻居");
        assertEquals(14, comments.getAdapter().getItemCount());
    }

    @Test
    public void theOrderButtonAsksALoginThenOffersTheSpecsAndTheFormWithTheChosenOne() throws Exception {
        ProductMainActivity detail = open("P1001", "用户评价(12)");
        detail.findViewById(R.id.btn_order_now).performClick();
        final LoginActivity login = Screens.expectNext();
        // The login is started with "page_product_detail" as its page extra.
        assertEquals("page_product_detail", login.getIntent().getStringExtra("page"));

        // meanwhile the comments have a new tag count and the detail page a new address; the login reloads
        JsonObject changed = server.getStore().load("product_details.json").getAsJsonObject().getAsJsonObject("P1001");
        // The JSON is edited while the login is open, so seeing the count 9 and the new URL
        // afterwards shows the detail reloaded after the login rather than keeping its first load.
        changed.getAsJsonArray("tagList").get(0).getAsJsonObject().addProperty("countNum", "9");
        changed.addProperty("serviceDetailUrl", "https://h5.health.example/product/P1001/detail-2.html");
        final String phone = "13700137000";
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(phone);
        login.findViewById(R.id.text_login_get_code).performClick();
        // Waits until the backend has issued a code for this phone before the code is read from
        // the sessions.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getStore().sessions().codeFor(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(server.getStore().sessions().codeFor(phone));
        login.findViewById(R.id.button_login).performClick();
        TestBackend.awaitText(detail, "专业(9)");
        assertEquals("https://h5.health.example/product/P1001/detail-2.html",
                shadowOf((WebView) detail.findViewById(R.id.base_web_view)).getLastLoadedUrl());
        assertTrue(login.isFinishing());

        detail.findViewById(R.id.btn_order_now).performClick();
        ProductTypeActivity specs = Screens.expectNext();
        String shown = Screens.texts(specs);
        assertTrue(shown, shown.contains("选择护理项目"));
        // The spec screen shows 178.20, while the detail showed 198.00.
        assertTrue(shown, shown.contains("¥178.20"));
        OrderTests.touch(Screens.rowOf((RecyclerView) specs.findViewById(R.id.recycle_view), "基础护理（按天）"));
        specs.findViewById(R.id.btn_sure).performClick();
        WaitOrderDetailActivity form = Screens.awaitNext();
        ProductDetailEntity.ProductTypeEntity spec =
                (ProductDetailEntity.ProductTypeEntity) form.getIntent().getSerializableExtra("product_type_entity");
        // The chosen spec S100102 and the product, with its start hour "08", reach the form as
        // serializable extras.
        assertEquals("S100102", spec.getSpecCode());
        ProductDetailEntity product = (ProductDetailEntity) form.getIntent().getSerializableExtra("product_detail_entity");
        assertEquals("P1001", product.getProductCode());
        assertEquals("08", product.getProductCanOrderTime().getServiceStartHour());
    }

    @Test
    public void withoutSeveralSpecsTheOrderGoesStraightToTheFormAndAMealToTheMealOrder() throws Exception {
        TestBackend.logIn(server, "13700137000");
        // Each pair is a product code and the screen its order button should start: two go
        // straight to the form, and the meal P1003 goes to the meal order.
        String[][] cases = {{"P1006", WaitOrderDetailActivity.class.getName()},
                {"P1005", WaitOrderDetailActivity.class.getName()}, {"P1003", OrderMealActivity.class.getName()}};
        for (String[] kind : cases) {
            ProductMainActivity detail = open(kind[0], "立即预约");
            TestBackend.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The order button is pressed only once the bottom bar is visible.
                    return detail.findViewById(R.id.ll_bottom_body).getVisibility() == View.VISIBLE;
                }
            });
            detail.findViewById(R.id.btn_order_now).performClick();
            // The intent is read from this detail's own shadow, so each loop pass checks the
            // screen its product started.
            Intent next = shadowOf(detail).getNextStartedActivity();
            // The product code is the assertion message, so a failure names its case.
            assertEquals(kind[0], kind[1], next.getComponent().getClassName());
            // No spec was chosen, so no spec extra is passed.
            assertNull(kind[0], next.getSerializableExtra("product_type_entity"));
        }
    }

    @Test
    public void aMealShowsItsPageWithTheSessionAndAProductWithoutCommentsAnEmptyTab() throws Exception {
        String token = TestBackend.logIn(server, "13700137000");
        ProductMainActivity meal = open("P1003", "老人助餐（营养午餐）");
        // The token logIn returned is added to the meal page URL.
        assertEquals("https://h5.health.example/meal/P1003.html?token=" + token,
                shadowOf((WebView) meal.findViewById(R.id.meal_browse)).getLastLoadedUrl());

        ProductMainActivity detail = open("P1004", "用户评价(0)");
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idles a second, so the tab has time to load before its empty text is checked.
        Screens.idle(1000);
        // no comment, and no "loading" left behind
        assertEquals("", Screens.texts(((ViewPager) detail.findViewById(R.id.viewpager)).getChildAt(1)));
    }

    @Test
    public void anUnknownProductShowsTheServerErrorWithoutTheOrderButtons() throws Exception {
        // Opened without open(), since no known text ever appears for this code.
        ProductMainActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ProductMainActivity.class)
                .putExtra("productCode", "P9999"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("产品不存在：P9999", ShadowToast.getTextOfLatestToast());
        // The check allows both GONE and INVISIBLE.
        assertTrue(detail.findViewById(R.id.ll_bottom_body).getVisibility() != View.VISIBLE);
    }

    @Test
    public void shareSendsTheProductsPageToWeChatAndConsultOpensTheChat() throws Exception {
        ProductMainActivity detail = open("P1001", "用户评价(12)");
        detail.findViewById(R.id.image_detail_share).performClick();
        // The share dialog is the latest one shown; the WeChat entry dismisses it and records the
        // share that lastShared returns.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.layout_custom_share_weixin).performClick();
        assertFalse(share.isShowing());
        assertEquals("WEIXIN \"健康服务-居家基础护理\" (https://h5.health.example/product/P1001.html)",
                ShareAction.lastShared());

        Screens.idle(500);
        detail.findViewById(R.id.btn_call_now).performClick();
        Screens.<ChatEntranceActivity>expectNext();
    }

    /** The detail screen of the product, as the lists start it, once it shows the text. */
    private static ProductMainActivity open(String productCode, String text) throws Exception {
        ProductMainActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ProductMainActivity.class)
                .putExtra("productCode", productCode));
        TestBackend.awaitText(detail, text);
        return detail;
    }

    /**
     * Scrolls the list to its end until it shows the text.
     */
    private static void scrollUntil(final RecyclerView list, final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls 10000 pixels down, pushing the list to its end so the next
                // page loads, until the text appears or the await gives up.
                list.scrollBy(0, 10000);
                return Screens.texts(list).contains(text);
            }
        });
    }
}
