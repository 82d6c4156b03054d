package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * For tests and the launcher: follows the activities the app starts, as Android would, and reads
 * what a screen shows (the visible view tree with its texts).
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the activity of the intent and runs it to the resumed state.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // Only an explicit intent works here, because the class to start comes from the
            // intent's component.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and visible, so the caller
            // gets a screen that is ready for taps.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next activity the app has started, opened; null when it started none.
     */
    public static <T extends Activity> T next() {
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // opened once. awaitNext only peeks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Screens.<T>open(intent);
    }

    /**
     * Like next(), but fails when the app started nothing.
     */
    public static <T extends Activity> T expectNext() {
        T next = next();
        assertNotNull("no activity was started", next);
        return next;
    }

    /**
     * The permissions the main screen asks for, as the user allowed them on an earlier run.
     */
    public static void allowMainPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Runs the main looper, timers included, until the app has started an activity (a request's answer
     * may start it), and opens that one like next(); fails after about five seconds.
     */
    public static <T extends Activity> T awaitNext() throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll runs 50 ms of looper time, so delayed posts and timers fire too. await
                // alone runs only what is due now.
                idle(50);
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The peek left the intent queued, and next() takes it and opens it.
        return next();
    }

    /**
     * The row of the list that shows the text; fails when none does.
     */
    public static View rowOf(RecyclerView list, String text) {
        // Only the rows the list has laid out are its children, so rows scrolled out of view are
        // never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + texts(list));
    }

    /**
     * A finger pulling the view down from its top, far enough for a pull to refresh.
     */
    public static void pull(View view) {
        long time = SystemClock.uptimeMillis();
        // The finger goes down at x 100, y 50. It then moves in 50 px steps to y 1550 (31 moves,
        // each timed y ms after the down) and lifts at 1600 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 50; y <= 1550; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1600, MotionEvent.ACTION_UP, 100, 1550, 0));
    }

    /**
     * Lets the main looper run for the given time, timers included.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper until the app shows the toast (a request's answer may bring it); fails after
     * about five seconds.
     */
    public static void awaitToast(final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idle(50);
                // Only the latest toast counts. A matching toast that a later one replaced is
                // missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Every visible text of the screen, one per line.
     */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Every visible text of the view and its children, one per line.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, "", out, false);
        return out.toString();
    }

    /**
     * The visible view tree with its texts, indented.
     */
    public static String tree(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), "", out, true);
        return out.toString();
    }

    private static void collect(View view, String indent, StringBuilder out, boolean tree) {
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (tree) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (text != null) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        } else if (text != null && text.length() > 0) {
            out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The indent grows two spaces per level and only shows in tree mode.
                collect(group.getChildAt(i), indent + "  ", out, tree);
            }
        }
    }
}
