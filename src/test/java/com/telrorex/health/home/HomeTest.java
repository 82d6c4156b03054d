/*
 * Tests the main screen's home tab against the backend's seeded answers, starting each test from a
 * fresh install with the store's seeds reset. openHome builds MainActivity and waits for a text
 * from each backend answer, so every test begins with the headline, categories and recommendations
 * all shown. Tests then edit the store's JSON in place, or set location system properties, and
 * trigger a pull, a login, a city pick or a location result before waiting for the home to change.
 * row, category and bannerPage find views inside the home list and the banner by their text or
 * index. openCategory is a static route from a freshly built main screen to the screen a category
 * opens.
 */
package com.telrorex.health.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.city.CityListActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The home tab of the main screen shows the backend's banners, headlines, categories and recommended
 * products; a product, banner or category opens its screen, the city label and a pull reload it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest extends BackendTestCase {
    /**
     * The main screen that openHome builds; row, category and bannerPage all read from it, so
     * openHome must run first.
     */
    private MainActivity main;

    @Before
    public void freshInstall() throws Exception {
        TestBackend.freshInstall();
        // resetSeeds undoes the in-place edits that tests make to the store's JSON, such as
        // banners.json, so one test's changes never reach the next.
        server.getStore().resetSeeds();
    }

    /**
     * The main screen on its home tab, once it shows the backend's three answers: the headline, the last category
     * and the last recommended product.
     */
    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each awaitText holds until its text appears, so no later assertion can run against a
        // half-filled home.
        for (String last : new String[]{"春季养生：老年人如何预防呼吸道感染", "福星服务", "术后伤口护理"}) {
            TestBackend.awaitText(main, last);
        }
    }

    /**
     * For the screens a home category opens (the screen needs h2000dp): the main screen (its permissions allowed
     * on an earlier run), its home tab once it shows the category, and a tap on the category; gives the screen
     * the app started.
     */
    public static <T extends Activity> T openCategory(String name) throws Exception {
        Screens.allowMainPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.awaitText(main, name);
        // rowOf finds the home list row that shows the name, and tapping it starts the category's
        // screen, which expectNext returns.
        Screens.rowOf((RecyclerView) main.findViewById(R.id.recycle_home_list), name).performClick();
        return Screens.expectNext();
    }

    @Test
    public void homeShowsCategoriesAndRecommendedProductsAndATapOpensTheHeadlineOrTheProduct() throws Exception {
        openHome();
        String home = Screens.texts(main);
        assertTrue(home, home.contains("春季养生：老年人如何预防呼吸道感染"));
        // Because the texts are newline-joined, this checks the order: the five categories, then
        // the recommend header, then the first recommended product.
        assertTrue(home, home.contains("术后护理\n居家护理\n健康管家\n服务套餐\n福星服务\n为您推荐\n居家基础护理"));

        ((View) main.findViewById(R.id.text_home_msg).getParent()).performClick();
        BaseBrowseActivity headline = Screens.expectNext();
        assertEquals("春季养生：老年人如何预防呼吸道感染", headline.getIntent().getStringExtra("title"));
        assertEquals("https://h5.health.example/news/1.html", headline.getIntent().getStringExtra("browseUrl"));

        // The product detail loads its price from the backend after it opens, which is why the
        // test waits for the price text.
        row("医院陪护（24小时）").performClick();
        ProductMainActivity detail = Screens.expectNext();
        TestBackend.awaitText(detail, "¥280.00");
        assertTrue(Screens.texts(detail).contains("医院陪护（24小时）"));
    }

    @Test
    public void aPullReloadsTheBannersOnceAndAWebBannerOpensItsPageWithTheSession() throws Exception {
        openHome();
        // With the seeded banners, page 0 opens the product screen for P1001.
        bannerPage(0).performClick();
        ProductMainActivity detail = Screens.expectNext();
        assertEquals("P1001", detail.getIntent().getStringExtra("productCode"));

        // banners.json is edited in place: the first banner gets type 01 and a jump URL, and the
        // first headline gets a new title, so the test can tell when the reload has arrived.
        JsonObject banner = server.getStore().load("banners.json").getAsJsonObject()
                .getAsJsonArray("bannerList").get(0).getAsJsonObject();
        banner.addProperty("type", "01");
        banner.addProperty("jumpUrl", "https://h5.health.example/spring.html");
        banner.addProperty("desc", "春季活动");
        server.getStore().load("banners.json").getAsJsonObject().getAsJsonArray("newsDtoList").get(0)
                .getAsJsonObject().addProperty("title", "春季活动开始了");
        // Logging in yields the token that the web banner's URL must carry.
        String token = TestBackend.logIn(server, "13900139000");
        // the first load's refresh header closes after its minimum time
        Screens.idle(3000);
        Screens.pull(main.findViewById(R.id.ptr_refresh));
        TestBackend.awaitText(main, "春季活动开始了");
        String tree = Screens.tree(main);
        // Equal first and last indexes mean exactly one Banner node and one copy of that text in
        // the view tree, so the pull replaced the content instead of adding a second copy.
        assertEquals(tree, tree.indexOf(" Banner\n"), tree.lastIndexOf(" Banner\n"));
        assertEquals(tree, tree.indexOf("专业培训"), tree.lastIndexOf("专业培训"));

        // After the reload, page 0 is the web banner, so its tap opens a browse screen whose URL
        // is the jump URL with ?token= and the login token appended.
        bannerPage(0).performClick();
        BaseBrowseActivity page = Screens.expectNext();
        assertEquals("https://h5.health.example/spring.html?token=" + token,
                page.getIntent().getStringExtra("browseUrl"));
    }

    @Test
    public void theProductAndHealthPageCategoriesOpenTheirScreensAndTheFuxingOneAsksToLogInWhichReloadsTheHome() throws Exception {
        openHome();
        // This category opens a product screen for P1006, while the next one opens a health web
        // page whose URL carries a token query.
        category("术后护理").performClick();
        ProductMainActivity product = Screens.expectNext();
        assertEquals("P1006", product.getIntent().getStringExtra("productCode"));

        category("健康管家").performClick();
        HealthBaseWebActivity page = Screens.expectNext();
        String url = page.getIntent().getStringExtra("browseUrl");
        assertTrue(url, url.startsWith("https://h5.health.example/health/index.html?token="));

        // While logged out, the Fuxing category starts the login screen with page_home as its page
        // extra instead of opening its own screen.
        category("福星服务").performClick();
        LoginActivity login = Screens.expectNext();
        assertEquals("page_home", login.getIntent().getStringExtra("page"));
        // a login reloads the home
        server.getStore().load("banners.json").getAsJsonObject().getAsJsonArray("newsDtoList").get(0)
                .getAsJsonObject().addProperty("title", "春季活动开始了");
        // logInOn completes the login on that screen, and the changed headline then appearing on
        // main shows that the home was fetched again.
        TestBackend.logInOn(login, server, "13900139000");
        TestBackend.awaitText(main, "春季活动开始了");
    }

    @Test
    public void aCityChosenFromTheLabelShowsThatCitysProducts() throws Exception {
        openHome();
        main.findViewById(R.id.tv_city_name).performClick();
        // The city list is started for a result, which Robolectric does not deliver on its own;
        // the outgoing intent is kept so receiveResult can pass main the city screen's result code
        // and intent.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        CityListActivity cities = Screens.expectNext();
        TestBackend.awaitText(cities, "苏州市");
        Screens.rowOf(cities.findViewById(R.id.recycle_view), "苏州市").performClick();
        shadowOf(main).receiveResult(started, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // The first city's product disappearing marks the moment the picked city's list has
        // replaced it.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.texts(main).contains("医院陪护（24小时）");
            }
        });
        assertEquals("苏州市", ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
        String home = Screens.texts(main);
        // Suzhou's list must include its own product and leave out one that the first list showed.
        assertTrue(home, home.contains("老人助餐（营养午餐）"));
        assertFalse(home, home.contains("康复理疗上门"));
    }

    @Test
    public void theCityLocatedOnceLocationIsAllowedIsShownWithItsProducts() throws Exception {
        openHome();
        // The permission that the home requested on start is read back and granted, and the
        // network provider is enabled so a location lookup can run.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The location fix is supplied through amap.location.* system properties, and the finally
        // block clears them so later tests in the same JVM never see this place.
        String[][] place = {{"lat", "30.27"}, {"lng", "120.16"}, {"city", "杭州市"}, {"citycode", "330100"}};
        for (String[] setting : place) {
            System.setProperty("amap.location." + setting[0], setting[1]);
        }
        try {
            // Calling onRequestPermissionsResult with request code 1 replays what Android delivers
            // after the grant, and this is what starts the location lookup.
            main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
            // the location's first fix
            Screens.idle(1500);
            TestBackend.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // That product disappearing marks the moment the located city's list has
                    // replaced the first one.
                    return !Screens.texts(main).contains("康复理疗上门");
                }
            });
        } finally {
            for (String[] setting : place) {
                System.clearProperty("amap.location." + setting[0]);
            }
        }
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
        // Besides the label, the located city's list must include the product the test expects
        // there.
        assertTrue(Screens.texts(main).contains("医院陪护（24小时）"));
    }

    /** The recommended product row that shows the text. */
    private View row(String text) {
        // The row found by text is the list item, and ll_home_recommend_item inside it is the view
        // whose click the tests use.
        return Screens.rowOf((RecyclerView) main.findViewById(R.id.recycle_home_list), text)
                .findViewById(R.id.ll_home_recommend_item);
    }

    /** The category cell that shows the name. */
    private View category(String name) {
        // Like row, but it takes the category cell inside the row that shows the name.
        return Screens.rowOf((RecyclerView) main.findViewById(R.id.recycle_home_list), name)
                .findViewById(R.id.ll_home_classify);
    }

    /** The page of the home banner at the index. */
    private View bannerPage(int index) {
        Banner banner = main.findViewById(R.id.home_banner_view);
        // The banner's first child holds the page views, and the index picks one of them.
        return ((ViewGroup) banner.getChildAt(0)).getChildAt(index);
    }
}
