/*
 * Checks the order detail screen against orders written straight into the test backend's store in
 * a given state. One test opens an order in state 07. It checks that cancelling is blocked, that
 * the qualifications screen lists the nurse's details, and that both call rows dial through a
 * confirm dialog. Other tests read which bottom buttons each state shows, cancel through the
 * reason sheet, and show the error page for another user's order. Helpers open a detail by order
 * number, read a view's text, join the visible action labels, and confirm a call dialog to return
 * the dialled number.
 */
package com.telrorex.health.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telrorex.health.R;
import com.telrorex.health.app.bean.OrderCancelEntity;
import com.telrorex.health.app.dialog.CancelOrderDialog;
import com.telrorex.health.app.order.details.OrderDetailActivity;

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
 * An order's detail with the actions its state allows, calling, and cancelling with reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends BackendTestCase {
    @Test
    public void nurseOnHerWayCannotBeCancelledButHerQualificationsAreShownAndSheIsCalled() throws Exception {
        String uid = TestBackend.signIn(server, "13800000011");
        String orderNo = OrderTests.serviceOrder(server, uid, "07");
        OrderDetailActivity detail = open(orderNo);
        TestBackend.awaitText(detail, "已出发");

        Button cancel = detail.findViewById(R.id.button_cancel);
        // In state 07 the cancel button is disabled, the tips line gives the reason, and the go
        // button is hidden.
        assertFalse(cancel.isEnabled());
        assertEquals("*米园丁已出发不可取消订单", text(detail, R.id.text_cancel_tips));
        assertEquals(View.GONE, detail.findViewById(R.id.button_go).getVisibility());

        detail.findViewById(R.id.ll_check_aptitude).performClick();
        Activity aptitude = Screens.expectNext();
        TestBackend.awaitText(aptitude, "王秀英");
        // All text on the qualifications screen is collected once; as the assert message, it is
        // printed whenever one of the parts is missing.
        String shown = Screens.texts(aptitude);
        assertTrue(shown, shown.contains("金牌米园丁") && shown.contains("压疮护理") && shown.contains("15年"));

        // Idling first lets pending work from the qualifications screen finish before the call row
        // is clicked.
        Screens.idle(10);
        // The permission is granted up front because the test expects the click to reach the
        // confirm dialog and an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ll_call_nurse).performClick();
        // Both call rows go through the same dialog, and only its title tells which number is
        // being dialled.
        assertEquals("tel:13912345671", confirmCall("米园丁电话"));
        Screens.idle(10);
        detail.findViewById(R.id.rl_customer_phone).performClick();
        assertEquals("tel:4000123456", confirmCall("客服电话"));
    }

    @Test
    public void eachStateOffersItsActions() throws Exception {
        String uid = TestBackend.signIn(server, "13800000012");
        // Each call books a fresh order in the given state and opens its own detail. The labels
        // are joined with commas in the order cancel, then go, and the result is empty when
        // neither button shows, as in state 19.
        assertEquals("取消订单,立即支付", actions(OrderTests.serviceOrder(server, uid, "01"), "待付款"));
        assertEquals("取消订单", actions(OrderTests.serviceOrder(server, uid, "02"), "待派单"));
        assertEquals("去评价", actions(OrderTests.serviceOrder(server, uid, "21"), "待评价"));
        assertEquals("再次购买", actions(OrderTests.serviceOrder(server, uid, "22"), "已评价"));
        assertEquals("", actions(OrderTests.serviceOrder(server, uid, "19"), "已关闭"));
    }

    @Test
    public void unpaidOrderIsCancelledWithAReason() throws Exception {
        String uid = TestBackend.signIn(server, "13800000013");
        String orderNo = OrderTests.serviceOrder(server, uid, "01");
        OrderDetailActivity detail = open(orderNo);
        TestBackend.awaitText(detail, "待付款");
        detail.findViewById(R.id.button_cancel).performClick();
        // The cancel click shows a dialog, which getLatestDialog picks up; its text must list the
        // four reasons in order, one per line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(sheet.getWindow().getDecorView()).contains("计划有变\n信息填写错误\n重复下单\n其他原因"));

        Screens.idle(10);
        // Confirming with no reason ticked is refused with a toast and the sheet stays open, so
        // the third reason can still be ticked.
        sheet.findViewById(R.id.button_sure).performClick();
        Screens.idle(10);
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.checkbox_three).performClick();
        Screens.idle(10);
        sheet.findViewById(R.id.button_sure).performClick();
        // After the confirm the detail shows the cancelled text; the store then holds state 10 and
        // cancel reason 03 for the third box.
        TestBackend.awaitText(detail, "订单已取消");

        assertEquals("10", server.getStore().orders().get(orderNo).get("state").getAsString());
        assertEquals("03", server.getStore().orders().get(orderNo).get("cancelReason").getAsString());
        assertEquals("取消成功", text(detail, R.id.tv_detail_title));
    }

    @Test
    public void dispatchedOrderIsCancelledLessTheFeeAndRefunded() throws Exception {
        String uid = TestBackend.signIn(server, "13800000014");
        String orderNo = OrderTests.serviceOrder(server, uid, "04");
        OrderDetailActivity detail = open(orderNo);
        TestBackend.awaitText(detail, "已接单");
        // In state 04 a fee is taken on cancel. The detail shows it as 19.8元, while the sheet
        // formats the same amount with two decimals as ￥19.80.
        assertEquals("当前取消，扣除费用为：19.8元", text(detail, R.id.text_cancel_tips));
        detail.findViewById(R.id.button_cancel).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("当前取消，扣除费用为：￥19.80", ((TextView) sheet.findViewById(R.id.text_cancel_tips)).getText().toString());

        Screens.idle(10);
        sheet.findViewById(R.id.text_rules_tips).performClick();
        // The rules link is checked only through the intent it starts, whose title extra must be
        // 退款规则; no activity runs.
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("退款规则", rules.getStringExtra("title"));
        sheet.findViewById(R.id.checkbox_reason_one).performClick();
        Screens.idle(10);
        sheet.findViewById(R.id.button_sure).performClick();
        TestBackend.awaitText(detail, "退款处理中");
        // Cancelling here moves the order to state 12 rather than the 10 of an unpaid order, and
        // the detail shows 退款处理中.
        assertEquals("12", server.getStore().orders().get(orderNo).get("state").getAsString());
    }

    @Test
    public void theSheetOfTheServerReasonsCancelsAnOrderToo() throws Exception {
        String uid = TestBackend.signIn(server, "13800000015");
        String orderNo = OrderTests.serviceOrder(server, uid, "01");
        OrderDetailActivity detail = open(orderNo);
        TestBackend.awaitText(detail, "待付款");
        // A one-element array lets the lambda keep the entity the callback receives, since a
        // lambda can only capture effectively final locals.
        final OrderCancelEntity[] cancelled = new OrderCancelEntity[1];
        // The sheet is built from the loaded detail and shown by hand with its own callback,
        // instead of being opened through the cancel button.
        CancelOrderDialog sheet = CancelOrderDialog.newInstance(detail.getOrderDetail());
        sheet.setCallback(entity -> cancelled[0] = entity).show(detail.getSupportFragmentManager(), "cancel");
        Screens.idle(10);
        ViewGroup reasons = sheet.getDialog().findViewById(R.id.auto_flow_layout);
        // The reasons fill the flow layout after loading, so the test waits for 重复下单 before
        // touching the third child.
        OrderTests.await(reasons, "重复下单");
        // A down and an up touch are sent instead of performClick; the third child is expected to
        // be stored as reason 03.
        OrderTests.touch(reasons.getChildAt(2));
        sheet.getDialog().findViewById(R.id.button_sure).performClick();
        TestBackend.await(() -> cancelled[0] != null);
        assertEquals("10", cancelled[0].getDetailState());
        assertEquals("03", server.getStore().orders().get(orderNo).get("cancelReason").getAsString());
    }

    @Test
    public void aDetailTheBackendRefusesShowsTheErrorPage() throws Exception {
        // The order is booked for a second user, whose uid is looked up from the session that
        // logIn returns; the app is then signed in as a different user.
        String other = server.getStore().sessions().uidOf(TestBackend.logIn(server, "13800000017"));
        String orderNo = OrderTests.serviceOrder(server, other, "01");
        TestBackend.signIn(server, "13800000016");
        OrderDetailActivity detail = open(orderNo);
        // Asking for another user's order ends in the network error text, with a retry button
        // shown.
        TestBackend.awaitText(detail, "网络连接失败，请检查网络");
        assertTrue(detail.findViewById(R.id.button_again).isShown());
    }

    private static OrderDetailActivity open(String orderNo) {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderNo", orderNo));
    }

    private static String text(OrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The labels of the detail's visible buttons once it shows the state.
     */
    private static String actions(String orderNo, String state) throws Exception {
        // The state text is awaited first, so the buttons reflect the loaded order and not the
        // layout's defaults.
        OrderDetailActivity detail = open(orderNo);
        TestBackend.awaitText(detail, state);
        StringBuilder labels = new StringBuilder();
        for (int id : new int[]{R.id.button_cancel, R.id.button_go}) {
            View button = detail.findViewById(id);
            // isShown also needs every ancestor to be visible, so a button inside a hidden bar is
            // left out.
            if (button.isShown()) {
                labels.append(labels.length() == 0 ? "" : ",").append(((Button) button).getText());
            }
        }
        return labels.toString();
    }

    /**
     * Confirms the call dialog with the title and gives the number the app dials.
     */
    private static String confirmCall(String title) {
        // The dialog must already be showing, and its title is checked before it is confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        // The positive button is expected to start an ACTION_CALL intent, which Robolectric
        // records without running it; its data string, tel: followed by the number, is returned.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }
}
