/*
 * Drives the voucher screen under Robolectric against the test backend. Each test signs a user in
 * and attaches voucher V3001 to one of that user's service orders in the backend store. It then
 * opens TicketActivity and waits for each ViewPager page to load before reading it. The first test
 * checks which voucher names land on which of the three tabs, and that the use button of an unused
 * voucher starts the product screen for P1001. The second checks that an order created with state
 * "10" leaves its voucher on the first tab, and that a voucher for any service opens MainActivity
 * on tab 0.
 */
package com.telrorex.health.order;

import static com.telrorex.health.order.OrderTests.await;
import static com.telrorex.health.order.OrderTests.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrorex.health.R;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.ticket.TicketActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * My vouchers, unused, used and expired, and using one.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketTest extends BackendTestCase {
    @Test
    public void vouchersShowUnderTheirStateAndAnUnusedOneOpensItsProduct() throws Exception {
        // The voucher is attached before open(), so the screen sees it when it first loads. The
        // two tests differ in the state code passed to serviceOrder, "02" here and "10" below, and
        // see different tabs.
        String uid = TestBackend.signIn(server, "13800000051");
        server.getStore().orders().get(OrderTests.serviceOrder(server, uid, "02")).addProperty("voucherId", "V3001");
        Activity tickets = open();
        ViewPager pager = tickets.findViewById(R.id.viewpager_ticket);
        assertEquals("未使用\n已使用\n已过期\n", Screens.texts(tickets.findViewById(R.id.tabs)));

        // Each page loads on its own, so the test waits for a known name on a page before reading
        // its texts.
        await(page(pager, 0), "护理专享红包");
        String unused = Screens.texts(page(pager, 0));
        assertTrue(unused, unused.contains("助餐红包") && !unused.contains("新用户红包") && !unused.contains("春节红包"));
        await(page(pager, 1), "新用户红包");
        // button() asks the layout manager for a laid-out row, and findViewByPosition returns null
        // for a row not laid out yet, so the await on the page must come first.
        assertEquals("已使用", button(pager, 1, 0).getText().toString());
        await(page(pager, 2), "春节红包");
        assertFalse(button(pager, 2, 0).isEnabled());

        assertEquals("立即使用", button(pager, 0, 0).getText().toString());
        button(pager, 0, 0).performClick();
        // getNextStartedActivity takes the intent queued by the click, so it is read once, right
        // after the click.
        Intent product = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductMainActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("productCode"));
    }

    @Test
    public void aCancelledOrderGivesItsVoucherBackAndOneForAnyServiceOpensTheHomeTab() throws Exception {
        String uid = TestBackend.signIn(server, "13800000052");
        server.getStore().orders().get(OrderTests.serviceOrder(server, uid, "10")).addProperty("voucherId", "V3001");
        ViewPager pager = open().findViewById(R.id.viewpager_ticket);
        await(page(pager, 0), "新用户红包");
        // With state "10", the second tab shows its empty text rather than the voucher the first
        // test found there.
        await(page(pager, 1), "暂无优惠券");

        // Found by text, so the test does not depend on where the voucher sits in the first tab's
        // list.
        View row = row(pager, 0, "新用户红包");
        row.findViewById(R.id.btn_for_use).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("main_tab", -1));
    }

    private static Activity open() {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class));
    }

    private static Button button(ViewPager pager, int page, int position) {
        RecyclerView list = page(pager, page).findViewById(R.id.recycler_list);
        // Only rows already laid out can be found here, so callers await the page's text first.
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_for_use);
    }

    private static View row(ViewPager pager, int page, String text) {
        return Screens.rowOf((RecyclerView) page(pager, page).findViewById(R.id.recycler_list), text);
    }
}
