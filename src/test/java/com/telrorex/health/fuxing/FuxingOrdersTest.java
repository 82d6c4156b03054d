/*
 * Tests the Fuxing order flow against the test backend through Robolectric. Each test signs a user
 * in and seeds one unpaid order with fuxingOrder, which writes straight into the server's store so
 * the order exists before any screen asks for it. The first test finds the order on the list's
 * second tab, cancels it from the detail with a chosen reason, and reads the stored order back to
 * check its state and reason codes. The second test opens the payment screen from the detail and
 * then places a support call.
 */
package com.telrorex.health.fuxing;

import static com.telrorex.health.order.OrderTests.await;
import static com.telrorex.health.order.OrderTests.page;
import static com.telrorex.health.order.OrderTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.fuxing.order.detail.FXOrderDetailActivity;
import com.telrorex.health.app.fuxing.order.list.FXOrderListActivity;
import com.telrorex.health.app.fuxing.order.pay.FXPayActivity;
import com.telrorex.health.order.OrderTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The Fuxing orders by state, an order's detail, cancelling it with a reason, calling support.
 */
@RunWith(RobolectricTestRunner.class)
public class FuxingOrdersTest extends BackendTestCase {
    @Test
    public void unpaidOrderShowsUnderToPayAndOnceCancelledWithAReasonUnderAll() throws Exception {
        String uid = TestBackend.signIn(server, "13900000021");
        String orderNo = fuxingOrder(uid);
        // The selectTab extra of 1 opens the list on its second tab, which is why page(pager, 1)
        // is read below.
        FXOrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FXOrderListActivity.class)
                .putExtra("selectTab", 1));
        ViewPager pager = list.findViewById(R.id.vp_tab_layout);
        // await holds until the page shows the product name, so the list has loaded before its
        // texts are read; the 249 check matches the seeded payAmt of 249.00.
        await(page(pager, 1), "福星居家照护");
        assertTrue(Screens.texts(page(pager, 1)).contains("249"));

        // Tapping the middle area of the first row (index 0) starts the detail screen, and
        // expectNext hands back that started activity.
        row(page(pager, 1), 0).findViewById(R.id.ll_item_middle).performClick();
        FXOrderDetailActivity detail = Screens.expectNext();
        TestBackend.awaitText(detail, "待付款");
        assertTrue(Screens.texts(detail).contains("助浴(1)"));
        assertFalse(Screens.texts(detail).contains("订餐当天不可取消"));

        detail.findViewById(R.id.button_cancel).performClick();
        // Idling lets the main looper run the cancel sheet's fragment transaction, which commits
        // asynchronously; before that, findFragmentByTag("cancel") would find nothing.
        Screens.idle(10);
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("cancel");
        ViewGroup reasons = sheet.getDialog().findViewById(R.id.auto_flow_layout);
        // The reasons fill the flow layout only after they load, so the test waits for a known
        // reason before touching a child.
        await(reasons, "信息填写错误");
        String sheetTexts = Screens.texts(sheet.getDialog().getWindow().getDecorView());
        // Equal first and last indexes mean the reason text appears exactly once in the whole
        // sheet, so the list was not added twice; the sheet text serves as the failure message.
        assertEquals(sheetTexts, sheetTexts.indexOf("信息填写错误"), sheetTexts.lastIndexOf("信息填写错误"));
        // Touching the child at index 1 picks the second reason, which the store must then hold as
        // cancel reason 02.
        OrderTests.touch(reasons.getChildAt(1));
        sheet.getDialog().findViewById(R.id.button_sure).performClick();
        TestBackend.awaitText(detail, "订单已取消");
        // The server store is read directly, so the check covers what the sure button's request
        // actually saved, not only what the screen shows.
        assertEquals("10", server.getStore().orders().get(orderNo).get("state").getAsString());
        assertEquals("02", server.getStore().orders().get(orderNo).get("cancelReason").getAsString());

        // Reopening the list without the selectTab extra starts on page 0, where the test expects
        // the cancelled order to be listed.
        list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FXOrderListActivity.class));
        pager = list.findViewById(R.id.vp_tab_layout);
        await(page(pager, 0), "已取消");
    }

    @Test
    public void theDetailOpensThePaymentAndCallsSupport() throws Exception {
        String uid = TestBackend.signIn(server, "13900000022");
        FXOrderDetailActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                FXOrderDetailActivity.class).putExtra("orderNo", fuxingOrder(uid)));
        TestBackend.awaitText(detail, "待付款");
        // On an unpaid detail, button_go starts the payment screen; the assertion needs it to be
        // an FXPayActivity showing the add-on and the ¥249 total, with the shown texts as the
        // failure message.
        detail.findViewById(R.id.button_go).performClick();
        Activity pay = Screens.expectNext();
        String shown = Screens.texts(pay);
        assertTrue(shown, pay instanceof FXPayActivity && shown.contains("助浴") && shown.contains("¥249"));

        Screens.idle(10);
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the phone row is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.rl_customer_phone).performClick();
        // The phone row shows a confirm dialog, and ShadowDialog returns the most recently shown
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("客服电话"));
        dialog.findViewById(R.id.tv_ok).performClick();
        // Confirming must start an ACTION_CALL intent to the support number;
        // getNextStartedActivity takes it off the application's queue of started intents.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /**
     * A Fuxing order as buying one leaves it: 基础照护 with one 助浴, ¥249, to pay; gives its number.
     */
    static String fuxingOrder(String uid) {
        // A base spec priced 199.00 plus one add-on at 50.00 gives the payAmt of 249.00 that the
        // list, detail and payment screens show.
        JsonObject fields = new JsonObject();
        fields.addProperty("productCode", "FX2001");
        fields.addProperty("productName", "福星居家照护");
        fields.addProperty("productType", "06");
        fields.addProperty("specCode", "FX2001-1");
        fields.addProperty("specDesc", "基础照护");
        fields.addProperty("specPrice", "199.00");
        fields.addProperty("payAmt", "249.00");
        JsonObject bath = new JsonObject();
        bath.addProperty("specCode", "FX2001-A1");
        bath.addProperty("specDesc", "助浴");
        bath.addProperty("specPrice", "50.00");
        bath.addProperty("serviceTerm", "1");
        JsonArray incr = new JsonArray();
        incr.add(bath);
        fields.add("incrServiceList", incr);
        fields.addProperty("serviceTime", "2026-12-21 10:00");
        fields.addProperty("serviceDateWeek", "星期一");
        fields.addProperty("connectName", "李建国");
        fields.addProperty("connectMobile", "13900000021");
        fields.addProperty("serviceName", "李建国");
        fields.addProperty("detailAddress", "上海市浦东新区世纪大道100号");
        // The expiry lies far ahead, so the order is not expired when the tests pay for it or
        // cancel it.
        fields.addProperty("expireTime", "2099-12-13 10:30:00");
        fields.addProperty("canUseWxPay", true);
        fields.addProperty("canUseAliPay", true);
        fields.addProperty("canUseVisitPay", true);
        // create stores the fields for uid under the fuxing kind and returns the stored order; its
        // orderNo is the key the tests use to read the order back.
        return server.getStore().orders().create(uid, "fuxing", fields).get("orderNo").getAsString();
    }
}
