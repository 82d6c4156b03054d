/* Stand-in for the app's backend (see BackendServer): the Fuxing (福星) product line. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The Fuxing products by category, with their specs and add-on services, and the Fuxing orders (kind "fuxing" in
 * the Orders store): commit, list by state, detail and cancel. Its order states: "01" to pay (also when it is to be paid on
 * the visit, payType "04"), "02" unfinished, "03" done, "10" cancelled. Seed: fx_products.json.
 */
public class FuxingRoutes implements Routes {
    static final String KIND = "fuxing";

    /**
     * The type the Fuxing order form asks the service persons with.
     */
    static final String TYPE = "02";

    /**
     * An order not paid within this many minutes expires.
     */
    private static final int PAY_MINUTES = 30;

    @Override
    public void register(BackendServer server, final Store store) {
        final String baseUrl = server.getBaseUrl();
        // 福星产品列表: the products of the category (FXProductListEntity)
        server.route("api/mascot/product/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String categoryName = call.require("categoryName");
                JsonArray products = new JsonArray();
                for (JsonElement product : store.load("fx_products.json").getAsJsonObject().getAsJsonArray("productList")) {
                    if (categoryName.equals(product.getAsJsonObject().get("categoryName").getAsString())) {
                        products.add(product);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("productList", products);
                return list;
            }
        });
        // 福星产品详情 (FXHomeDetailEntity)
        server.route("api/mascot/product/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return SmartRoutes.pages(product(store, call.require("productCode")).deepCopy(), baseUrl);
            }
        });
        // 福星下单 (ReservationEntity -> SubmitOrderData); a total that is not the server's asks to confirm (400006)
        server.route("api/customer/mascot/order/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return commit(store, store.sessions().user(call), call);
            }
        });
        // 福星订单列表 by state: 00 all, 01 to pay, 02 unfinished, 03 done (FXOrderListEntity)
        server.route("api/customer/mascot/order/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                String state = call.getString("state");
                if (!Arrays.asList("00", "01", "02", "03").contains(state)) {
                    throw new BackendException(400, "订单状态错误：" + state);
                }
                List<String> states = "00".equals(state) ? null : Arrays.asList(state);
                return OrderRoutes.page(OrderRoutes.shown(store.orders().of(uid, KIND), states),
                        call.getString("currentIndex"));
            }
        });
        // 福星订单详情 (OrderDetailEntity)
        server.route("api/customer/mascot/order/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                return OrderRoutes.shown(OrderRoutes.mine(store, uid, call.require("orderNo"), KIND));
            }
        });
        // 福星取消订单: only an order still to pay (OrderCancelEntity)
        server.route("api/customer/mascot/order/cancel", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = OrderRoutes.mine(store, uid, call.require("orderNo"), KIND);
                String reasons = OrderRoutes.reasons(store, call);
                if (!"01".equals(order.get("state").getAsString())) {
                    throw new BackendException(400, "订单当前状态不可取消");
                }
                order.addProperty("state", "10");
                order.addProperty("cancelReason", reasons);
                JsonObject answer = new JsonObject();
                answer.addProperty("detailState", "10");
                return answer;
            }
        });
    }

    /**
     * The product of fx_products.json; code 404 when unknown.
     */
    static JsonObject product(Store store, String productCode) throws BackendException {
        for (JsonElement product : store.load("fx_products.json").getAsJsonObject().getAsJsonArray("productList")) {
            if (productCode.equals(product.getAsJsonObject().get("productCode").getAsString())) {
                return product.getAsJsonObject();
            }
        }
        throw new BackendException(404, "产品不存在：" + productCode);
    }

    /**
     * The element of the list with the spec code; code 404 when there is none.
     */
    private static JsonObject spec(JsonArray specs, String specCode) throws BackendException {
        for (JsonElement spec : specs) {
            if (specCode.equals(spec.getAsJsonObject().get("specCode").getAsString())) {
                return spec.getAsJsonObject();
            }
        }
        throw new BackendException(404, "规格不存在：" + specCode);
    }

    /**
     * Stores the new order at the server's total: the spec's price and each add-on's price times its count.
     */
    private static JsonObject commit(Store store, String uid, Call call) throws BackendException {
        JsonObject product = product(store, call.require("productCode"));
        JsonObject spec = spec(product.getAsJsonArray("specList"), call.require("specCode"));
        BigDecimal total = money(spec.get("specPrice").getAsString());
        JsonArray incrServices = new JsonArray();
        JsonElement chosen = call.getBody().get("incrServiceList");
        if (chosen != null && chosen.isJsonArray()) {
            for (JsonElement element : chosen.getAsJsonArray()) {
                JsonObject incr = spec(spec.getAsJsonArray("incrServiceList"),
                        element.getAsJsonObject().get("specCode").getAsString());
                int count = count(element.getAsJsonObject().get("serviceTerm"));
                total = total.add(money(incr.get("specPrice").getAsString()).multiply(new BigDecimal(count)));
                JsonObject item = new JsonObject();
                item.add("specCode", incr.get("specCode"));
                item.add("specDesc", incr.get("specTitle"));
                item.add("specPrice", incr.get("specPrice"));
                item.addProperty("serviceTerm", String.valueOf(count));
                incrServices.add(item);
            }
        }
        String payAmt = call.getString("payAmt");
        boolean same = !payAmt.isEmpty() && money(payAmt).compareTo(total) == 0;
        JsonElement confirmed = call.getBody().get("toastIsConfirm");
        if (!same && (confirmed == null || !confirmed.getAsBoolean())) {
            throw new BackendException(400006, "商品价格有变动，应付金额为¥" + total.toPlainString() + "，是否继续下单？");
        }
        JsonObject order = new JsonObject();
        for (String name : new String[]{"productCode", "productName", "productType"}) {
            order.add(name, product.get(name));
        }
        order.add("specCode", spec.get("specCode"));
        order.add("specDesc", spec.get("specTitle"));
        order.add("specPrice", spec.get("specPrice"));
        order.addProperty("payAmt", total.toPlainString());
        order.add("incrServiceList", incrServices);
        order.addProperty("serviceTime", call.require("serviceTime"));
        order.addProperty("serviceDateWeek", Bookings.weekday(Bookings.parse(call.require("serviceTime"),
                Bookings.MINUTE, "serviceTime")));
        for (String name : new String[]{"connectName", "connectMobile"}) {
            order.addProperty(name, call.require(name));
        }
        for (String name : new String[]{"serviceName", "serviceAge", "serviceSex", "serviceP", "serviceC", "serviceA",
                "serviceAddr", "buildName", "houseNumber", "serviceUid"}) {
            order.addProperty(name, call.getString(name));
        }
        order.addProperty("detailAddress", call.getString("serviceP") + call.getString("serviceC")
                + call.getString("buildName") + call.getString("houseNumber"));
        order.addProperty("orderType", "01");
        Calendar now = Calendar.getInstance();
        order.addProperty("orderTime", format(now, "yyyy-MM-dd HH:mm:ss"));
        order.addProperty("orderDateWeek", format(now, "EEEE"));
        now.add(Calendar.MINUTE, PAY_MINUTES);
        order.addProperty("expireTime", format(now, "yyyy-MM-dd HH:mm:ss"));
        order.addProperty("canUseWxPay", true);
        order.addProperty("canUseAliPay", true);
        order.addProperty("canUseVisitPay", true);
        order = store.orders().create(uid, KIND, order);
        JsonObject answer = new JsonObject();
        for (String name : new String[]{"orderNo", "orderTime", "expireTime", "payAmt", "canUseWxPay", "canUseAliPay",
                "canUseVisitPay"}) {
            answer.add(name, order.get(name));
        }
        return answer;
    }

    private static BigDecimal money(String text) throws BackendException {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new BackendException(400, "金额错误：" + text);
        }
    }

    /**
     * An add-on's count, at least 1; code 400 otherwise.
     */
    private static int count(JsonElement term) throws BackendException {
        try {
            int count = Integer.parseInt(term.getAsString());
            if (count >= 1) {
                return count;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new BackendException(400, "增值服务数量错误：" + term);
    }

    private static String format(Calendar time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}
