package com.telrorex.health.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.home.meals.MealOrderDetailActivity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.under.OrderMealActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Ordering meals on the form a meal product's order button opens, to the pay screen; the
 * meal order's detail; then the rules the order rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMealTest extends BackendTestCase {
    @Test
    public void orderLunchesThenPayFromTheDetail() throws Exception {
        // A fresh phone number per test keeps the stored orders of other tests out of this uid's
        // list.
        String uid = Customer.login(server, "13900000001", "310100", "上海市");
        OrderMealActivity form = openForm();
        fillDiner(form);
        // The term starts at 1 (see the minus check below), so one tap makes 2, which lunch prices
        // at 2 × ¥25 = ¥50.
        Customer.click(form, R.id.image_add);
        Customer.click(form, R.id.rb_lunch);
        // The price appears only once the backend's answer reaches the main looper, so it is
        // polled rather than asserted.
        TestBackend.await(() -> "¥50".equals(Customer.text(form, R.id.tv_detail_price)));
        // The first menu row's text is read now, because submitting closes the form; it is matched
        // below against the stored order's first-day lunch dish.
        String menu = Customer.text(Customer.row(form.findViewById(R.id.food_inventory).findViewById(R.id.recycle_view), 0));
        PayActivity pay = submit(form);
        JsonObject order = server.getStore().orders().of(uid, "meal").get(0);
        JsonObject firstDay = order.getAsJsonArray("cookBookList").get(0).getAsJsonObject();
        // The shown menu text is the failure message, so a mismatch prints what the screen listed.
        assertTrue(menu, menu.contains(firstDay.getAsJsonArray("lunchDishes").get(0).getAsString()));
        assertEquals("50.00", order.get("payAmt").getAsString());
        assertEquals("01", order.get("mealType").getAsString());
        // serviceTerm carries the count from text_month, here 2.
        assertEquals("2", order.get("serviceTerm").getAsString());
        assertEquals("李奶奶", order.get("dietUserName").getAsString());
        assertTrue(Screens.texts(pay).contains("¥50"));

        // The detail is opened by the stored orderNo and loads from the backend, hence the wait
        // for the amount.
        final MealOrderDetailActivity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                MealOrderDetailActivity.class).putExtra("orderNo", order.get("orderNo").getAsString()));
        TestBackend.await(() -> Screens.texts(detail).contains("50.00元"));
        assertEquals("午餐", Customer.text(detail, R.id.tv_dinner_type));
        Customer.click(detail, R.id.button_go);
        // button_go opens the pay screen for the same ¥50.
        assertTrue(Screens.texts(Screens.expectNext()).contains("¥50"));
        Customer.click(detail, R.id.ll_customer_phone);
        // CALL_PHONE is granted before the dialog's confirm button is tapped, so the confirm goes
        // on to start the dial activity checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Customer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void voucherLowersThePrice() throws Exception {
        String uid = Customer.login(server, "13900000002", "310100", "上海市");
        OrderMealActivity form = formWithTheVoucherChosen();
        submit(form);
        JsonObject order = server.getStore().orders().of(uid, "meal").get(0);
        // ¥50 for two months of lunch, less the voucher's ¥10, gives 40.00.
        assertEquals("40.00", order.get("payAmt").getAsString());
        assertEquals("V3003", order.get("voucherId").getAsString());
    }

    @Test
    public void choosingTheDateAgainDropsTheVoucherAndItsDiscount() throws Exception {
        String uid = Customer.login(server, "13900000004", "310100", "上海市");
        OrderMealActivity form = formWithTheVoucherChosen();

        // the date picker again: the menu reloads and the voucher is no longer chosen
        Customer.click(form, R.id.tv_service_time);
        // Confirming the date picker again reloads the menu, which clears the chosen voucher.
        Customer.click(form, R.id.pickerview_submit);
        TestBackend.await(() -> "¥50".equals(Customer.text(form, R.id.tv_detail_price)));
        // "1张可用" again, rather than a chosen voucher, shows that none is applied.
        assertEquals("1张可用", Customer.text(form, R.id.view_service_ticket));
        submit(form);
        JsonObject order = server.getStore().orders().of(uid, "meal").get(0);
        assertEquals("50.00", order.get("payAmt").getAsString());
        // With no voucher chosen, the order carries an empty voucherId, not a missing field.
        assertEquals("", order.get("voucherId").getAsString());
    }

    @Test
    public void daysStayInBoundsAndMissingFieldsAreNamed() throws Exception {
        String uid = Customer.login(server, "13900000003", "310100", "上海市");
        OrderMealActivity form = openForm();
        // On an empty form the name is checked before the meal type.
        Customer.click(form, R.id.btn_order_now);
        assertEquals("请输入服务对象姓名", ShadowToast.getTextOfLatestToast());
        fillDiner(form);
        Customer.click(form, R.id.btn_order_now);
        assertEquals("请选择餐食类型", ShadowToast.getTextOfLatestToast());

        // At 1 the minus button leaves the term at 1, its lower bound.
        Customer.click(form, R.id.image_minus);
        assertEquals("1", Customer.text(form, R.id.text_month));
        // Twenty taps from 1 would reach 21, but the count stops at 14, its upper bound.
        for (int i = 0; i < 20; i++) {
            Customer.click(form, R.id.image_add);
        }
        assertEquals("14", Customer.text(form, R.id.text_month));
        Customer.click(form, R.id.rb_lunch);
        // 14 × ¥25 = ¥350.
        TestBackend.await(() -> "¥350".equals(Customer.text(form, R.id.tv_detail_price)));
        submit(form);
        JsonObject order = server.getStore().orders().of(uid, "meal").get(0);
        assertEquals("14", order.get("serviceTerm").getAsString());
        assertEquals("350.00", order.get("payAmt").getAsString());
    }

    /**
     * The filled form for two months of lunch with the customer's one voucher chosen: ¥40 instead of ¥50.
     */
    private static OrderMealActivity formWithTheVoucherChosen() throws Exception {
        OrderMealActivity form = openForm();
        fillDiner(form);
        Customer.click(form, R.id.image_add);
        Customer.click(form, R.id.rb_lunch);
        // The voucher count shows only after the backend answers for the chosen term and meal, so
        // the chooser is opened after that.
        TestBackend.await(() -> "1张可用".equals(Customer.text(form, R.id.view_service_ticket)));
        Customer.click(form, R.id.ll_go_ticket);
        Activity chooser = Screens.expectNext();
        Customer.tap(Customer.row(chooser.findViewById(R.id.recycle_voucher), 0).findViewById(R.id.ll_item_ticket_body));
        // Choosing a voucher updates the form's price at once, with no backend round trip to wait
        // for.
        assertEquals("¥40", Customer.text(form, R.id.tv_detail_price));
        return form;
    }

    static OrderMealActivity openForm() throws Exception {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderMealActivity.class)
                .putExtra("product_detail_entity", Customer.product(server, "P1003")));
    }

    /**
     * The diner's name, age, phone and address, and the first day the picker offers.
     */
    static void fillDiner(Activity form) throws Exception {
        ((EditText) form.findViewById(R.id.edit_service_name)).setText("李奶奶");
        ((EditText) form.findViewById(R.id.edit_service_age)).setText("78");
        ((EditText) form.findViewById(R.id.edit_contact_phone)).setText("13900000001");
        Customer.chooseAddress(form, "外滩", "5号");
        Customer.click(form, R.id.tv_service_time);
        // Confirming the picker without scrolling takes the first date it offers.
        Customer.click(form, R.id.pickerview_submit);
    }

    static PayActivity submit(Activity form) throws Exception {
        Customer.click(form, R.id.btn_order_now);
        // The form finishes only after the backend accepts the order; the pay screen is then the
        // next started activity.
        TestBackend.await(() -> form.isFinishing());
        return Screens.expectNext();
    }
}
