/*
 * Checks the service report list and the report detail screen against finished orders in the test
 * backend's store that carry a nurse's service record. The first test checks that a row opens a
 * web page whose URL carries the order number and the user's token, and that the detail lists the
 * record's tags. It also checks that a refreshed report without an address hides its type and
 * leaves the address blank. The second test checks the empty page, then loading twelve reports
 * page by page. The report helper books an order in state 22 and attaches two record tags.
 */
package com.telrorex.health.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.order.report.ReportActivity;
import com.telrorex.health.app.order.report.ReportDetailActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * My service reports, their pages and a report's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends BackendTestCase {
    @Test
    public void reportOfAServiceOpensItsPageAndDetail() throws Exception {
        String uid = TestBackend.signIn(server, "13800000031");
        // An order in state 21 without a record is booked first; the list is expected to show only
        // the one report.
        OrderTests.serviceOrder(server, uid, "21");
        String reported = report(uid);
        // Only this first report gets a specDesc; the report added later has none, and its row
        // hides tv_product_type.
        server.getStore().orders().get(reported).addProperty("specDesc", "60分钟");
        Activity reports = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
        TestBackend.awaitText(reports, "【居家基础护理】");
        RecyclerView list = reports.findViewById(R.id.recycler_list);
        assertEquals(1, ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().size());

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_item_body).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseBrowseActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL joins the server's base URL, the report page path and two query
        // parameters: the order number and the current token.
        assertEquals(server.getBaseUrl() + "h5/report/detail.html?orderNo=" + reported + "&token="
                + UserInfoManager.getInstance().getToken(), page.getStringExtra("browseUrl"));

        // The detail screen is opened straight from an intent, because tapping the row starts the
        // browser page instead.
        Activity detail = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class)
                .putExtra("orderNo", reported));
        TestBackend.awaitText(detail, "测量血压");
        assertTrue(Screens.texts(detail).contains("张桂兰"));
        assertTrue(Screens.texts(detail).contains("翻身拍背"));

        // A second report without detailAddress is booked and the list is refreshed by a pull; it
        // is expected at position 0.
        server.getStore().orders().get(report(uid)).remove("detailAddress");
        Screens.pull(reports.findViewById(R.id.xsrl_root));
        TestBackend.await(() -> ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        View bare = list.getLayoutManager().findViewByPosition(0);
        assertEquals(View.GONE, bare.findViewById(R.id.tv_product_type).getVisibility());
        // Without an address the row's address text is empty.
        assertEquals("", ((TextView) bare.findViewById(R.id.tv_service_address)).getText().toString());
    }

    @Test
    public void noReportShowsTheEmptyPageAndManyLoadPageByPage() throws Exception {
        String uid = TestBackend.signIn(server, "13800000032");
        Activity reports = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
        TestBackend.awaitText(reports, "暂无服务报告");

        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            numbers.add(report(uid));
        }
        // The twelve reports were booked while the first screen showed the empty page, so a fresh
        // screen is opened to load them.
        reports = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class));
        TestBackend.awaitText(reports, "【居家基础护理】");
        RecyclerView list = reports.findViewById(R.id.recycler_list);
        BaseRecyclerAdapter<?, ?> adapter = (BaseRecyclerAdapter<?, ?>) list.getAdapter();
        // Scrolling to the end up to 20 times, with an idle and a short sleep each time, lets the
        // next page load until all 12 reports are there.
        for (int i = 0; i < 20 && adapter.getData().size() < 12; i++) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            Screens.idle(100);
            Thread.sleep(50);
        }
        assertEquals(12, adapter.getData().size());
        // Once rows are shown, the empty text must be gone.
        assertFalse(Screens.texts(reports).contains("暂无服务报告"));
    }

    /**
     * A finished service with the record its nurse kept; gives the order number.
     */
    private static String report(String uid) throws Exception {
        String orderNo = OrderTests.serviceOrder(server, uid, "22");
        JsonArray record = new JsonArray();
        // Each report gets a serviceRecordTag array with two entries, each holding a tagId and a
        // tagName; the detail test later looks for both names.
        for (String[] tag : new String[][]{{"11", "测量血压"}, {"12", "翻身拍背"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("tagId", tag[0]);
            item.addProperty("tagName", tag[1]);
            record.add(item);
        }
        server.getStore().orders().get(orderNo).add("serviceRecordTag", record);
        return orderNo;
    }
}
