package com.telrorex.health.booking;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.ProductDetailEntity;
import com.telrorex.health.widget.tools.PreferenceHelper;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * For the booking and payment tests: a user logged in through the backend's sessions and the app's
 * session, the product as its detail page has it, and the hand-back of a screen's result.
 */
final class Customer {

    private Customer() {
    }

    /**
     * Logs the phone's user in, in the city, as the login screen leaves the session; gives the uid.
     */
    static String login(BackendServer server, String mobile, String cityCode, String cityName) throws Exception {
        // Robolectric makes a new application for each test: the preferences the helper kept from an
        // earlier test's are dropped, as a new process would start without them.
        for (String name : new String[]{"preferences", "editor"}) {
            Field field = PreferenceHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        String token = server.getStore().sessions().login(mobile, server.getStore().sessions().issueCode(mobile));
        String uid = server.getStore().sessions().uidOf(token);
        UserInfoManager user = UserInfoManager.getInstance();
        user.setUserId(uid);
        user.setToken(token);
        user.setUserMobile(mobile);
        user.setLogin(true);
        user.setCityCode(cityCode);
        user.setCityName(cityName);
        return uid;
    }

    /**
     * The product as the backend's detail route answers it to the product page.
     */
    static ProductDetailEntity product(BackendServer server, String productCode) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("productCode", productCode);
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/product/detail")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return new Gson().fromJson(envelope.get("data"), ProductDetailEntity.class);
        }
    }

    /**
     * Hands the finished child's result to the parent that started it for a result.
     */
    static void returnResult(Activity parent, Activity child) {
        ShadowActivity finished = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    /**
     * The text the view shows: a text view's, or its visible texts joined (a price view's "¥" and amount).
     */
    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    text.append(text(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return text.toString();
    }

    /**
     * Taps the button of the dialog on top that shows the text.
     */
    static void tapDialogButton(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list's row at the position, once the list shows it (laid out as on a phone screen).
     */
    static View row(final RecyclerView list, final int position) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.getChildCount() > position;
            }
        });
        return list.getChildAt(position);
    }

    /**
     * Taps the view, then lets the main looper run, as between two taps of a user (ButterKnife takes
     * one tap per frame).
     */
    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Address row → address editor → map search for the keyword → first place, with the house number.
     */
    static void chooseAddress(Activity form, String keyword, String houseNumber) throws Exception {
        click(form, R.id.tv_service_address);
        final Activity editor = Screens.expectNext();
        searchPlace(editor, keyword);
        ((EditText) editor.findViewById(R.id.edit_edit_address)).setText(houseNumber);
        TestBackend.await(() -> {
            click(editor, R.id.tv_save);
            return editor.isFinishing();
        });
        returnResult(form, editor);
    }

    /**
     * In the address editor: the city row opens the map, whose search takes the first place found.
     */
    static void searchPlace(Activity editor, String keyword) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(editor, R.id.ll_edit_city);
        Activity map = Screens.expectNext();
        ((EditText) map.findViewById(R.id.input_edittext)).setText(keyword);
        tap(row(map.findViewById(R.id.recycle_view), 0).findViewById(R.id.ll_item_address));
        returnResult(editor, map);
    }
}
