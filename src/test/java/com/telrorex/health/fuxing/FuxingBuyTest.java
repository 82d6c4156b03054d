package com.telrorex.health.fuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telrorex.health.R;
import com.telrorex.health.app.fuxing.product.FXDetailWebActivity;
import com.telrorex.health.order.OrderTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class FuxingBuyTest {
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
        OrderTests.signIn(server, "13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXDetailWebActivity.class).putExtra("productCode", "FX2001");
        final FXDetailWebActivity detail = Screens.open(intent);
        final LinearLayout web = detail.findViewById(R.id.ll_middle_body);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return web.getChildCount() > 0 && web.getChildAt(0) instanceof WebView;
            }
        });
        FXDetailWebActivity.JsBridge bridge = (FXDetailWebActivity.JsBridge) shadowOf((WebView) web.getChildAt(0)).getJavascriptInterface("messageHandlers");
        bridge.nowBuyBtnClick();
        Activity type = Screens.expectNext();
        System.out.println(Screens.tree(type));
        type.findViewById(R.id.btn_sure).performClick();
        final Activity wait = Screens.expectNext();
        Screens.idle(100);
        System.out.println(Screens.tree(wait));
        androidx.recyclerview.widget.RecyclerView rv = wait.findViewById(R.id.recycle_view);
        System.out.println("RV " + rv.getAdapter() + " " + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " h=" + rv.getHeight() + " root h=" + wait.getWindow().getDecorView().getHeight());
    }
}
