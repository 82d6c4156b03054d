/*
 * Tests buying service cards and spending one. buyCards opens card product C2001, raises the count
 * in the purchase dialog, orders, and returns the PayActivity that follows. The second test marks
 * the card order paid in the store and opens the card list. It then books a service from the card
 * through BookServiceTest's form helpers and pays with the card, first with a wrong SMS code and
 * then with the code the backend issued. dialog() reaches a shown DialogFragment's view by its
 * tag; layout() measures a list at a fixed size so its rows exist.
 */
package com.telrorex.health.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.pay.PayFinishActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;
import com.telrorex.health.app.product.details.ProductCardDetailActivity;
import com.telrorex.health.app.user.card.MyCardListActivity;
import com.telrorex.health.booking.BookServiceTest;
import com.telrorex.health.booking.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Buying service cards from the card's page, and booking a service with one of my cards,
 * paid by the card with the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCardTest extends BackendTestCase {
    @Test
    public void buyTwoCardsCommitsTwiceThePrice() throws Exception {
        String uid = Customer.login(server, "13400000001", "310100", "上海市");
        PayActivity pay = buyCards(2);
        List<JsonObject> orders = server.getStore().orders().of(uid, "card");
        assertEquals(1, orders.size());
        // Two cards give 3360.00 in one order with buyCount 2, so one card costs 1680.00.
        assertEquals("3360.00", orders.get(0).get("payAmt").getAsString());
        assertEquals("2", orders.get(0).get("buyCount").getAsString());
        assertEquals("微信支付\n支付宝支付\n银行卡支付\n", PayTest.methods(pay));
        assertTrue(Screens.texts(pay).contains("¥3360"));
    }

    @Test
    public void bookWithMyCardAndPayByCardWithTheCode() throws Exception {
        String mobile = "13400000002";
        String uid = Customer.login(server, mobile, "310100", "上海市");
        buyCards(1);
        // The card order is marked paid in the store directly, skipping the pay screen.
        server.getStore().orders().setPaid(server.getStore().orders().of(uid, "card").get(0).get("orderNo").getAsString());

        MyCardListActivity cards = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MyCardListActivity.class));
        ExpandableListView list = cards.findViewById(R.id.expend_list);
        // Both the adapter's presence and its group count are checked, since the adapter is null
        // until the list loads.
        TestBackend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // "12" is the card's use count here; after one paid service the backend reports a
        // remainCount of 11 below.
        assertTrue(Customer.text(layout(list)).contains("12"));
        Customer.tap(layout(list).findViewById(R.id.btn_for_use));
        WaitOrderDetailActivity form = Screens.awaitNext();
        TestBackend.await(() -> Customer.text(form, R.id.edit_contact_phone).length() > 0);
        BookServiceTest.fillPerson(form);
        Customer.chooseAddress(form, "外滩", "6号");
        BookServiceTest.pickTime(form);
        // After submit the user has one service order. Its cardCode is the card order number with
        // "-1" appended, linking it to the card bought above.
        PayActivity pay = BookServiceTest.submit(form, uid);
        // With a card booking the list adds a fourth row, the service card, at index 3.
        assertEquals("微信支付\n支付宝支付\n银行卡支付\n服务卡支付\n", PayTest.methods(pay));
        JsonObject order = server.getStore().orders().of(uid, "service").get(0);
        String orderNo = order.get("orderNo").getAsString();
        assertEquals(server.getStore().orders().of(uid, "card").get(0).get("orderNo").getAsString() + "-1",
                order.get("cardCode").getAsString());

        PayTest.choose(pay, 3);
        Customer.click(pay, R.id.tv_start_pay);
        View dialog = dialog(pay, "pay_card");
        // A code already exists when the get-code button is tapped, so that tap only shows the
        // wait toast.
        TestBackend.await(() -> server.getStore().sessions().codeFor(mobile) != null);
        Customer.tap(dialog.findViewById(R.id.text_login_get_code));
        assertEquals("请稍等", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_login_code)).setText("000000".equals(
                server.getStore().sessions().codeFor(mobile)) ? "111111" : "000000");
        Customer.tap(dialog.findViewById(R.id.btn_order_now));
        TestBackend.await(() -> "验证码错误".equals(Customer.text(dialog.findViewById(R.id.tv_edit_error))));
        // After the wrong code the order is still unpaid.
        assertEquals("01", server.getStore().orders().get(orderNo).get("state").getAsString());

        ((EditText) dialog.findViewById(R.id.edit_login_code)).setText(server.getStore().sessions().codeFor(mobile));
        Customer.tap(dialog.findViewById(R.id.btn_order_now));
        TestBackend.await(() -> pay.isFinishing());
        assertTrue(Screens.<Activity>expectNext() instanceof PayFinishActivity);
        assertEquals("02", server.getStore().orders().get(orderNo).get("state").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("currentIndex", "1");
        // Reads, from the card list endpoint with currentIndex "1", the first card's first usage
        // entry.
        JsonObject left = Customer.post(server, "api/card/mycard", body).getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("cardUsedInfoList").get(0).getAsJsonObject();
        assertEquals("11", left.get("remainCount").getAsString());
    }

    /**
     * From the card's page: buy, the count raised to the number, order; gives the pay screen.
     */
    static PayActivity buyCards(int count) throws Exception {
        ProductCardDetailActivity.start(RuntimeEnvironment.getApplication(), "C2001");
        ProductCardDetailActivity page = Screens.expectNext();
        TestBackend.await(() -> Screens.texts(page).contains("居家护理季卡"));
        Customer.click(page, R.id.btn_order_now);
        View dialog = dialog(page, "card");
        // Starts at 1 because the dialog's count starts at one: a count of 2 taps once, a count of
        // 1 not at all.
        for (int i = 1; i < count; i++) {
            Customer.tap(dialog.findViewById(R.id.image_add));
        }
        Customer.tap(dialog.findViewById(R.id.btn_order_now));
        return Screens.awaitNext();
    }

    static View dialog(Activity activity, String tag) {
        // The fragment must already be shown under this tag, or the lookup yields null and the
        // chain fails with a NullPointerException.
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    /**
     * The list laid out as on a phone screen.
     */
    static View layout(View list) {
        // Exact 1080 by 1920 pixel specs let the list lay out its rows without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
