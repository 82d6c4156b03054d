package com.telrorex.health.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.app.order.pay.PayActivity;
import com.telrorex.health.app.order.under.WaitOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Booking a nursing service on the order form the product's order button opens, to the pay
 * screen; then the rules the booking rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class BookServiceTest extends BackendTestCase {
    @Test
    public void bookWithAddressAndTimeOpensPayForNewOrder() throws Exception {
        // City code 310100 with 上海市 is a served city here; 440100 广州市 in the refusal test is not.
        String uid = Customer.login(server, "13800000001", "310100", "上海市");
        WaitOrderDetailActivity form = openForm("P1001", 0);
        fillPerson(form);
        Customer.chooseAddress(form, "外滩", "3号楼101");
        // The stored serviceTime must equal the text the form shows, so the form sends exactly
        // what it displays.
        String serviceTime = pickTime(form);

        PayActivity pay = submit(form, uid);
        // The phone is new to this test, so the list holds only this order.
        JsonObject order = orders(uid).get(0);
        assertEquals("01", order.get("state").getAsString());
        assertEquals("张三", order.get("serviceName").getAsString());
        assertEquals(serviceTime, order.get("serviceTime").getAsString());
        // The address is the city, then the place, then the house number: 上海市 + 外滩 + 3号楼101.
        assertEquals("上海市外滩3号楼101", order.get("detailAddress").getAsString());
        // The stored amount keeps two decimals, while the pay screen shows it without trailing
        // zeros as ¥198.
        assertEquals("198.00", order.get("payAmt").getAsString());
        // No voucher was chosen, so the id is an empty string.
        assertEquals("", order.get("voucherId").getAsString());
        String screen = Screens.texts(pay);
        assertTrue(screen, screen.contains("¥198") && screen.contains("居家基础护理"));
    }

    @Test
    public void voucherLowersThePriceOnceAndTheTermBringsOthers() throws Exception {
        String uid = Customer.login(server, "13800000002", "310100", "上海市");
        WaitOrderDetailActivity form = openForm("P1001", 1);
        assertEquals("1张可用", voucherRow(form));
        Customer.click(form, R.id.image_add);
        Customer.click(form, R.id.image_add);
        // The usable-voucher count is expected to change only after the backend answers, so the
        // test waits instead of asserting at once.
        TestBackend.await(() -> "2张可用".equals(voucherRow(form)));
        assertEquals("¥540", text(form, R.id.tv_detail_price));

        Customer.click(form, R.id.ll_go_ticket);
        Activity chooser = Screens.expectNext();
        RecyclerView vouchers = chooser.findViewById(R.id.recycle_voucher);
        Customer.tap(Customer.row(vouchers, 0).findViewById(R.id.rl_detail_tag));
        Customer.tap(Customer.row(vouchers, 1).findViewById(R.id.rl_detail_tag));
        assertEquals(View.VISIBLE, Customer.row(vouchers, 1).findViewById(R.id.ll_head_three).getVisibility());
        // Tapping row 0's body picks that voucher, and the form's price drops from ¥540 to ¥520,
        // 20 less.
        Customer.tap(Customer.row(vouchers, 0).findViewById(R.id.ll_item_ticket_body));
        assertEquals("¥520", text(form, R.id.tv_detail_price));
        fillPerson(form);
        Customer.chooseAddress(form, "外滩", "3号楼101");
        pickTime(form);
        submit(form, uid);
        JsonObject order = orders(uid).get(0);
        assertEquals("V3001", order.get("voucherId").getAsString());
        assertEquals("520.00", order.get("payAmt").getAsString());

        // After the order the voucher is gone, so the count is expected once only; the person
        // fields come back filled with the previous order's 张三 and 80.
        WaitOrderDetailActivity again = openForm("P1001", 0);
        assertEquals("无可用优惠券", text(again, R.id.tv_ticket_bg));
        assertEquals("张三", text(again, R.id.tv_service_object_name));
        assertEquals("80", text(again, R.id.edit_service_age));
    }

    @Test
    public void goldNurseRaisesThePrice() throws Exception {
        String uid = Customer.login(server, "13800000003", "310100", "上海市");
        WaitOrderDetailActivity form = openForm("P1001", 0);
        pickTime(form);
        Customer.click(form, R.id.ll_service_nurse);
        Activity nurses = Screens.expectNext();
        RecyclerView list = nurses.findViewById(R.id.recycler_list);
        Customer.tap(Customer.row(list, 0).findViewById(R.id.card_nurse_msg_list));
        final Activity nurse = Screens.expectNext();
        TestBackend.await(() -> Screens.texts(nurse).contains("王阿姨非常专业"));
        assertTrue(Screens.texts(nurse).contains("王秀英"));

        // The check box on the list row picks the nurse; the list screen's result is then handed
        // back to the form.
        Customer.tap(Customer.row(list, 0).findViewById(R.id.check_target_nurse));
        Customer.returnResult(form, nurses);
        assertEquals("王秀英", text(form, R.id.tv_nurse_tag));
        String raised = Customer.product(server, "P1001").getSpecList().get(0).getRaisePrice();
        // Worked example: a raisePrice of "300.00" strips to 3E+2, and toPlainString gives "¥300",
        // where toString would give "3E+2"; "198.50" gives "¥198.5".
        assertEquals("¥" + new BigDecimal(raised).stripTrailingZeros().toPlainString(), text(form, R.id.tv_detail_price));
        fillPerson(form);
        Customer.chooseAddress(form, "外滩", "1号");
        submit(form, uid);
        JsonObject order = orders(uid).get(0);
        assertEquals("N4001", order.get("nurseId").getAsString());
        // The stored amount equals the raisePrice string exactly, with its two decimals.
        assertEquals(raised, order.get("payAmt").getAsString());
    }

    @Test
    public void changedPriceIsConfirmedThenBooked() throws Exception {
        String uid = Customer.login(server, "13800000004", "310100", "上海市");
        WaitOrderDetailActivity form = openForm("P1004", 0);
        server.getStore().load("product_details.json").getAsJsonObject().getAsJsonObject("P1004")
                .getAsJsonArray("specList").get(0).getAsJsonObject().addProperty("specPrice", "280.00");
        fillPerson(form);
        Customer.chooseAddress(form, "外滩", "2号");
        pickTime(form);
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        // The button is enabled again once the answer is back; with no order stored, the backend
        // has not booked at the changed price.
        TestBackend.await(() -> form.findViewById(R.id.btn_order_now).isEnabled());
        assertTrue(orders(uid).isEmpty());

        // Confirming the new price in the dialog books the order at 280.00 and opens the pay
        // screen.
        Customer.tapDialogButton("确定");
        assertTrue(Screens.<Activity>awaitNext() instanceof PayActivity);
        assertEquals(1, orders(uid).size());
        assertEquals("280.00", orders(uid).get(0).get("payAmt").getAsString());
    }

    @Test
    public void aProductOfOneSpecIsBookedAtThePriceTheFormShows() throws Exception {
        String uid = Customer.login(server, "13800000007", "310100", "上海市");
        // With spec -1 the form gets no spec, and the price it shows is the price that gets
        // booked.
        WaitOrderDetailActivity form = openForm("P1005", -1);
        assertEquals("¥3600", text(form, R.id.tv_detail_price));
        fillPerson(form);
        Customer.chooseAddress(form, "外滩", "5号");
        pickTime(form);
        submit(form, uid);
        assertEquals("3600.00", orders(uid).get(0).get("payAmt").getAsString());
    }

    @Test
    public void unservedCityAndMissingFieldsAreRefused() throws Exception {
        String uid = Customer.login(server, "13800000005", "440100", "广州市");
        WaitOrderDetailActivity form = openForm("P1001", 0);
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        // With nothing filled in, the name is the first field checked.
        assertEquals("请输入服务对象姓名", ShadowToast.getTextOfLatestToast());
        fillPerson(form);
        Customer.click(form, R.id.btn_order_now);
        assertEquals("请选择服务地址", ShadowToast.getTextOfLatestToast());

        Customer.click(form, R.id.tv_service_address);
        Activity editor = Screens.expectNext();
        Customer.searchPlace(editor, "广州塔");
        ((EditText) editor.findViewById(R.id.edit_edit_address)).setText("1号");
        Customer.click(editor, R.id.tv_save);
        // The address editor refuses a place in the unserved city and stays open, so no address
        // reaches the form.
        assertEquals("当前城市未开通，请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // This second click unticks the box ticked earlier, so the agreement toast comes even
        // though the address is still unset.
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        assertEquals("请勾选安康服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(orders(uid).isEmpty());
    }

    @Test
    public void hospitalCareNeedsTheBedAndAdmission() throws Exception {
        String uid = Customer.login(server, "13800000006", "310100", "上海市");
        // For this product, tapping the service address opens a hospital search instead of the
        // address editor.
        WaitOrderDetailActivity form = openForm("P1002", 0);
        fillPerson(form);
        Customer.click(form, R.id.tv_service_address);
        Activity hospitals = Screens.expectNext();
        ((EditText) hospitals.findViewById(R.id.input_edittext)).setText("华山");
        RecyclerView list = hospitals.findViewById(R.id.recycle_view);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        Customer.tap(Customer.row(list, 0).findViewById(R.id.ll_item_hospital));
        Customer.returnResult(form, hospitals);
        // The shown address is province, city and district followed by the hospital name.
        assertEquals("上海市上海市静安区复旦大学附属华山医院", text(form, R.id.tv_service_address));
        pickTime(form);
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        // The bed is checked before admission, and both are checked only after the address and
        // time are set.
        assertEquals("请填写医院名称及床位", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_input_hospital_position)).setText("12床");
        Customer.click(form, R.id.btn_order_now);
        assertEquals("请选择是否已办理住院", ShadowToast.getTextOfLatestToast());

        Customer.click(form, R.id.rb_hospital_yes);
        Customer.click(form, R.id.btn_order_now);
        assertTrue(Screens.<Activity>awaitNext() instanceof PayActivity);
        assertEquals(1, orders(uid).size());
        JsonObject order = orders(uid).get(0);
        // buildName holds the hospital name and houseNumber holds the bed text typed into the
        // form.
        assertEquals("复旦大学附属华山医院12床", order.get("buildName").getAsString() + order.get("houseNumber").getAsString());
        // Ticking rb_hospital_yes is sent as isRegister "01".
        assertEquals("01", order.get("isRegister").getAsString());
        assertEquals("280.00", order.get("payAmt").getAsString());
    }

    /**
     * The order form as the product page (or its spec page) opens it; spec -1: without a spec, as the page of a
     * product of one spec opens it.
     */
    static WaitOrderDetailActivity openForm(String productCode, int spec) throws Exception {
        ProductDetailEntity product = Customer.product(server, productCode);
        // For spec -1 the spec extra is still put, with a null value.
        final WaitOrderDetailActivity form = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                WaitOrderDetailActivity.class)
                .putExtra("product_detail_entity", product)
                .putExtra("product_type_entity", spec < 0 ? null : product.getSpecList().get(spec)));
        // The form counts as ready once it has filled in the contact phone, which happens only
        // after its loading is done.
        TestBackend.await(() -> text(form, R.id.edit_contact_phone).length() > 0);
        return form;
    }

    public static void fillPerson(Activity form) {
        ((EditText) form.findViewById(R.id.edit_service_name)).setText("张三");
        Customer.click(form, R.id.rb_male);
        ((EditText) form.findViewById(R.id.edit_service_age)).setText("80");
        ((EditText) form.findViewById(R.id.edit_contact_name)).setText("张小明");
    }

    /**
     * Opens the time picker and takes the time it offers first; gives the time shown.
     */
    public static String pickTime(Activity form) {
        Customer.click(form, R.id.tv_service_time);
        // The picker is part of the form's view tree, so its submit button is found on the form
        // itself.
        Customer.click(form, R.id.pickerview_submit);
        return text(form, R.id.tv_service_time);
    }

    /**
     * Agrees and submits; gives the pay screen opened for the new order.
     */
    public static PayActivity submit(Activity form, String uid) throws Exception {
        // This click ticks the agreement, so callers must not have ticked it already, or it would
        // be unticked.
        Customer.click(form, R.id.checkbox_agree);
        Customer.click(form, R.id.btn_order_now);
        // The form finishes only after the backend has answered the order, and the pay screen it
        // started is then taken from the started activities.
        TestBackend.await(() -> form.isFinishing());
        return Screens.expectNext();
    }

    static List<JsonObject> orders(String uid) {
        // Only the orders of kind "service" for this uid are listed.
        return server.getStore().orders().of(uid, "service");
    }

    static String voucherRow(Activity form) {
        // The voucher row's tv_price is read from within view_service_ticket, giving text such as
        // "1张可用".
        return ((TextView) form.findViewById(R.id.view_service_ticket).findViewById(R.id.tv_price)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return Customer.text(activity, id);
    }
}
