/* Stand-in for the app's backend (see BackendServer): the products, their details, specs and comments. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Calendar;
import java.util.Map;

/**
 * The product lists by category (service products, service cards, watches), a product's detail with its specs,
 * the bookable time of a spec and the paged comments. Seeds: products.json (the products, as the home page
 * lists them), product_details.json (per product code: specs, comment tags and comments, booking rules),
 * cards.json, goods.json.
 */
public class ProductRoutes implements Routes {

    /**
     * Comments per page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The list of the seed whose rows have the value in the field (one value or an array of them), every row
     * when the value is empty.
     */
    private static JsonObject listed(Store store, String seed, String name, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : store.load(seed).getAsJsonObject().getAsJsonArray(name)) {
            JsonElement has = row.getAsJsonObject().get(field);
            if (value.isEmpty() || (has.isJsonArray() ? has.getAsJsonArray().contains(new JsonPrimitive(value))
                    : value.equals(has.getAsString()))) {
                rows.add(row);
            }
        }
        JsonObject list = new JsonObject();
        list.add(name, rows);
        return list;
    }

    @Override
    public void register(BackendServer server, final Store store) {
        // 分类产品列表: "01" 医院护理, "02" 居家服务, in the city when one is given (TypeProductListEntity)
        server.route("api/category/products", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String categoryCode = call.require("categoryCode");
                String cityCode = call.getString("cityCode");
                JsonArray products = new JsonArray();
                for (JsonElement element : productList(store)) {
                    JsonObject product = element.getAsJsonObject();
                    if (categoryCode.equals(product.get("categoryCode").getAsString()) && (cityCode.isEmpty()
                            || product.getAsJsonArray("cityCodes").contains(new JsonPrimitive(cityCode)))) {
                        products.add(product);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("productList", products);
                return list;
            }
        });
        // 服务卡列表, of the city when one is given (CardProductListEntity)
        server.route("api/card/list", new Handler() {
            @Override
            public Object handle(Call call) {
                return listed(store, "cards.json", "cardList", "cityCodes", call.getString("cityCode"));
            }
        });
        // 手表商品列表, of the category when one is given (TypeSmartListEntity)
        server.route("api/good/list", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject list = listed(store, "goods.json", "goodList", "categoryCode", call.getString("categoryCode"));
                list.addProperty("hasNextPage", false);
                return list;
            }
        });
        // 产品详情 (ProductDetailEntity): the listed product with its details
        server.route("api/product/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String productCode = call.require("productCode");
                JsonObject detail = product(store, productCode).deepCopy();
                detail.remove("cityCodes");
                for (Map.Entry<String, JsonElement> field : details(store, productCode).entrySet()) {
                    detail.add(field.getKey(), field.getValue().deepCopy());
                }
                JsonArray appraises = (JsonArray) detail.remove("appraises");
                detail.addProperty("evaluateCount", String.valueOf(appraises.size()));
                detail.addProperty("specCount", String.valueOf(detail.getAsJsonArray("specList").size()));
                putServiceDates(detail, detail);
                return detail;
            }
        });
        // 规格的可预约时间 (TypeTimeEntity)
        server.route("api/product/canOrderTimeWithSpec", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String productCode = call.require("productCode");
                String specCode = call.require("specCode");
                JsonObject details = details(store, productCode);
                for (JsonElement spec : details.getAsJsonArray("specList")) {
                    if (specCode.equals(spec.getAsJsonObject().get("specCode").getAsString())) {
                        JsonObject time = new JsonObject();
                        if (details.has("productCanOrderTime")) {
                            time.add("productCanOrderTime", details.get("productCanOrderTime").deepCopy());
                        }
                        putServiceDates(time, details);
                        return time;
                    }
                }
                throw new BackendException(404, "规格不存在：" + specCode);
            }
        });
        // 产品评价, page by page from currentIndex "1" (EvaluateListEntity)
        server.route("api/product/appraises", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonArray appraises = details(store, call.require("productCode")).getAsJsonArray("appraises");
                int page;
                try {
                    page = Integer.parseInt(call.require("currentIndex"));
                } catch (NumberFormatException e) {
                    throw new BackendException(400, "页码错误：" + call.getString("currentIndex"));
                }
                if (page < 1) {
                    throw new BackendException(400, "页码错误：" + page);
                }
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, appraises.size()); i++) {
                    list.add(appraises.get(i));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("currentIndex", String.valueOf(page));
                answer.addProperty("pageIndex", String.valueOf(page));
                answer.addProperty("totalRows", String.valueOf(appraises.size()));
                answer.addProperty("hasNextPage", page * PAGE_SIZE < appraises.size());
                answer.add("list", list);
                return answer;
            }
        });
    }

    private static JsonArray productList(Store store) {
        return store.load("products.json").getAsJsonObject().getAsJsonArray("productList");
    }

    /**
     * The listed product; code 404 when there is none of that code.
     */
    static JsonObject product(Store store, String productCode) throws BackendException {
        for (JsonElement product : productList(store)) {
            if (productCode.equals(product.getAsJsonObject().get("productCode").getAsString())) {
                return product.getAsJsonObject();
            }
        }
        throw new BackendException(404, "产品不存在：" + productCode);
    }

    static JsonObject details(Store store, String productCode) throws BackendException {
        JsonElement details = store.load("product_details.json").getAsJsonObject().get(productCode);
        if (details == null) {
            throw new BackendException(404, "产品不存在：" + productCode);
        }
        return details.getAsJsonObject();
    }

    /**
     * Puts the service dates of the product's details into the answer: from the start of tomorrow for
     * maxOrderDay days, in seconds since the epoch.
     */
    private static void putServiceDates(JsonObject answer, JsonObject details) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, 1);
        long start = day.getTimeInMillis() / 1000;
        answer.addProperty("serviceStartTime", String.valueOf(start));
        answer.addProperty("serviceEndTime",
                String.valueOf(start + Long.parseLong(details.get("maxOrderDay").getAsString()) * 24 * 3600));
    }
}
