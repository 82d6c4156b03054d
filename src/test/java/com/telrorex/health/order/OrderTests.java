package com.telrorex.health.order;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telrorex.health.R;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;

/**
 * For the order tests: orders booked earlier, waiting for what a screen shows, and the rows of a list page.
 */
public final class OrderTests {

    private OrderTests() {
    }

    /**
     * A service order of the user as the booking leaves it (居家基础护理, ¥198), put in the state; gives its
     * number.
     */
    public static String serviceOrder(BackendServer server, String uid, String state) {
        JsonObject fields = new JsonObject();
        fields.addProperty("productCode", "P1001");
        fields.addProperty("productName", "居家基础护理");
        fields.addProperty("productType", "01");
        fields.addProperty("payAmt", "198.00");
        fields.addProperty("serviceName", "张桂兰");
        fields.addProperty("serviceSex", "02");
        fields.addProperty("serviceAge", "78");
        fields.addProperty("serviceTime", "2026-12-20 09:00");
        fields.addProperty("orderDateWeek", "星期日");
        fields.addProperty("detailAddress", "上海市徐汇区漕溪北路88号");
        fields.addProperty("orderTime", "2026-12-13 10:00:00");
        // The expiry sits decades after orderTime, so the order stays in the future whenever the
        // tests run.
        fields.addProperty("expireTime", "2099-12-13 10:30:00");
        fields.addProperty("nurseId", "N4001");
        fields.addProperty("nurseName", "王秀英");
        // The later state change and the tests' get(orderNo) edits rely on this being the object
        // the store holds.
        JsonObject order = server.getStore().orders().create(uid, "service", fields);
        // The state overrides what the booking set; callers pass the codes their screens filter
        // on, such as "21", "22", "02" or "10".
        order.addProperty("state", state);
        return order.get("orderNo").getAsString();
    }

    /**
     * Waits until the view shows the text.
     */
    public static void await(final View view, final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(view).contains(text);
            }
        });
    }

    /**
     * The page of the tab pager, as its fragment shows it.
     */
    public static View page(ViewPager pager, int index) {
        // This only works while the pager's adapter is a FragmentPagerAdapter, and the view is
        // null until that fragment has created it.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * The row of a list page, scrolled into view.
     */
    public static View row(View page, int index) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_list);
        // The row has no view until a layout pass reaches it, so the scroll is followed by an idle
        // before the lookup.
        list.scrollToPosition(index);
        Screens.idle(10);
        // This is null if the position is still not laid out.
        return list.getLayoutManager().findViewByPosition(index);
    }

    /**
     * A finger's tap in the middle of the view.
     */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are relative to the view, so half its size is its centre.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, well short of a long press, so the view
        // takes it as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // This lets the click's posted work run before the caller checks the result.
        Screens.idle(10);
    }
}
