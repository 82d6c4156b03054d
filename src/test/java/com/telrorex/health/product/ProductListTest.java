package com.telrorex.health.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

import com.telrorex.health.R;
import com.telrorex.health.app.product.details.ProductCardDetailActivity;
import com.telrorex.health.app.product.details.ProductMainActivity;
import com.telrorex.health.app.product.list.ProductCardListActivity;
import com.telrorex.health.app.product.list.ProductListMainActivity;
import com.telrorex.health.app.product.list.ProductSmartListActivity;
import com.telrorex.health.app.smart.web.HealthBaseWebActivity;
import com.telrorex.health.widget.tools.UserInfoManager;
import com.telrorex.health.home.HomeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The product lists by category, of service cards and of watches (the first two opened from the home
 * tab's categories) show the backend's rows, a pull reloads them, and a row opens its product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends BackendTestCase {
    @Before
    public void freshInstall() throws Exception {
        TestBackend.freshInstall();
    }

    @Test
    public void aCategoryListsItsProductsAPullReloadsThemAndARowOpensTheProduct() throws Exception {
        // Category "01" lists hospital products such as "医院护理", and the home-care product "居家基础护理"
        // must not appear.
        final Activity list = open(ProductListMainActivity.class, "01", "术后伤口护理");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("医院护理"));
        assertTrue(shown, shown.contains("¥280.00/天"));
        assertFalse(shown, shown.contains("居家基础护理"));

        // Renames the sixth seed product in place; the list keeps its old rows until the pull
        // below makes a new request.
        server.getStore().load("products.json").getAsJsonObject().getAsJsonArray("productList").get(5)
                .getAsJsonObject().addProperty("productName", "术后伤口护理（含换药）");
        Screens.pull(list.findViewById(R.id.ptr_refresh));
        TestBackend.awaitText(list, "术后伤口护理（含换药）");

        // rowOf finds the row by its text, and the product screen gets that row's productCode,
        // P1002.
        Screens.rowOf((RecyclerView) list.findViewById(R.id.recycler_list), "医院陪护（24小时）").performClick();
        ProductMainActivity detail = Screens.expectNext();
        assertEquals("P1002", detail.getIntent().getStringExtra("productCode"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theHomeTabsCategoriesOpenTheHomeCareListAndTheCards() throws Exception {
        Activity list = HomeTest.openCategory("居家护理");
        TestBackend.awaitText(list, "康复理疗上门");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("居家基础护理"));
        // The home-care list must not contain the hospital product.
        assertFalse(shown, shown.contains("医院陪护（24小时）"));

        // The "服务套餐" category opens the card list, which shows the annual card.
        TestBackend.awaitText(HomeTest.openCategory("服务套餐"), "安心护理年卡");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aHomeListCategoryWhoseCodeIsNotItsTypeListsItsOwnProducts() throws Exception {
        // A category whose type is "02" (a product list) but whose code is "01": the list must
        // follow the code, showing hospital products, not home-care ones.
        JsonObject hospital = new JsonObject();
        hospital.addProperty("categoryCode", "01");
        hospital.addProperty("categoryType", "02");
        hospital.addProperty("categoryName", "医院护理");
        server.getStore().load("categories.json").getAsJsonObject().getAsJsonArray("categoryList").add(hospital);
        try {
            Activity list = HomeTest.openCategory("医院护理");
            assertTrue(list instanceof ProductListMainActivity);
            TestBackend.awaitText(list, "医院陪护（24小时）");
            assertFalse(Screens.texts(list).contains("居家基础护理"));
        } finally {
            // The added category is removed even if an assertion fails, so later tests see the
            // seed's categories.
            server.getStore().resetSeeds();
        }
    }

    @Test
    public void aCategoryWithoutProductsShowsTheEmptyPage() throws Exception {
        // Category "03" has no products, and a null text means no row to wait for at open.
        final Activity list = open(ProductListMainActivity.class, "03", null);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.recycler_list).findViewById(R.id.neterror_default_img) != null;
            }
        });
        // The empty page is itself the adapter's single row, so the count is 1, not 0.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.recycler_list)).getAdapter().getItemCount());
    }

    @Test
    public void theCardsOfTheCityAndTheWatchesOfTheCategoryOpenTheirPages() throws Exception {
        // The card list takes its city from the session; 110100 offers "安心护理年卡" but not "居家护理季卡".
        UserInfoManager.getInstance().setCityCode("110100");
        Activity cards = open(ProductCardListActivity.class, null, "安心护理年卡");
        assertFalse(Screens.texts(cards).contains("居家护理季卡"));
        Screens.rowOf((RecyclerView) cards.findViewById(R.id.recycler_list), "安心护理年卡").performClick();
        ProductCardDetailActivity card = Screens.expectNext();
        assertEquals("C2002", card.getIntent().getStringExtra("cardCode"));

        Activity watches = open(ProductSmartListActivity.class, "07", "健康监测手表 T2");
        assertFalse(Screens.texts(watches).contains("老人定位手表 T1"));
        Screens.rowOf((RecyclerView) watches.findViewById(R.id.recycler_list), "健康监测手表 T2")
                .findViewById(R.id.ll_product_item).performClick();
        HealthBaseWebActivity page = Screens.expectNext();
        assertEquals("健康监测手表 T2", page.getIntent().getStringExtra("title"));
        String url = page.getIntent().getStringExtra("browseUrl");
        // The page address is built from the watch's code W3002 and carries the session token as a
        // query parameter.
        assertTrue(url, url.startsWith("https://h5.health.example/watch/W3002.html?token="));
    }

    @Test
    public void aCardListThatComesBackEmptyOnAPullShowsTheEmptyPage() throws Exception {
        UserInfoManager.getInstance().setCityCode("110100");
        final Activity cards = open(ProductCardListActivity.class, null, "安心护理年卡");
        // the city has no card any more
        UserInfoManager.getInstance().setCityCode("440100");
        Screens.pull(cards.findViewById(R.id.ptr_refresh));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards.findViewById(R.id.recycler_list).findViewById(R.id.neterror_default_img) != null;
            }
        });
        assertFalse(Screens.texts(cards).contains("安心护理年卡"));
    }

    /** Opens the list screen with the category, once it shows the text (null: at once). */
    private static Activity open(Class<? extends Activity> screen, String categoryCode, String text) throws Exception {
        Activity list = Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("categoryCode", categoryCode));
        // With a null text the screen is returned as soon as it opens, without waiting for a
        // backend answer.
        if (text != null) {
            TestBackend.awaitText(list, text);
        }
        return list;
    }
}
