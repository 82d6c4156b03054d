/* Stand-in for the app's backend (see BackendServer): the routes of ordering meals. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Ordering meals: lunch ("01"), dinner ("02") or both ("03") each day for serviceTerm days from a start date,
 * at the product's price per meal. The menu is the week's (cookbooks.json). Orders are the store's Orders of
 * kind "meal", holding the fields MealOrderDetailEntity reads.
 */
public class MealRoutes implements Routes {
    static final String KIND = "meal";

    @Override
    public void register(BackendServer server, final Store store) {
        // 可用优惠券 for the meals of the term (MealVoucherListEntity)
        server.route("api/customer/voucher/available", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject product = Bookings.product(store, call.require("productCode"));
                int days = Bookings.count(call, "serviceTerm", BookingRoutes.maxOrderDay(product));
                String mealType = call.getString("mealType");
                BigDecimal price = price(product, mealType.isEmpty() ? 1 : meals(mealType), days);
                JsonObject answer = new JsonObject();
                answer.add("productList", Bookings.vouchers(store, uid, product.get("productCode").getAsString(), price));
                return answer;
            }
        });
        // 菜谱 of each day and the price of all its meals (MealListEntity)
        server.route("api/diet/cookbooks", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                store.sessions().user(call);
                StartRoutes.checkCity(store, call.require("cityCode"));
                JsonObject product = Bookings.product(store, call.require("productCode"));
                String mealType = call.require("mealType");
                int days = Bookings.count(call, "serviceTerm", BookingRoutes.maxOrderDay(product));
                Date start = checkStart(product, call.require("serviceStartTime"));
                JsonObject answer = new JsonObject();
                answer.add("cookBookList", menu(store, mealType, start, days));
                answer.addProperty("cookTotalPrice", Bookings.format(price(product, meals(mealType), days)));
                return answer;
            }
        });
        // 提交订餐 (FoodOrderData for ApiService.submitMealOrder)
        server.route("api/diet/order/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return Bookings.committed(commit(store, call));
            }
        });
        // 订餐详情 (MealOrderDetailEntity)
        server.route("api/diet/order/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject detail = OrderRoutes.shown(OrderRoutes.mine(store, store.sessions().user(call),
                        call.require("orderNo"), KIND));
                detail.add("payStatus", detail.get("state"));
                return detail;
            }
        });
    }

    /**
     * Checks the order against the product, the city, the dates, the voucher, the card and the menu's price,
     * and stores the new unpaid order.
     */
    private static JsonObject commit(Store store, Call call) throws BackendException {
        String uid = store.sessions().user(call);
        JsonObject product = Bookings.product(store, call.require("productCode"));
        String productCode = product.get("productCode").getAsString();
        for (String name : new String[]{"dietName", "dietAge", "connectMobile", "serviceC"}) {
            call.require(name);
        }
        Bookings.checkServedCity(store, call.getString("serviceC"));
        String mealType = call.require("mealType");
        int days = Bookings.count(call, "serviceTerm", BookingRoutes.maxOrderDay(product));
        Date start = checkStart(product, call.require("serviceStartTime"));
        BigDecimal price = price(product, meals(mealType), days);
        BigDecimal payable = Bookings.payable(price,
                Bookings.voucherValue(store, uid, call.getString("voucherId"), productCode, price));
        if (!Bookings.sameAmount(call.getString("payAmt"), payable)) {
            throw new BackendException(400, "订单金额有误，应付¥" + Bookings.format(payable));
        }
        String cardCode = call.getString("cardCode");
        String card = Cards.usable(store, uid, productCode, "", cardCode, days);
        if (!cardCode.isEmpty() && card == null) {
            throw new BackendException(400, "服务卡不可用：" + cardCode);
        }
        Calendar end = Calendar.getInstance();
        end.setTime(start);
        end.add(Calendar.DAY_OF_MONTH, days - 1);

        JsonObject order = new JsonObject();
        order.addProperty("productCode", productCode);
        order.add("productName", product.get("productName"));
        order.add("productType", product.get("productType"));
        order.add("productPrice", product.get("productPrice"));
        order.addProperty("mealType", mealType);
        order.addProperty("dietUserName", call.getString("dietName"));
        order.addProperty("dietUserAge", call.getString("dietAge"));
        order.addProperty("connectMobile", call.getString("connectMobile"));
        order.addProperty("orderChannel", call.getString("orderChannel"));
        for (String name : new String[]{"serviceP", "serviceC", "serviceA", "serviceAddr", "buildName", "houseNumber",
                "lng", "lat"}) {
            order.addProperty(name, call.getString(name));
        }
        order.addProperty("detailAddress", Bookings.address(call));
        order.addProperty("serviceTime", Bookings.format(start, Bookings.DATE));
        order.addProperty("serviceEndTime", Bookings.format(end.getTime(), Bookings.DATE));
        order.addProperty("serviceTerm", String.valueOf(days));
        order.addProperty("serviceUnit", "天");
        order.add("cookBookList", menu(store, mealType, start, days));
        order.addProperty("voucherId", call.getString("voucherId"));
        order.addProperty("cardCode", cardCode);
        order.addProperty("payAmt", Bookings.format(payable));
        Bookings.putOrderTimes(order);
        Bookings.putPayFlags(order, card != null);
        return store.orders().create(uid, KIND, order);
    }

    /**
     * Meals a day of the type; code 400 for an unknown type.
     */
    private static int meals(String mealType) throws BackendException {
        if ("01".equals(mealType) || "02".equals(mealType)) {
            return 1;
        } else if ("03".equals(mealType)) {
            return 2;
        }
        throw new BackendException(400, "餐食类型错误：" + mealType);
    }

    /**
     * The name of the meal type, as the order screens show it.
     */
    static String name(String mealType) {
        return "01".equals(mealType) ? "午餐" : "02".equals(mealType) ? "晚餐" : "午餐+晚餐";
    }

    private static BigDecimal price(JsonObject product, int meals, int days) throws BackendException {
        return Bookings.money(product.get("productPrice").getAsString(), "productPrice")
                .multiply(BigDecimal.valueOf((long) meals * days));
    }

    /**
     * The start date, one of the product's days (from tomorrow, maxOrderDay days); code 400 otherwise.
     */
    private static Date checkStart(JsonObject product, String text) throws BackendException {
        Date start = Bookings.parse(text, Bookings.DATE, "serviceStartTime");
        if (start.before(Bookings.day(1).getTime())
                || start.after(Bookings.day(1 + BookingRoutes.maxOrderDay(product)).getTime())) {
            throw new BackendException(400, "该日期不可订餐：" + text);
        }
        return start;
    }

    /**
     * The dishes of each day (MealEntity), lunch and dinner as the type has them.
     */
    private static JsonArray menu(Store store, String mealType, Date start, int days) {
        JsonArray week = store.load("cookbooks.json").getAsJsonObject().getAsJsonArray("weekMenu");
        JsonArray menu = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        for (int i = 0; i < days; i++) {
            // Calendar's Sunday is 1, the menu's Monday is 0
            JsonObject dishes = week.get((day.get(Calendar.DAY_OF_WEEK) + 5) % 7).getAsJsonObject();
            JsonObject meal = new JsonObject();
            meal.addProperty("mealDate", Bookings.format(day.getTime(), Bookings.DATE));
            meal.add("mealDateInWeek", dishes.get("mealDateInWeek"));
            meal.add("lunchDishes", "02".equals(mealType) ? new JsonArray() : dishes.get("lunchDishes"));
            meal.add("dinnerDishes", "01".equals(mealType) ? new JsonArray() : dishes.get("dinnerDishes"));
            menu.add(meal);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return menu;
    }
}
