/*
 * Tests the service city on the main screen, in the city list and in the city dialog. The device's
 * position is written to system properties under "amap.location." by place and cleared after each
 * test. Each test starts from a fresh install with the main screen's permissions allowed. Results
 * from the city list are handed to the main screen by hand through receiveResult, while the dialog
 * saves its choice to UserInfoManager itself.
 */
package com.telrorex.health.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrorex.health.R;
import com.telrorex.health.app.city.CityListActivity;
import com.telrorex.health.app.dialog.ChooseCityDialog;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The service city, located on the main screen and chosen from the backend's service cities.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends BackendTestCase {
    /**
     * The property names, in the same order as the values that place writes.
     */
    private static final String[] PLACE = {"lat", "lng", "city", "citycode"};
    /**
     * Runs before each test, so every test starts logged out with no saved city.
     */
    @Before
    public void loggedOutPermissionsAllowed() throws Exception {
        TestBackend.freshInstall();
        Screens.allowMainPermissions();
    }

    /**
     * No position on the device, as before each test.
     */
    @After
    public void nowhere() {
        // Without this, a position set by one test would still be there in the next;
        // aFailedLocationIsRetried depends on there being none.
        for (String name : PLACE) {
            System.clearProperty("amap.location." + name);
        }
    }

    /**
     * The device's position for the location stand-in.
     */
    private static void place(String city, String cityCode) {
        // Latitude and longitude are the same for every city; only the city and its code vary.
        String[] values = {"31.2", "121.4", city, cityCode};
        // Pairs names and values by index, so both arrays must keep four entries in the same
        // order.
        for (int i = 0; i < PLACE.length; i++) {
            System.setProperty("amap.location." + PLACE[i], values[i]);
        }
    }

    private static void await(final Activity screen, final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lets the main looper run a step, so posted work such as list updates
                // happens between checks.
                Screens.idle(100);
                return Screens.texts(screen).contains(text);
            }
        });
    }

    private static MainActivity mainScreen(String cityLabel) throws Exception {
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        await(main, cityLabel);
        return main;
    }

    /**
     * Taps the row of the list that shows the city.
     */
    private static void tapRow(RecyclerView list, String city) {
        // The click goes to the row's ll_city_body child, not to the row itself.
        Screens.rowOf(list, city).findViewById(R.id.ll_city_body).performClick();
    }

    @Test
    public void theLocatedCityIsShownAndAnotherChosenFromTheHomeLabel() throws Exception {
        place("上海市", "310100");
        MainActivity main = mainScreen("上海市");
        main.findViewById(R.id.tv_city_name).performClick();
        CityListActivity cities = Screens.expectNext();
        // A city from the backend's list, awaited so the list has loaded before a row is tapped.
        await(cities, "苏州市");
        assertEquals("上海市", ((TextView) cities.findViewById(R.id.tv_location_city)).getText().toString());

        tapRow((RecyclerView) cities.findViewById(R.id.recycle_view), "北京市");
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        // The result is handed over by hand, because Robolectric does not deliver it; only then
        // does the main label change.
        shadowOf(main).receiveResult(cities.getIntent(), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals("110100", UserInfoManager.getInstance().getCityCode());

        main.findViewById(R.id.tv_city_name).performClick();
        cities = Screens.expectNext();
        // After a city has been chosen, the location row hands back that city, 北京市 with 110100,
        // not the located 上海市.
        cities.findViewById(R.id.tv_location_city).performClick();
        assertEquals("北京市", shadowOf(cities).getResultIntent().getStringExtra("checked_name"));
        assertEquals("110100", shadowOf(cities).getResultIntent().getStringExtra("checked_code"));
    }

    @Test
    public void aFailedLocationIsRetried() throws Exception {
        // No place was set, so the label shows the failure text.
        MainActivity main = mainScreen("定位失败");
        main.findViewById(R.id.tv_city_name).performClick();
        CityListActivity cities = Screens.expectNext();
        // Lets the city list's own location attempt finish before its label is read.
        Screens.idle(1500);
        assertEquals("定位失败", ((TextView) cities.findViewById(R.id.tv_location_city)).getText().toString());

        place("杭州市", "330100");
        // With a position now set, the retry finishes the list at once, with the located city as
        // its result.
        cities.findViewById(R.id.btn_retry_location).performClick();
        Screens.idle(1500);
        assertTrue(cities.isFinishing());
        assertEquals("杭州市", shadowOf(cities).getResultIntent().getStringExtra("checked_name"));
        assertEquals("330100", shadowOf(cities).getResultIntent().getStringExtra("checked_code"));
    }

    @Test
    public void theLocationServiceOffAsksToTurnItOn() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
        // Opens the list directly, without going through the main screen.
        intent.putExtra("page_from", "01");
        Activity cities = Screens.open(intent);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String texts = Screens.texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("定位服务\n此应用的定位，需要开启定位服务\n不同意\n同意"));
        // The third child of the dialog's root holds the buttons. The texts list 不同意 before 同意, so
        // index 1 is the agree button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        buttons.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(cities).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aCityTheBackendDoesNotServeGetsItsMessage() throws Exception {
        place("成都市", "510100");
        mainScreen("成都市");
        // The toast ends with the code of the unserved city.
        Screens.awaitToast("该城市暂未开通服务：510100");
    }

    @Test
    public void theCityDialogSavesTheChosenCity() throws Exception {
        place("上海市", "310100");
        MainActivity main = mainScreen("上海市");
        ChooseCityDialog dialog = ChooseCityDialog.newInstance();
        dialog.show(main.getSupportFragmentManager(), "city");
        // Lets the dialog be shown before its view is looked up.
        Screens.idle(100);
        final RecyclerView list = (RecyclerView) dialog.getDialog().findViewById(R.id.recycle_city);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Screens.idle(100);
                // Waits until the adapter holds five cities and at least one row is laid out, so
                // tapRow can find its row.
                return list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0;
            }
        });
        // The dialog saves the city to UserInfoManager without handing back a result.
        tapRow(list, "南京市");
        assertEquals("320100", UserInfoManager.getInstance().getCityCode());
        assertEquals("南京市", UserInfoManager.getInstance().getCityName());
    }
}
