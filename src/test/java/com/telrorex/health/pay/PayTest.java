/*
 * Exercises PayActivity against the test backend. Each test logs a customer in, books product
 * P1001 through Customer.book, and opens the pay screen with the booked order's fields. Static
 * test flags make Alipay and the bank-card payer answer as paid or unpaid, and @After clears them.
 * The tests then check the toast, the next screen, and the order's state and payType in the
 * backend store. They also check the service tags sent from the finish screen, and which pay
 * methods are listed, which depends on how the screen was started.
 */
package com.telrorex.health.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.entity.PayJumpType;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.list.OrderListActivity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.pay.PayFinishActivity;
import com.telrorex.health.booking.Customer;
import com.yintong.secure.widget.MobileSecurePayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Paying for an order on the pay screen the booking opens, against the billing stand-ins
 * (unpaid unless a test sets them paid, with the backend told of the payment); the finish screen's
 * service preferences; then the pay methods each order offers.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends BackendTestCase {
    @After
    public void unpaidAgain() {
        // Both flags are static and outlive a test, so without this reset a paid test would make a
        // later unpaid test pay.
        PayTask.setPaidForTest(false);
        MobileSecurePayer.setPaid(false);
    }

    @Test
    public void unpaidAlipayLeavesTheOrderUnpaidAndListsOrders() throws Exception {
        Customer.login(server, "13500000001", "310100", "上海市");
        JsonObject booked = Customer.book(server, "P1001", 1);
        PayActivity pay = open(booked);
        choose(pay, 1);
        Customer.click(pay, R.id.tv_start_pay);
        // The toast and the next activity both follow the pay result, so they are read only once
        // the screen is finishing.
        TestBackend.await(() -> pay.isFinishing());
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.<Activity>expectNext() instanceof OrderListActivity);
        // The order keeps state "01", the same value checked after the other unpaid paths.
        assertEquals("01", state(booked));
    }

    @Test
    public void paidAlipayFinishesWithThreePreferences() throws Exception {
        Customer.login(server, "13500000002", "310100", "上海市");
        JsonObject booked = Customer.book(server, "P1001", 1);
        PayActivity pay = open(booked);
        // Set before the tap, so the Alipay call already answers as paid.
        PayTask.setPaidForTest(true);
        choose(pay, 1);
        String orderNo = booked.get("orderNo").getAsString();
        pay.findViewById(R.id.tv_start_pay).performClick();
        // Alipay tells the backend of the payment while the app waits on Alipay: before the app asks
        for (int i = 0; i < 200 && !server.getStore().orders().get(orderNo).has("payType"); i++) {
            Thread.sleep(25);
        }
        // The loop above waits at most 200 × 25 ms = 5 s for payType, then the order is marked
        // paid whether or not payType appeared.
        server.getStore().orders().setPaid(orderNo);
        TestBackend.await(() -> pay.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        PayFinishActivity finish = Screens.expectNext();
        ViewGroup tags = finish.findViewById(R.id.flow_tag_layout);
        Customer.tap(tags.getChildAt(0));
        Customer.tap(tags.getChildAt(2));
        // The start button stays disabled after two taps and is enabled after four. The saved
        // serviceTag then lists three values, each followed by a comma.
        assertFalse(finish.findViewById(R.id.button_start).isEnabled());
        Customer.tap(tags.getChildAt(3));
        Customer.tap(tags.getChildAt(4));
        assertTrue(finish.findViewById(R.id.button_start).isEnabled());
        Customer.click(finish, R.id.button_start);
        assertTrue(Screens.<Activity>awaitNext() instanceof MainActivity);
        assertEquals("1,3,4,", server.getStore().orders().get(orderNo).get("serviceTag").getAsString());
    }

    @Test
    public void payMethodsFollowTheOrder() throws Exception {
        Customer.login(server, "13500000003", "310100", "上海市");
        JsonObject booked = Customer.book(server, "P1001", 1);
        // Opened as after a booking, the screen lists the three methods the booking response
        // allowed.
        assertEquals("微信支付\n支付宝支付\n银行卡支付\n", methods(open(booked)));

        // Started with only order number, amount and product name, the screen offers just WeChat
        // and Alipay.
        PayActivity.start(RuntimeEnvironment.getApplication(), booked.get("orderNo").getAsString(), "198.00", "居家基础护理");
        PayActivity fromList = Screens.expectNext();
        assertEquals("微信支付\n支付宝支付\n", methods(fromList));
        Customer.click(fromList, R.id.tv_start_pay);
        // The tap ends at the toast asking to install WeChat, and the order stays "01".
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("01", state(booked));
    }

    @Test
    public void unpaidBankCardLeavesTheOrderUnpaid() throws Exception {
        Customer.login(server, "13500000004", "310100", "上海市");
        JsonObject booked = Customer.book(server, "P1001", 1);
        PayActivity pay = open(booked);
        choose(pay, 2);
        Customer.click(pay, R.id.tv_start_pay);
        // The bank-card path opens a card-details screen instead of paying at once.
        Activity bank = Screens.expectNext();
        ((EditText) bank.findViewById(R.id.edit_bank_no)).setText("6222020200112233445");
        ((EditText) bank.findViewById(R.id.edit_user_name)).setText("王小明");
        ((EditText) bank.findViewById(R.id.edit_user_id)).setText("31010119800101123X");
        Customer.click(bank, R.id.btn_write_next);
        TestBackend.await(() -> bank.isFinishing());
        assertTrue(Screens.<Activity>expectNext() instanceof OrderListActivity);
        JsonObject order = server.getStore().orders().get(booked.get("orderNo").getAsString());
        // The bank-card attempt records payType "05" even though the state stays "01".
        assertEquals("05", order.get("payType").getAsString());
        assertEquals("01", order.get("state").getAsString());
    }

    /**
     * The pay screen as the order form opens it after a booking.
     */
    static PayActivity open(JsonObject booked) {
        // The four pay flags are copied from the booking response, so the listed methods follow
        // the backend's answer for this order. canUseBankPay feeds setCanLianLianPay.
        PayJumpType jump = new PayJumpType();
        jump.setJumpId(5121);
        jump.setOrderNo(booked.get("orderNo").getAsString());
        jump.setPayCount(booked.get("payAmt").getAsString());
        jump.setProductName("居家基础护理");
        jump.setOrderType("01");
        jump.setShowPayCard(booked.get("canUseCardPay").getAsBoolean());
        jump.setCanUseWxPay(booked.get("canUseWxPay").getAsBoolean());
        jump.setCanUseAliPay(booked.get("canUseAliPay").getAsBoolean());
        jump.setCanLianLianPay(booked.get("canUseBankPay").getAsBoolean());
        PayActivity.start(RuntimeEnvironment.getApplication(), jump);
        return Screens.expectNext();
    }

    /**
     * Taps the pay method's row (0 WeChat, 1 Alipay, 2 bank card, 3 service card).
     */
    public static void choose(PayActivity pay, int method) throws Exception {
        // The index is the row's position in the pay list, so index 3 exists only when the
        // service-card method is listed.
        Customer.tap(Customer.row(pay.findViewById(R.id.recycler_pay_list), method));
    }

    public static String methods(PayActivity pay) throws Exception {
        RecyclerView list = pay.findViewById(R.id.recycler_pay_list);
        // Called only for what it does to the list before texts() reads it; the returned row is
        // not used.
        Customer.row(list, 0);
        return Screens.texts(list);
    }

    static String state(JsonObject booked) throws Exception {
        // Reads the order from the backend store by its number, so it reflects any change made
        // after the booking.
        return server.getStore().orders().get(booked.get("orderNo").getAsString()).get("state").getAsString();
    }
}
