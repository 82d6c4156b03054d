/*
 * Opens a renew screen for a paid one-month booking, then checks what it shows and what it sends.
 * paidBooking books through Customer.book and marks the order paid with the store's hook. open
 * then fetches the order's detail and starts ReorderActivity with it. The first test changes the
 * month count, picks a voucher and submits, then reads the new order from the store. The second
 * test checks the month stepper's bounds and reopens the screen after the stored order is set back
 * to state 01.
 */
package com.telrorex.health.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.OrderDetailEntity;
import com.telrorex.health.app.order.details.ReorderActivity;
import com.telrorex.health.app.order.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Renewing a paid monthly service for more months, from the day after it ends. Nothing in
 * the app starts the renew screen: it is opened with the order's detail, as ReorderActivity.start
 * passes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RenewTest extends BackendTestCase {
    @Test
    public void renewTwoMonthsWithVoucherOpensPay() throws Exception {
        String uid = Customer.login(server, "13600000001", "310100", "上海市");
        String orderNo = paidBooking("P1005");
        // The detail is fetched after the order is marked paid, so the screen gets the paid state.
        final ReorderActivity renew = open(orderNo);
        // Customer.book starts the booking tomorrow for one month, so the renewal starts one month
        // after tomorrow, at 10:00. Tomorrow is added first and the month second, as the booking's
        // end is reached.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String start = String.format("%tF 10:00", next);
        // Waits until the screen has worked out its start from the detail before anything is
        // tapped.
        TestBackend.await(() -> start.equals(Customer.text(renew, R.id.tv_service_time)));
        Customer.click(renew, R.id.image_add);
        assertEquals("2", Customer.text(renew, R.id.text_month));
        TestBackend.await(() -> "1张可用".equals(Customer.text(renew, R.id.view_service_ticket)));
        Customer.click(renew, R.id.ll_go_ticket);
        Activity chooser = Screens.expectNext();
        // The price is read straight after the voucher row is tapped; no result is handed back to
        // the renew screen.
        Customer.tap(Customer.row(chooser.findViewById(R.id.recycle_voucher), 0).findViewById(R.id.ll_item_ticket_body));
        assertEquals("¥5940", Customer.text(renew, R.id.tv_detail_price));

        Customer.click(renew, R.id.btn_order_now);
        TestBackend.await(() -> renew.isFinishing());
        PayActivity pay = Screens.expectNext();
        // Index 0 must be the renewal, not the paid booking, and keepFrom proves which order it
        // is.
        JsonObject renewal = server.getStore().orders().of(uid, "service").get(0);
        assertEquals(orderNo, renewal.get("keepFrom").getAsString());
        assertEquals(start, renewal.get("serviceTime").getAsString());
        assertEquals("2", renewal.get("serviceTerm").getAsString());
        assertEquals("5940.00", renewal.get("payAmt").getAsString());
        // 01 is the state the second test writes to make an order unrenewable, so the renewal
        // starts out unpaid and the pay screen opens for it.
        assertEquals("01", renewal.get("state").getAsString());
        assertTrue(Screens.texts(pay).contains("¥5940"));
    }

    @Test
    public void monthsStayInBoundsAndAnUnpaidOrderIsNotRenewed() throws Exception {
        Customer.login(server, "13600000002", "310100", "上海市");
        String orderNo = paidBooking("P1005");
        ReorderActivity renew = open(orderNo);
        TestBackend.await(() -> Customer.text(renew, R.id.tv_service_time).length() > 0);
        // At 1, the minus tap keeps the count at 1, which is its floor.
        Customer.click(renew, R.id.image_minus);
        assertEquals("1", Customer.text(renew, R.id.text_month));
        // Ten taps from 1 would make 11; the count stops at 7.
        for (int i = 0; i < 10; i++) {
            Customer.click(renew, R.id.image_add);
        }
        assertEquals("7", Customer.text(renew, R.id.text_month));

        // The stored order is changed before open fetches the detail again, so the second screen
        // sees state 01 and shows the toast with no start time.
        server.getStore().orders().get(orderNo).addProperty("state", "01");
        ReorderActivity unpaid = open(orderNo);
        Screens.awaitToast("该订单不可续订");
        assertEquals("", Customer.text(unpaid, R.id.tv_service_time));
    }

    static String paidBooking(String productCode) throws Exception {
        // A one-month booking, so the renewal's start in the first test is one month after the
        // booking's day.
        String orderNo = Customer.book(server, productCode, 1).get("orderNo").getAsString();
        server.getStore().orders().setPaid(orderNo);
        return orderNo;
    }

    /**
     * The renew screen for the order, with its detail as the order detail route answers it.
     */
    static ReorderActivity open(String orderNo) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("orderNo", orderNo);
        // Posted with the session's token, so login must have run first.
        OrderDetailEntity detail = new Gson().fromJson(Customer.post(server, "api/customer/order/detail", body),
                OrderDetailEntity.class);
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReorderActivity.class)
                .putExtra("order_detail_entity", detail));
    }
}
