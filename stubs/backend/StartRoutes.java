/* Stand-in for the app's backend (see BackendServer): the routes the app calls at its start. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The start of the app: the second splash page, the version check and the new version's package, the home
 * page's banners, headlines and products, and the cities the service is open in. Seeds: splash.json,
 * versions.json (a loadUrl "download/..." is a package this server offers), health_android.apk, banners.json,
 * products.json, cities.json.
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
                String cityCode = checkCity(store, call.getString("cityCode"));
                JsonArray products = new JsonArray();
                for (JsonElement element : store.load("products.json").getAsJsonObject().getAsJsonArray("productList")) {
                    JsonObject product = element.getAsJsonObject();
                    if (cityCode.isEmpty() || product.getAsJsonArray("cityCodes").contains(new JsonPrimitive(cityCode))) {
                        JsonObject listed = product.deepCopy();
                        listed.remove("cityCodes");
                        products.add(listed);
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageIndex", "1");
                page.addProperty("hasNextPage", false);
                page.add("productList", products);
                return page;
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
