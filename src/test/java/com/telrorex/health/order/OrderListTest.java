package com.telrorex.health.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.order.list.OrderListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(server);
    }

    @Test
    public void explore() throws Exception {
        String uid = OrderTests.signIn(server, "13800000001");
        JsonObject fields = new JsonObject();
        fields.addProperty("productCode", "P1001");
        fields.addProperty("productName", "居家基础护理");
        fields.addProperty("productType", "01");
        fields.addProperty("payAmt", "198.00");
        fields.addProperty("serviceName", "张三");
        fields.addProperty("serviceTime", "2026-12-20 09:00");
        final String orderNo = server.getStore().orders().create(uid, "service", fields).get("orderNo").getAsString();
        final Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        await(list, "198");
        list.findViewById(R.id.ll_item_middle).performClick();
        final Activity detail = Screens.expectNext();
        await(detail, "待付款");
        System.out.println(Screens.tree(detail));
        detail.findViewById(R.id.button_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkbox_reason_one).performClick();
        Screens.idle(10);
        dialog.findViewById(R.id.button_sure).performClick();
        Screens.idle(2000);
        System.out.println("STATE " + server.getStore().orders().get(orderNo) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " checked=" + ((android.widget.CheckBox) dialog.findViewById(R.id.checkbox_reason_one)).isChecked());
        await(detail, "取消成功");
        assertEquals("10", server.getStore().orders().get(orderNo).get("state").getAsString());
        System.out.println(Screens.tree(detail));
    }

    static void await(final Activity activity, final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(activity).contains(text);
            }
        });
    }
}
