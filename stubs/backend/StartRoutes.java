/* Stand-in for the app's backend (see BackendServer): the routes the app calls at its start. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The start of the app: the second splash page, the version check and the new version's package, the home
 * page's banners, headlines, categories, products and recommended products, and the cities the service is open
 * in. Seeds: splash.json, versions.json (a loadUrl "download/..." is a package this server offers),
 * health_android.apk, banners.json, categories.json, products.json (with product_details.json), cities.json.
 */
public class StartRoutes implements Routes {

    @Override
    public void register(BackendServer server, final Store store) {
        final String baseUrl = server.getBaseUrl();
        // 第二启动页 (SplashEntity)
        server.route("api/common/startupToast", seed(store, "splash.json"));
        // 版本检查: the latest version of the client type, "01" Android, "02" iOS (UpdateApp)
        server.route("api/common/versionUpdate", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String type = call.require("type");
                JsonElement version = store.load("versions.json").getAsJsonObject().get(type);
                if (version == null) {
                    throw new BackendException(400, "不支持的客户端类型：" + type);
                }
                // a package this server offers is named by its path: the answer gives its address
                JsonObject answer = version.getAsJsonObject().deepCopy();
                String loadUrl = answer.get("loadUrl").getAsString();
                if (loadUrl.startsWith("download/")) {
                    answer.addProperty("loadUrl", baseUrl + loadUrl);
                }
                return answer;
            }
        });
        // 新版本安装包
        server.route("download/health_android.apk", new Handler() {
            @Override
            public Object handle(Call call) {
                return store.file("health_android.apk");
            }
        });
        // 开通服务的城市 (LocationListEntity)
        server.route("api/customer/city/serviceCities", seed(store, "cities.json"));
        // 首页产品: the products served in the city, all of them when no city is given (ProductListEntity)
        server.route("api/product/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject page = new JsonObject();
                page.addProperty("pageIndex", "1");
                page.addProperty("hasNextPage", false);
                page.add("productList", served(store, call.getString("cityCode")));
                return page;
            }
        });
        // 首页推荐产品: the products served in the city, each with its first spec if it has one (RecommendData)
        server.route("api/product/recommend", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonArray products = served(store, call.getString("cityCode"));
                for (JsonElement product : products) {
                    String productCode = product.getAsJsonObject().get("productCode").getAsString();
                    JsonArray specs = ProductRoutes.details(store, productCode).getAsJsonArray("specList");
                    if (specs.size() > 0) {
                        product.getAsJsonObject().add("recommendSpec", specs.get(0).deepCopy());
                    }
                }
                JsonObject recommend = new JsonObject();
                recommend.add("productList", products);
                return recommend;
            }
        });
        // 首页产品分类: what a tap opens is its code, "01" to "05" (ClassifyData)
        server.route("api/common/categories", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                checkCity(store, call.getString("cityCode"));
                return store.load("categories.json");
            }
        });
        // 首页轮播图和头条 (BannerListEntity)
        server.route("api/common/bannerAndNews", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                checkCity(store, call.getString("cityCode"));
                return store.load("banners.json");
            }
        });
    }

    /**
     * Answers with the seed file as it is.
     */
    private static Handler seed(final Store store, final String file) {
        return new Handler() {
            @Override
            public Object handle(Call call) {
                return store.load(file);
            }
        };
    }

    /**
     * Copies of the products served in the city, all of them when no city is given; code 400 for a city not served.
     */
    private static JsonArray served(Store store, String cityCode) throws BackendException {
        checkCity(store, cityCode);
        JsonArray products = new JsonArray();
        for (JsonElement element : store.load("products.json").getAsJsonObject().getAsJsonArray("productList")) {
            JsonObject product = element.getAsJsonObject();
            if (cityCode.isEmpty() || product.getAsJsonArray("cityCodes").contains(new JsonPrimitive(cityCode))) {
                JsonObject listed = product.deepCopy();
                listed.remove("cityCodes");
                products.add(listed);
            }
        }
        return products;
    }

    /**
     * The city code when it is empty or a service city's; any other code is answered with code 400.
     */
    static String checkCity(Store store, String cityCode) throws BackendException {
        if (cityCode.isEmpty()) {
            return cityCode;
        }
        for (JsonElement city : store.load("cities.json").getAsJsonObject().getAsJsonArray("serviceCityList")) {
            if (cityCode.equals(city.getAsJsonObject().get("cityCode").getAsString())) {
                return cityCode;
            }
        }
        throw new BackendException(400, "该城市暂未开通服务：" + cityCode);
    }
}
