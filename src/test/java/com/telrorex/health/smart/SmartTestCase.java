package com.telrorex.health.smart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.telrorex.health.app.smart.main.SmartMainFragment;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.After;
import org.robolectric.Robolectric;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The smart watch's tests: the backend stand-in for each class, with the watches of a test's user unbound after it;
 * a user's watch worn by a wearer, the dashboard on a plain host (nothing in the program hosts it) and the views of
 * a screen by their texts.
 */
abstract class SmartTestCase extends BackendTestCase {
    /**
     * Watches of the seed: online with readings, online without, offline.
     */
    static final String WATCH = "868120301234561";
    static final String OTHER_WATCH = "868120301234579";
    static final String OFFLINE_WATCH = "868120301234587";

    /**
     * Unbinds the watches of the user of the app's session, so the next test finds them free and as the seed has
     * them.
     */
    @After
    public void freeWatches() throws Exception {
        // Takes the app session's user, so only the watches of the user signed in last are freed.
        String uid = UserInfoManager.getInstance().getUserId();
        for (JsonObject watch : server.getStore().watches().of(uid)) {
            server.getStore().watches().unbind(uid, watch.get("imeiNo").getAsString());
        }
    }

    /**
     * Binds the watch to the user and makes its wearer's archive; gives the archive's serviceUid.
     */
    static String wearer(String uid, String imei, String name) throws Exception {
        server.getStore().watches().bind(uid, imei);
        JsonObject archive = new JsonObject();
        archive.addProperty("serviceName", name);
        return server.getStore().watches().saveArchive(uid, imei, archive);
    }

    /**
     * The dashboard on a plain host, once it shows the text.
     */
    static FragmentActivity dashboard(String text) throws Exception {
        // A plain FragmentActivity, set up before the fragment is added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before awaitText searches them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SmartMainFragment()).commitNow();
        TestBackend.awaitText(host, text);
        return host;
    }

    /**
     * Taps the view as a finger does: the first clickable one of it and its parents gets the click. Then lets the
     * main looper run (ButterKnife drops a second tap within one loop).
     */
    static void tap(View view) {
        // Climbs only through View parents. The root gets the click even when it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle(10);
    }

    /**
     * Presses the view long as a finger does: the first long-clickable one of it and its parents gets it.
     */
    static void press(View view) {
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        Screens.idle(10);
    }

    /**
     * The visible view that shows the text, or the view holding it in a row of a list; null when none.
     */
    static View withText(View view, String text) {
        // Invisible and gone views are skipped along with all their children, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly; a text that only contains it does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }
}
