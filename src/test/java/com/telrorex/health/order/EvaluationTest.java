/*
 * Drives the nurse-rating screen under Robolectric against the test backend, then checks what
 * reaches the backend's order store. The first test goes from the main screen's order tab into the
 * evaluation screen. It fills three star ratings, two tags and a note, and saves. It then hands
 * the finished screen's result back to the main screen and checks that the pager moves to its
 * fourth page. The other two tests open the evaluation screen straight from an intent with an
 * order number and a nurse id, and check that the save leaves the screen open. The rate helper
 * turns a star count into a tap position on a rating bar.
 */
package com.telrorex.health.order;

import static com.telrorex.health.order.OrderTests.await;
import static com.telrorex.health.order.OrderTests.page;
import static com.telrorex.health.order.OrderTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.health.R;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.order.evaluate.EvaluationActivity;
import com.telrorex.health.widget.ControlEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Evaluating the nurse after the service, from the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends BackendTestCase {
    @Test
    public void evaluatedOrderKeepsTheRatingsAndTagsAndShowsAsEvaluated() throws Exception {
        String uid = TestBackend.signIn(server, "13800000041");
        String orderNo = OrderTests.serviceOrder(server, uid, "21");
        // setup() runs create, start and resume, so the main screen is live before its tab is
        // clicked.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((TabHost) main.findViewById(R.id.tab_host)).getTabWidget().getChildTabViewAt(1).performClick();
        Screens.idle(10);
        ViewPager pager = main.findViewById(R.id.viewpager_order);
        await(page(pager, 0), "待评价");
        // The first row of the first page carries the evaluate button; the click starts the
        // evaluation screen, which the test takes as the next started screen.
        row(page(pager, 0), 0).findViewById(R.id.btn_for_comment).performClick();
        EvaluationActivity evaluation = Screens.expectNext();
        // Pausing the main screen now means the later resume follows a real pause, as it would
        // while the evaluation screen covers it.
        screen.pause();
        TestBackend.awaitText(evaluation, "金牌米园丁");
        TestBackend.awaitText(evaluation, "耐心细致");

        // The asserts below expect the three bars, rated 5, 4 and 5, to arrive as
        // serviceAttribute, professionalSkills and communication.
        rate(evaluation, R.id.rb_attitude_score, 5);
        rate(evaluation, R.id.rb_major_score, 4);
        rate(evaluation, R.id.rb_love_score, 5);
        ViewGroup tags = evaluation.findViewById(R.id.flow_tag_layout);
        // Tapping the first two tags is expected to be stored as "1,2" in evaluateTag.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((ControlEditText) evaluation.findViewById(R.id.edit_feed_back)).getEditState().setText("王阿姨很细心");
        evaluation.findViewById(R.id.button_save).performClick();
        // The save goes through the backend, so the test waits until the screen finishes itself
        // before it reads the store.
        TestBackend.await(evaluation::isFinishing);

        JsonObject appraise = server.getStore().orders().get(orderNo).getAsJsonObject("appraise");
        assertEquals("5", appraise.get("serviceAttribute").getAsString());
        assertEquals("4", appraise.get("professionalSkills").getAsString());
        assertEquals("5", appraise.get("communication").getAsString());
        assertEquals("1,2", appraise.get("evaluateTag").getAsString());
        assertEquals("王阿姨很细心", appraise.get("evaluateAdvise").getAsString());

        // The result code and intent the evaluation screen set are passed to the main screen by
        // hand through receiveResult, as the platform would do on return.
        ShadowActivity finished = shadowOf(evaluation);
        shadowOf(main).receiveResult(evaluation.getIntent(), finished.getResultCode(), finished.getResultIntent());
        screen.resume();
        Screens.idle(10);
        // After the resume the pager is expected on page 3, whose list shows the order as 已评价.
        assertEquals(3, pager.getCurrentItem());
        await(page(pager, 3), "已评价");
    }

    @Test
    public void aRatingIsNeededBeforeSaving() throws Exception {
        String uid = TestBackend.signIn(server, "13800000042");
        String orderNo = OrderTests.serviceOrder(server, uid, "21");
        // Opening the screen straight from an intent skips the list; the extras carry the order
        // number and the nurse id the screen reads.
        EvaluationActivity evaluation = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                EvaluationActivity.class).putExtra("orderNo", orderNo).putExtra("nurseId", "N4001"));
        rate(evaluation, R.id.rb_attitude_score, 5);
        evaluation.findViewById(R.id.button_save).performClick();
        Screens.idle(10);
        // The skill and third bars are both unrated, yet the toast names the skill rating, so that
        // check runs first.
        assertEquals("请给专业技能评分", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluation.isFinishing());
        // The order still has state 21, so nothing was saved that changed it.
        assertEquals("21", server.getStore().orders().get(orderNo).get("state").getAsString());
    }

    @Test
    public void anEvaluationTheBackendRefusesKeepsThePageOpen() throws Exception {
        String uid = TestBackend.signIn(server, "13800000043");
        // This order is in state 22, unlike the 21 of the other tests; the save below is expected
        // not to go through.
        String orderNo = OrderTests.serviceOrder(server, uid, "22");
        EvaluationActivity evaluation = Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                EvaluationActivity.class).putExtra("orderNo", orderNo).putExtra("nurseId", "N4001"));
        rate(evaluation, R.id.rb_attitude_score, 5);
        rate(evaluation, R.id.rb_major_score, 4);
        rate(evaluation, R.id.rb_love_score, 5);
        evaluation.findViewById(R.id.button_save).performClick();
        // The wait ends once the save button is enabled again, which the test treats as the
        // request having ended.
        TestBackend.await(() -> evaluation.findViewById(R.id.button_save).isEnabled());
        assertFalse(evaluation.isFinishing());
    }

    /**
     * Taps the rating bar on its star.
     */
    private static void rate(EvaluationActivity evaluation, int id, int stars) {
        RatingBar bar = evaluation.findViewById(id);
        // Taps the centre of the chosen star and assumes five stars of equal width: for 4 stars on
        // a 500-pixel bar, x = 3.5 × 500 / 5 = 350, the middle of the fourth star.
        float x = (stars - 0.5f) * bar.getWidth() / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time make a tap; y is 1, so the tap lands just
        // inside the bar's top edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
