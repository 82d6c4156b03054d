/*
 * Checks the user's order lists, split by state into pager pages, both on the main screen's second
 * tab and on the standalone order list screen. The orders come from the test backend's store.
 * Tests cover which tabs and texts each page shows, which buttons a row offers and where they
 * lead, and that a pulled refresh rebinds a reused row. They also cover loading more rows on
 * scroll and the error page with its retry after the session is ended in the store. Helpers join a
 * row's visible action labels and read the next intent Robolectric recorded.
 */
package com.telrorex.health.order;

import static com.telrorex.health.order.OrderTests.await;
import static com.telrorex.health.order.OrderTests.page;
import static com.telrorex.health.order.OrderTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.widgets.view.MultiStateView;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.OrderEntity;
import com.telrorex.health.app.home.meals.MealOrderDetailActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.details.OrderDetailActivity;
import com.telrorex.health.app.order.evaluate.EvaluationActivity;
import com.telrorex.health.app.order.list.OrderListActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * My orders by state, on MainActivity's 订单 tab and on OrderListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends BackendTestCase {
    @Test
    public void bookedOrderShowsUnderAllAndToPayButNotUnderDone() throws Exception {
        String uid = TestBackend.signIn(server, "13800000001");
        String orderNo = OrderTests.serviceOrder(server, uid, "01");
        // The booked order's service time is overwritten, so the row's date and weekday come from
        // this value.
        server.getStore().orders().get(orderNo).addProperty("serviceTime", "2026-12-15 09:00");
        JsonObject meals = new JsonObject();
        // A meal order is built field by field; its row is expected to show its meals and term as
        // 午餐+晚餐/4天.
        for (String[] field : new String[][]{{"productName", "老人助餐（营养午餐）"}, {"productType", "05"},
                {"dietUserName", "李奶奶"}, {"mealType", "03"}, {"serviceTime", "2026-12-15"}, {"serviceTerm", "4"},
                {"serviceUnit", "天"}, {"payAmt", "100.00"}}) {
            meals.addProperty(field[0], field[1]);
        }
        // The meal order is put in state 02, so only the service order is in state 01 and listed
        // on page 1.
        server.getStore().orders().create(uid, "meal", meals).addProperty("state", "02");
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(1).performClick();
        Screens.idle(10);
        ViewPager pager = main.findViewById(R.id.viewpager_order);
        SmartTabLayout tabs = main.findViewById(R.id.tabs);
        // The asserted string has four labels, each followed by a newline.
        assertEquals("全部\n待付款\n未完成\n已完成\n", Screens.texts(tabs));

        await(page(pager, 0), "居家基础护理");
        assertTrue(Screens.texts(page(pager, 0)).contains("198"));
        // the service day with its own weekday (a Tuesday), not the order day's; the meals by their name
        assertTrue(Screens.texts(page(pager, 0)).contains("2026-12-15 (星期二) 09:00"));
        assertTrue(Screens.texts(page(pager, 0)).contains("午餐+晚餐/4天"));
        // Clicking a tab selects its page, and the await waits for that page's list to load.
        tabs.getTabAt(1).performClick();
        await(page(pager, 1), "待付款");
        assertTrue(Screens.texts(page(pager, 1)).contains("198"));
        tabs.getTabAt(3).performClick();
        // Page 3 holds none of this user's orders, so it shows the empty text.
        await(page(pager, 3), "暂无订单");
        assertFalse(Screens.texts(page(pager, 3)).contains("居家基础护理"));

        // The first row on page 1 is the unpaid order: its last visible action reads 去支付, and
        // tapping the row's middle opens the order detail.
        View toPay = row(page(pager, 1), 0);
        assertTrue(visibleButtons(toPay).endsWith("去支付"));
        toPay.findViewById(R.id.ll_item_middle).performClick();
        Activity detail = Screens.expectNext();
        assertTrue(detail instanceof OrderDetailActivity);
        // The detail is expected to show the order number it was opened with.
        TestBackend.awaitText(detail, orderNo);
    }

    @Test
    public void rowsOfferWhatTheirStateAllows() throws Exception {
        String uid = TestBackend.signIn(server, "13800000002");
        OrderTests.serviceOrder(server, uid, "22");
        String toEvaluate = OrderTests.serviceOrder(server, uid, "21");
        // This order's type is changed after booking to 05, the type of the meal order above, so
        // its row acts as a meal row.
        JsonObject meal = server.getStore().orders().get(OrderTests.serviceOrder(server, uid, "02"));
        meal.addProperty("productType", "05");
        OrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        View all = page((ViewPager) list.findViewById(R.id.vp_tab_layout), 0);
        // Rows are expected in the reverse of booking order: the meal order is row 0, then the
        // state 21 order, then the state 22 order.
        await(all, "待派单");

        View mealRow = row(all, 0);
        // A meal row hides its bottom bar, and tapping it starts the meal detail screen instead of
        // the order detail.
        assertEquals(View.GONE, mealRow.findViewById(R.id.rl_order_bottom).getVisibility());
        mealRow.findViewById(R.id.ll_item_middle).performClick();
        assertEquals(MealOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        View evaluateRow = row(all, 1);
        assertEquals("去评价", visibleButtons(evaluateRow));
        evaluateRow.findViewById(R.id.btn_for_comment).performClick();
        Intent evaluate = nextStarted();
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluate button passes the number of the state 21 order.
        assertEquals(toEvaluate, evaluate.getStringExtra("orderNo"));
        View evaluatedRow = row(all, 2);
        assertEquals("再次购买", visibleButtons(evaluatedRow));
        evaluatedRow.findViewById(R.id.btn_for_again).performClick();
        Intent again = nextStarted();
        assertEquals(ProductMainActivity.class.getName(), again.getComponent().getClassName());
        // Buying again opens the product screen with the order's productCode.
        assertEquals("P1001", again.getStringExtra("productCode"));
    }

    @Test
    public void aReusedRowShowsItsOwnOrdersTipAndAddress() throws Exception {
        String uid = TestBackend.signIn(server, "13800000005");
        OrderTests.serviceOrder(server, uid, "22");
        OrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        View all = page((ViewPager) list.findViewById(R.id.vp_tab_layout), 0);
        await(all, "漕溪北路88号");
        // A second order is booked without detailAddress and the list is refreshed by a pull. The
        // new order becomes row 0 and reuses the view that showed the address, so its location
        // text must now be empty.
        server.getStore().orders().get(OrderTests.serviceOrder(server, uid, "01")).remove("detailAddress");
        Screens.pull(all.findViewById(R.id.xsrl_root));
        // The refresh counts as done once the new unpaid order's expiry tip, containing 后过期,
        // appears.
        await(all, "后过期");
        assertEquals("", ((TextView) row(all, 0).findViewById(R.id.tv_service_location)).getText().toString());
    }

    @Test
    public void moreOrdersLoadWhenTheListIsScrolledToItsEnd() throws Exception {
        String uid = TestBackend.signIn(server, "13800000003");
        // Twelve orders are more than the first load holds: the assert below expects ten, and the
        // scroll fetches the other two.
        for (int i = 0; i < 12; i++) {
            OrderTests.serviceOrder(server, uid, "02");
        }
        OrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("selectTab", 2));
        final RecyclerView rows = page((ViewPager) list.findViewById(R.id.vp_tab_layout), 2).findViewById(R.id.recycler_list);
        await(rows, "居家基础护理");
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) rows.getAdapter();
        assertEquals(10, adapter.getData().size());
        // Scrolls to the last row up to 20 times, idling and sleeping between tries so the next
        // page's request can return; the loop stops once all 12 are loaded.
        for (int i = 0; i < 20 && adapter.getData().size() < 12; i++) {
            rows.scrollToPosition(adapter.getItemCount() - 1);
            Screens.idle(100);
            Thread.sleep(50);
        }
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void aListTheBackendRefusesShowsTheErrorPageAndReloadsAfterLoggingInAgain() throws Exception {
        TestBackend.signIn(server, "13800000004");
        // Ending the session in the store makes the backend refuse the app's token on the list
        // request.
        server.getStore().sessions().end(UserInfoManager.getInstance().getToken());
        OrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        ViewPager pager = list.findViewById(R.id.vp_tab_layout);
        View all = page(pager, 0);
        await(all, "服务器开小差了");
        await(page(pager, 1), "服务器开小差了"); // the pager's second page asked too: its refusal logs out as well
        // A refused request is expected to start the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // Signing in again and booking one order gives the retry something to load.
        String uid = TestBackend.signIn(server, "13800000004");
        OrderTests.serviceOrder(server, uid, "01");
        ((MultiStateView) all.findViewById(R.id.state_view)).getView(1).findViewById(R.id.button_again).performClick();
        // Each check idles the main looper first, so the reload's result is handled before the
        // text is read.
        TestBackend.await(() -> {
            Screens.idle(100);
            return Screens.texts(all).contains("居家基础护理");
        });
    }

    @Test
    public void aFailedNextPageIsRetriedWithoutRepeatingRows() throws Exception {
        String uid = TestBackend.signIn(server, "13800000006");
        // Twenty-one orders fill two pages of ten with one left over; the loop scrolls until 20
        // rows are loaded.
        for (int i = 0; i < 21; i++) {
            OrderTests.serviceOrder(server, uid, "02");
        }
        OrderListActivity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("selectTab", 2));
        final View page = page((ViewPager) list.findViewById(R.id.vp_tab_layout), 2);
        final RecyclerView rows = page.findViewById(R.id.recycler_list);
        await(rows, "居家基础护理");
        for (int i = 0; i < 20 && rows.getAdapter().getItemCount() < 20; i++) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            Screens.idle(100);
            Thread.sleep(50);
        }
        // Ending the session before the next scroll makes the third page's request fail.
        server.getStore().sessions().end(UserInfoManager.getInstance().getToken());
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        await(page, "服务器开小差了");

        TestBackend.signIn(server, "13800000006");
        final MultiStateView state = page.findViewById(R.id.state_view);
        // The retry must fetch only the failed page, so the rows of the two earlier pages must not
        // appear twice.
        state.getView(1).findViewById(R.id.button_again).performClick();
        TestBackend.await(() -> {
            Screens.idle(100);
            // The wait ends when the error view is gone.
            return state.getView(1).getVisibility() == View.GONE;
        });
        List<?> data = ((BaseRecyclerAdapter<?, ?>) rows.getAdapter()).getData();
        Set<String> orderNos = new HashSet<>();
        for (Object order : data) {
            orderNos.add(((OrderEntity) order).getOrderNo());
        }
        // A set as large as the data means no order number appears twice.
        assertEquals(data.size(), orderNos.size());
    }

    /**
     * The labels of the row's visible actions.
     */
    private static String visibleButtons(View row) {
        StringBuilder labels = new StringBuilder();
        // The check uses each view's own visibility only, unlike isShown. The pay area is a
        // layout, so its texts are gathered and trimmed to a single label.
        for (int id : new int[]{R.id.btn_for_comment, R.id.btn_for_again, R.id.rl_pay_body}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                labels.append(labels.length() == 0 ? "" : ",").append(Screens.texts(row.findViewById(id)).trim());
            }
        }
        return labels.toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
