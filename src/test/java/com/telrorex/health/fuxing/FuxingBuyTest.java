/*
 * Drives buying a Fuxing product through its screens and the page script's bridge, then checks the
 * orders kept in the test backend's store. openPage or the home category opens the product page;
 * loaded waits for its WebView; bridge gets the object the script calls. The bridge's buy call
 * leads through the spec page to the order form, and fill and submit complete the form and open
 * the pay screen. Some tests change the stored product JSON through spec() and put it back in
 * finally blocks, because that store is shared with later tests.
 */
package com.telrorex.health.fuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.fuxing.order.detail.FXOrderDetailActivity;
import com.telrorex.health.app.fuxing.order.list.FXOrderListActivity;
import com.telrorex.health.app.fuxing.order.pay.FXPayActivity;
import com.telrorex.health.app.fuxing.order.pay.FXPayFinishActivity;
import com.telrorex.health.app.fuxing.product.FXDetailWebActivity;
import com.telrorex.health.app.fuxing.product.FXProductMainActivity;
import com.telrorex.health.app.fuxing.product.FXWaitOrderDetailActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.booking.Customer;
import com.telrorex.health.home.HomeTest;
import com.telrorex.health.order.OrderTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Buying a Fuxing product from the home tab's Fuxing category and its web page: a spec, add-on
 * services, the order form, paying.
 */
@RunWith(RobolectricTestRunner.class)
public class FuxingBuyTest extends BackendTestCase {
    /**
     * Runs this test on a screen 2000dp tall.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void fromTheHomeTabASpecWithAnAddOnMakesAnUnpaidOrderOfItsTotalAndPayingOnVisitOpensIt() throws Exception {
        String uid = TestBackend.signIn(server, "13900000031");
        FXProductMainActivity products = HomeTest.openCategory("福星服务");
        // Waits for a product from the category's list, so that the list has loaded before a row
        // is looked up.
        TestBackend.awaitText(products, "福星智能手表");
        Screens.rowOf((RecyclerView) products.findViewById(R.id.recycler_list), "福星居家照护").performClick();
        FXDetailWebActivity page = loaded(Screens.<FXDetailWebActivity>expectNext());
        // The page's WebView is the first child of ll_middle_body, and the last URL it loaded is
        // read from its shadow.
        String url = shadowOf((WebView) ((LinearLayout) page.findViewById(R.id.ll_middle_body)).getChildAt(0))
                .getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "h5/mascot/"));
        FXWaitOrderDetailActivity form = openForm(page);
        // 199 is the first spec's stored price, which the other tests restore to 199.00.
        assertEquals("¥199", text(form, R.id.tv_detail_price));
        // Ticking the first add-on raises the total from 199 to 249, so the add-on adds 50.
        Customer.tap(Customer.row((RecyclerView) form.findViewById(R.id.recycle_view), 0)
                .findViewById(R.id.cb_incr_service));
        assertEquals("¥249", text(form, R.id.tv_detail_price));
        fill(form);

        FXPayActivity pay = submit(form);
        // The user has only this order, so index 0 is it.
        JsonObject order = orders(uid).get(0);
        assertEquals("01", order.get("state").getAsString());
        // The stored amount has two decimals, while the screen shows ¥249.
        assertEquals("249.00", order.get("payAmt").getAsString());
        assertEquals("助浴", order.getAsJsonArray("incrServiceList").get(0).getAsJsonObject().get("specDesc").getAsString());
        String screen = Screens.texts(pay);
        assertTrue(screen, screen.contains("福星居家照护") && screen.contains("助浴") && screen.contains("¥249"));

        Customer.click(pay, R.id.rl_pay_collection);
        // Paying on collection goes straight to the order detail, and the pay screen finishes.
        Customer.click(pay, R.id.tv_start_pay);
        FXOrderDetailActivity detail = Screens.awaitNext();
        TestBackend.awaitText(detail, "等待上门付款");
        assertTrue(pay.isFinishing());
        // serviceTime is in yyyy-MM-dd HH:mm form. The detail shows it followed by a space and its
        // Chinese weekday name, from EEEE in Locale.CHINA.
        String time = order.get("serviceTime").getAsString();
        assertTrue(Screens.texts(detail).contains(time + " " + new SimpleDateFormat("EEEE", Locale.CHINA)
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time))));
        assertEquals("04", orders(uid).get(0).get("payType").getAsString());

        // Opens the order list on tab 1, and the order must show up on that page.
        Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FXOrderListActivity.class)
                .putExtra("selectTab", 1));
        OrderTests.await(OrderTests.page((ViewPager) list.findViewById(R.id.vp_tab_layout), 1), "等待上门付款");
    }

    @Test
    public void paidWithAlipayTheFinishPageOpensTheOrder() throws Exception {
        String uid = TestBackend.signIn(server, "13900000034");
        FXWaitOrderDetailActivity form = openForm();
        fill(form);
        FXPayActivity pay = submit(form);
        String orderNo = orders(uid).get(0).get("orderNo").getAsString();
        Customer.click(pay, R.id.rl_pay_alipay);
        // Clicked without idling the main looper, so whatever the click posts to it waits until
        // the order is marked paid below.
        pay.findViewById(R.id.tv_start_pay).performClick();
        // the payment's notice, as Alipay's server would give it: the backend's test hook, before the app asks
        while (!orders(uid).get(0).has("payType")) {
            // Checks the stored order every 10 ms until the app's pay request has written payType.
            Thread.sleep(10);
        }
        server.getStore().orders().setPaid(orderNo);

        FXPayFinishActivity finish = Screens.awaitNext();
        Customer.click(finish, R.id.button_start);
        FXOrderDetailActivity detail = Screens.expectNext();
        // The detail is only looked up after the finish page's button is tapped.
        TestBackend.awaitText(detail, "未完成");
        assertTrue(Screens.texts(detail).contains(orderNo));
    }

    @Test
    public void aPriceChangedSinceThePageOpenedIsConfirmedFirst() throws Exception {
        String uid = TestBackend.signIn(server, "13900000032");
        FXWaitOrderDetailActivity form = openForm();
        fill(form);
        // The price is changed after the form was opened, so the form still holds 199 when it
        // submits.
        spec().addProperty("specPrice", "219.00");
        try {
            Customer.click(form, R.id.checkbox_agree);
            Customer.click(form, R.id.btn_order_now);
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != null
                    && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥219.00"));
            // No order is made until the new price is confirmed in the dialog.
            assertTrue(orders(uid).isEmpty());
            Customer.tapDialogButton("确定");
            FXPayActivity pay = Screens.awaitNext();
            assertEquals("219.00", orders(uid).get(0).get("payAmt").getAsString());
            assertTrue(Screens.texts(pay).contains("¥219"));
        } finally {
            // Puts the price back so later tests in the same store see 199.00.
            spec().addProperty("specPrice", "199.00");
        }
    }

    @Test
    public void theWatchPageConsultsAndRentsTheWatchLeftUnpaidByAlipay() throws Exception {
        String uid = TestBackend.signIn(server, "13900000033");
        FXDetailWebActivity page = openPage("FX2002");
        // The bridge is called directly, as the page's script would call it.
        bridge(page).callBtnClick();
        assertEquals(ChatEntranceActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        JsonObject fields = new JsonObject();
        fields.addProperty("productCode", "FX2002");
        fields.addProperty("productName", "福星智能手表");
        fields.addProperty("payAmt", "99.00");
        fields.addProperty("orderType", "03");
        fields.addProperty("expireTime", "2099-12-13 10:30:00");
        // The order is made in the store directly, and its number is passed to the bridge's
        // leaseWatch.
        String orderNo = server.getStore().orders().create(uid, "fuxing", fields).get("orderNo").getAsString();
        bridge(page).leaseWatch(orderNo, "99.00", "福星智能手表", "0", "1", "0");

        FXPayActivity pay = Screens.expectNext();
        assertTrue(Screens.texts(pay).contains("福星智能手表"));
        Customer.click(pay, R.id.tv_start_pay);
        // With no pay method tapped, starting the payment finishes both screens. The order stays
        // in state 01, with payType 02.
        TestBackend.await(pay::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("01", server.getStore().orders().get(orderNo).get("state").getAsString());
        assertEquals("02", server.getStore().orders().get(orderNo).get("payType").getAsString());
    }

    @Test
    public void anAddOnWithoutACountIsTickedAtNoCharge() throws Exception {
        TestBackend.signIn(server, "13900000035");
        JsonObject addOn = spec().getAsJsonArray("incrServiceList").get(0).getAsJsonObject();
        // An empty term on the first add-on. Ticking it then leaves the total at 199.
        addOn.addProperty("serviceTerm", "");
        try {
            FXWaitOrderDetailActivity form = openForm();
            Customer.tap(Customer.row((RecyclerView) form.findViewById(R.id.recycle_view), 0)
                    .findViewById(R.id.cb_incr_service));
            assertEquals("¥199", text(form, R.id.tv_detail_price));
        } finally {
            // Puts the term back for later tests.
            addOn.addProperty("serviceTerm", "1");
        }
    }

    @Test
    public void theOrderTakesTheDistrictNameOfTheChosenAddress() throws Exception {
        String uid = TestBackend.signIn(server, "13900000036");
        FXWaitOrderDetailActivity form = openForm();
        fill(form);
        String address = text(form, R.id.tv_service_address);
        submit(form);
        // The district is saved as its own field, must end in 区 and must appear in the address
        // text the form showed.
        String district = orders(uid).get(0).get("serviceA").getAsString();
        assertTrue(address + " / " + district, district.endsWith("区") && address.contains(district));
    }

    /**
     * The product page of FX2001, its "buy now" → the spec page, first spec → the order form.
     */
    private static FXWaitOrderDetailActivity openForm() throws Exception {
        return openForm(openPage("FX2001"));
    }

    /**
     * Needs a page whose WebView is already in, as loaded ensures.
     */
    private static FXWaitOrderDetailActivity openForm(FXDetailWebActivity page) throws Exception {
        bridge(page).nowBuyBtnClick();
        Activity specs = Screens.expectNext();
        // The spec page must show the first spec before btn_sure takes it.
        assertTrue(Screens.texts(specs).contains("全面照护"));
        Customer.click(specs, R.id.btn_sure);
        FXWaitOrderDetailActivity form = Screens.expectNext();
        // Every mobile signed in here starts with 13900000, so its appearance shows the form has
        // filled in the user's details.
        TestBackend.awaitText(form, "13900000");
        return form;
    }

    private static FXDetailWebActivity openPage(String productCode) throws Exception {
        // The product code goes in as an intent extra.
        return loaded(Screens.<FXDetailWebActivity>open(new Intent(RuntimeEnvironment.getApplication(),
                FXDetailWebActivity.class).putExtra("productCode", productCode)));
    }

    /**
     * The product page once its web page is in.
     */
    private static FXDetailWebActivity loaded(FXDetailWebActivity page) throws Exception {
        final LinearLayout web = page.findViewById(R.id.ll_middle_body);
        // The WebView is added after the activity starts, so the test waits for it before the
        // bridge or the URL is read.
        TestBackend.await(() -> web.getChildCount() > 0 && web.getChildAt(0) instanceof WebView);
        return page;
    }

    /**
     * What the page's script calls.
     */
    private static FXDetailWebActivity.JsBridge bridge(FXDetailWebActivity page) {
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_middle_body)).getChildAt(0);
        // The bridge object is the one registered under messageHandlers.
        return (FXDetailWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("messageHandlers");
    }

    /**
     * The visit time (the picker's first), the address and the contact's name.
     */
    private static void fill(FXWaitOrderDetailActivity form) throws Exception {
        // Opens the time picker; its submit then takes the first time offered.
        Customer.click(form, R.id.tv_service_time);
        Customer.click(form, R.id.pickerview_submit);
        // The address goes through the editor and the map search, with its result handed back to
        // the form.
        Customer.chooseAddress(form, "外滩", "3号楼101");
        ((EditText) form.findViewById(R.id.edit_contact_name)).setText("李建国");
    }

    private static FXPayActivity submit(FXWaitOrderDetailActivity form) throws Exception {
        // The agree box is ticked before ordering.
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        return Screens.awaitNext();
    }

    private static List<JsonObject> orders(String uid) {
        return server.getStore().orders().of(uid, "fuxing");
    }

    private static JsonObject spec() {
        // Tests change the returned spec in place and expect the backend's later answers to show
        // the change. That is why they restore it afterwards.
        return server.getStore().load("fx_products.json").getAsJsonObject().getAsJsonArray("productList").get(0)
                .getAsJsonObject().getAsJsonArray("specList").get(0).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        // A direct cast, unlike Customer.text, so the id must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
