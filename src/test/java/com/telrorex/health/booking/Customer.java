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
import com.telrorex.health.widget.tools.UserInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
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
public final class Customer {

    private Customer() {
    }

    /**
     * Logs the phone's user in on a fresh install (TestBackend.signIn), in the city the user chose; gives the uid.
     */
    public static String login(BackendServer server, String mobile, String cityCode, String cityName) throws Exception {
        // Signs in first, then puts the city only into the app's session; the backend learns the
        // city from later requests, not from this call.
        String uid = TestBackend.signIn(server, mobile);
        UserInfoManager.getInstance().setCityCode(cityCode);
        UserInfoManager.getInstance().setCityName(cityName);
        return uid;
    }

    /**
     * The product as the backend's detail route answers it to the product page.
     */
    public static ProductDetailEntity product(BackendServer server, String productCode) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("productCode", productCode);
        // post gives only the envelope's data object, so Gson maps the detail's own fields onto
        // ProductDetailEntity.
        return new Gson().fromJson(post(server, "api/product/detail", body), ProductDetailEntity.class);
    }

    /**
     * Posts to the backend as the app does, with the session's token; gives the answer's data.
     */
    public static JsonObject post(BackendServer server, String path, JsonObject body) throws IOException {
        // The token is read from UserInfoManager when the request is built, so call login before
        // any post.
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("token", UserInfoManager.getInstance().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // Try-with-resources closes the response even when the code check below throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any code other than 200 becomes an IOException that carries the whole envelope, so a
            // failing test shows the backend's own message.
            if (envelope.get("code").getAsInt() != 200) {
                throw new IOException(path + ": " + envelope);
            }
            // Gives null when the envelope has no data member.
            return envelope.getAsJsonObject("data");
        }
    }

    /**
     * A booking of the user as the order form sends it: the product's first spec for the term, from the
     * first day it may be booked at ten, at its price; gives the backend's answer (SubmitOrderData).
     */
    public static JsonObject book(BackendServer server, String productCode, int term) throws Exception {
        ProductDetailEntity product = product(server, productCode);
        // Always the first spec; a product with an empty spec list throws here.
        ProductDetailEntity.ProductTypeEntity spec = product.getSpecList().get(0);
        Calendar day = Calendar.getInstance();
        // Tomorrow, formatted below as yyyy-MM-dd 10:00, the first day the form lets the user
        // book.
        day.add(Calendar.DAY_OF_MONTH, 1);
        JsonObject booking = new JsonObject();
        booking.addProperty("productCode", productCode);
        booking.addProperty("specCode", spec.getSpecCode());
        booking.addProperty("serviceTerm", String.valueOf(term));
        booking.addProperty("serviceTime", String.format("%tF 10:00", day));
        // The spec price times the term, kept in plain form, e.g. 25.5 for 2 gives "51.0", never
        // an exponent string.
        booking.addProperty("payAmt", new BigDecimal(spec.getSpecPrice()).multiply(BigDecimal.valueOf(term)).toPlainString());
        // Fixed diner, address and contact values filling the order form's remaining fields.
        for (String[] field : new String[][]{{"serviceName", "王大爷"}, {"serviceSex", "01"}, {"serviceAge", "81"},
                {"serviceP", "上海市"}, {"serviceC", "上海市"}, {"buildName", "外滩"}, {"houseNumber", "8号"},
                {"connectName", "王小明"}, {"connectMobile", "13700000000"}}) {
            booking.addProperty(field[0], field[1]);
        }
        return post(server, "api/customer/order/commit", booking);
    }

    /**
     * Hands the finished child's result to the parent that started it for a result.
     */
    public static void returnResult(Activity parent, Activity child) {
        ShadowActivity finished = shadowOf(child);
        // The parent started the child with this same intent, so the shadow finds the request code
        // by it.
        shadowOf(parent).receiveResult(child.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    /**
     * The text the view shows: a text view's, or its visible texts joined (a price view's "¥" and amount).
     */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View view) {
        // An EditText or Button is a TextView too and gives its own text, not its children's.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Hidden children are skipped and the rest are joined with no separator, e.g. "¥"
                // and "50" give "¥50".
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
    public static void tapDialogButton(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Runs the work the click posted before the caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tapText(View view, String text) {
        // contentEquals compares against the CharSequence as shown, spans included. A match whose
        // performClick returns false lets the search go on.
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
    public static View row(final RecyclerView list, final int position) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric never draws, so the list is measured and laid out on every poll
                // until the adapter's rows appear. getChildAt counts laid-out children, so the
                // position must fit a 1080×1920 screen and the list must be unscrolled.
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
    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        // Lets the posted click handling run, so the next tap is not dropped as a second tap in
        // the same frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Address row → address editor → map search for the keyword → first place, with the house number.
     */
    public static void chooseAddress(Activity form, String keyword, String houseNumber) throws Exception {
        click(form, R.id.tv_service_address);
        final Activity editor = Screens.expectNext();
        searchPlace(editor, keyword);
        ((EditText) editor.findViewById(R.id.edit_edit_address)).setText(houseNumber);
        // Save is tapped again on each poll until the editor finishes, because a tap can be taken
        // in a frame that ignores it.
        TestBackend.await(() -> {
            click(editor, R.id.tv_save);
            return editor.isFinishing();
        });
        // Returns the address only after the editor has finished and set its result.
        returnResult(form, editor);
    }

    /**
     * In the address editor: the city row opens the map, whose search takes the first place found.
     */
    public static void searchPlace(Activity editor, String keyword) throws Exception {
        // Permission and the network provider are set before the city row is tapped, so the map
        // screen finds both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(editor, R.id.ll_edit_city);
        Activity map = Screens.expectNext();
        ((EditText) map.findViewById(R.id.input_edittext)).setText(keyword);
        // row waits until the search has filled the list, then taps the first place found.
        tap(row(map.findViewById(R.id.recycle_view), 0).findViewById(R.id.ll_item_address));
        returnResult(editor, map);
    }
}
