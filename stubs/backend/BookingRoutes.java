/* Stand-in for the app's backend (see BackendServer): the routes of booking a service and renewing it. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Booking a nursing or home service: the user's service persons and vouchers, the bookable hours, hospitals,
 * nurses and their comments, the order itself, and renewing an order. Orders are the store's Orders of kind
 * "service", holding the fields the order beans read. Seeds: hospitals.json, nurses.json, vouchers.json, and the
 * products of products.json with product_details.json.
 */
public class BookingRoutes implements Routes {
    static final String KIND = "service";
    /**
     * The error code that asks the user to confirm an order whose price is not the one the app showed.
     */
    private static final int PRICE_CHANGED = 400006;
    private static final int PAGE_SIZE = 10;
    private static final String GOLD_NURSE = "03";

    /**
     * The fields of the service person an order keeps, which later orders offer again.
     */
    private static final String[] PERSON = {"serviceName", "serviceSex", "serviceAge", "serviceP", "serviceC",
            "serviceA", "serviceACode", "serviceAddr", "buildName", "houseNumber", "lat", "lng", "connectName",
            "connectMobile"};

    @Override
    public void register(BackendServer server, final Store store) {
        // 服务对象与可用优惠券 (ServiceObjectListEntity)
        server.route("api/customer/service/services", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                if (FuxingRoutes.TYPE.equals(call.getString("type"))) {
                    // a Fuxing product's order form: the persons only, no voucher is for its products
                    FuxingRoutes.product(store, call.require("productCode"));
                    JsonObject answer = new JsonObject();
                    answer.add("serviceList", persons(store, uid));
                    return answer;
                }
                JsonObject product = Bookings.product(store, call.require("productCode"));
                JsonObject spec = Bookings.spec(product, call.getString("specCode"));
                int term = Bookings.count(call, "serviceTerm", maxOrderDay(product));
                BigDecimal price = unitPrice(product, spec, false).multiply(BigDecimal.valueOf(term));
                JsonObject answer = new JsonObject();
                answer.add("serviceList", persons(store, uid));
                answer.add("voucherList", Bookings.vouchers(store, uid, product.get("productCode").getAsString(), price));
                return answer;
            }
        });
        // 某天的可预约时段 (OrderTimeEntity): the product's hours, from the next full hour on today
        server.route("api/product/canOrderTime", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject product = Bookings.product(store, call.require("productCode"));
                Bookings.spec(product, call.getString("specCode"));
                String serviceDate = call.require("serviceDate");
                Date date = Bookings.parse(serviceDate, Bookings.DATE, "serviceDate");
                int start = hour(product, "serviceStartHour", 8);
                if (Bookings.format(date, Bookings.DATE).equals(Bookings.format(new Date(), Bookings.DATE))) {
                    start = Math.max(start, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
                }
                int end = hour(product, "serviceEndHour", 18);
                if (start > end) {
                    throw new BackendException(400, "当日已无可预约时段：" + serviceDate);
                }
                JsonObject time = new JsonObject();
                time.addProperty("serviceDate", serviceDate);
                time.addProperty("serviceStartHour", String.format("%02d", start));
                time.addProperty("serviceEndHour", String.format("%02d", end));
                return time;
            }
        });
        // 提交服务预约 (SubmitOrderData for ApiService.submitOrder)
        server.route("api/customer/order/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return Bookings.committed(commit(store, call));
            }
        });
        // 医院 of the city, by a part of the name (HospitalListEntity)
        server.route("api/user/hospital/list", new Handler() {
            @Override
            public Object handle(Call call) {
                String cityCode = call.getString("cityCode");
                String name = call.getString("hospitalName").trim();
                JsonArray hospitals = new JsonArray();
                for (JsonElement element : store.load("hospitals.json").getAsJsonObject().getAsJsonArray("hospitalList")) {
                    JsonObject hospital = element.getAsJsonObject();
                    if ((cityCode.isEmpty() || cityCode.equals(hospital.get("cityCode").getAsString()))
                            && hospital.get("hospitalName").getAsString().contains(name)) {
                        hospitals.add(hospital);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("hospitalList", hospitals);
                return answer;
            }
        });
        // 可选米园丁: the nurses of the city serving the product, free at the service time (SelectNurse)
        server.route("api/user/nurse/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String cityCode = call.getString("cityCode");
                String productCode = call.require("productCode");
                String serviceTime = call.getString("serviceTime");
                JsonArray free = new JsonArray();
                for (JsonElement element : nurses(store)) {
                    JsonObject nurse = element.getAsJsonObject();
                    if ((cityCode.isEmpty() || nurse.getAsJsonArray("cityCodes").contains(new JsonPrimitive(cityCode)))
                            && nurse.getAsJsonArray("productCodes").contains(new JsonPrimitive(productCode))
                            && !busy(store, nurse.get("nurseId").getAsString(), serviceTime)) {
                        JsonObject listed = new JsonObject();
                        for (String name : new String[]{"nurseId", "nurseName", "levelCode", "image", "levelImg",
                                "multiStar"}) {
                            listed.add(name, nurse.get(name));
                        }
                        free.add(listed);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("list", page(free, page(call)));
                return answer;
            }
        });
        // 米园丁详情 (NurseData)
        server.route("api/user/nurse/info", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject info = nurse(store, call.require("nurseId")).deepCopy();
                for (String name : new String[]{"cityCodes", "productCodes", "appraises"}) {
                    info.remove(name);
                }
                info.addProperty("evaluateCount", String.valueOf(nurse(store, call.require("nurseId"))
                        .getAsJsonArray("appraises").size()));
                return info;
            }
        });
        // 米园丁的评价, page by page from currentIndex "1" (NurseCommentListEntity)
        server.route("api/nurse/appraise/appraises", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonArray appraises = nurse(store, call.require("nurseId")).getAsJsonArray("appraises");
                int page = page(call);
                JsonObject answer = new JsonObject();
                answer.addProperty("hasNextPage", page * PAGE_SIZE < appraises.size());
                answer.add("list", page(appraises, page));
                return answer;
            }
        });
        // 续订的可选时间: from the day after the order's service ends (ReOrderServiceTimeEntity)
        server.route("api/product/order/keepServiceTime", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject order = renewable(store, call);
                JsonObject product = Bookings.product(store, order.get("productCode").getAsString());
                Calendar start = renewalStart(order);
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, maxOrderDay(product));
                JsonObject time = new JsonObject();
                time.addProperty("maxOrderDay", String.valueOf(maxOrderDay(product)));
                time.addProperty("serviceStartTime", Bookings.format(start.getTime(), Bookings.DATE));
                time.addProperty("serviceEndTime", Bookings.format(end.getTime(), Bookings.DATE));
                time.addProperty("serviceHour", order.get("serviceTime").getAsString().substring(11));
                return time;
            }
        });
        // 续订: a new order of the same service, person and unit price (SubmitOrderData)
        server.route("api/customer/order/keep", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject order = renewable(store, call);
                String uid = order.get("uid").getAsString();
                JsonObject product = Bookings.product(store, order.get("productCode").getAsString());
                Date serviceTime = Bookings.parse(call.require("serviceTime"), Bookings.MINUTE, "serviceTime");
                if (serviceTime.before(renewalStart(order).getTime())) {
                    throw new BackendException(400, "续订时间须在原服务结束之后：" + call.getString("serviceTime"));
                }
                int term = Bookings.count(call, "serviceTerm", maxOrderDay(product));
                BigDecimal price = Bookings.money(order.get("productPrice").getAsString(), "productPrice")
                        .multiply(BigDecimal.valueOf(term));
                BigDecimal payable = Bookings.payable(price, Bookings.voucherValue(store, uid,
                        call.getString("voucherId"), order.get("productCode").getAsString(), price));
                if (!Bookings.sameAmount(call.getString("payAmt"), payable)) {
                    throw new BackendException(400, "订单金额有误，应付¥" + Bookings.format(payable));
                }
                JsonObject renewal = new JsonObject();
                for (String name : new String[]{"productCode", "productName", "productType", "productPrice",
                        "specCode", "specDesc", "specPrice", "serviceUnit", "nurseId", "nurseName", "serviceUid",
                        "detailAddress", "isRegister", "registerHospital", "description"}) {
                    if (order.has(name)) {
                        renewal.add(name, order.get(name));
                    }
                }
                for (String name : PERSON) {
                    renewal.add(name, order.get(name));
                }
                renewal.addProperty("keepFrom", order.get("orderNo").getAsString());
                renewal.addProperty("serviceTime", call.getString("serviceTime"));
                renewal.addProperty("serviceDateWeek", Bookings.weekday(serviceTime));
                renewal.addProperty("serviceTerm", String.valueOf(term));
                renewal.addProperty("voucherId", call.getString("voucherId"));
                renewal.addProperty("payAmt", Bookings.format(payable));
                Bookings.putOrderTimes(renewal);
                Bookings.putPayFlags(renewal, Cards.usable(store, uid, order.get("productCode").getAsString(),
                        Bookings.string(order, "specCode"), "", term) != null);
                return Bookings.committed(store.orders().create(uid, KIND, renewal));
            }
        });
    }

    /**
     * Checks the booking against the product, the city, the time, the nurse, the voucher, the card and the price
     * the app showed, and stores the new unpaid order.
     */
    private static JsonObject commit(Store store, Call call) throws BackendException {
        String uid = store.sessions().user(call);
        JsonObject product = Bookings.product(store, call.require("productCode"));
        String productCode = product.get("productCode").getAsString();
        JsonObject spec = Bookings.spec(product, call.getString("specCode"));
        JsonObject order = new JsonObject();
        for (String name : PERSON) {
            order.addProperty(name, call.getString(name));
        }
        for (String name : new String[]{"serviceName", "serviceSex", "serviceAge", "serviceC", "serviceTime",
                "connectMobile"}) {
            call.require(name);
        }
        Bookings.checkServedCity(store, call.getString("serviceC"));
        Date serviceTime = checkServiceTime(product, call.getString("serviceTime"));
        int term = Bookings.count(call, "serviceTerm", maxOrderDay(product));

        JsonObject nurse = null;
        if (!call.getString("nurseId").isEmpty()) {
            nurse = nurse(store, call.getString("nurseId"));
            if (!nurse.getAsJsonArray("productCodes").contains(new JsonPrimitive(productCode))
                    || busy(store, call.getString("nurseId"), call.getString("serviceTime"))) {
                throw new BackendException(400, "该米园丁不可预约，请重新选择");
            }
            order.addProperty("nurseId", call.getString("nurseId"));
            order.add("nurseName", nurse.get("nurseName"));
        }
        BigDecimal unit = unitPrice(product, spec, nurse != null && GOLD_NURSE.equals(nurse.get("levelCode").getAsString()));
        BigDecimal price = unit.multiply(BigDecimal.valueOf(term));
        BigDecimal payable = Bookings.payable(price,
                Bookings.voucherValue(store, uid, call.getString("voucherId"), productCode, price));
        boolean confirmed = "true".equals(call.getString("toastIsConfirm"));
        if (!Bookings.sameAmount(call.getString("payAmt"), payable) && !confirmed) {
            throw new BackendException(PRICE_CHANGED, "订单价格已变为¥" + Bookings.format(payable) + "，是否继续下单？");
        }
        String cardCode = call.getString("cardCode");
        String card = Cards.usable(store, uid, productCode, call.getString("specCode"), cardCode, term);
        if (!cardCode.isEmpty() && card == null) {
            throw new BackendException(400, "服务卡不可用：" + cardCode);
        }

        order.addProperty("serviceUid", serviceUid(store, uid, call.getString("serviceUid")));
        order.addProperty("productCode", productCode);
        order.add("productName", product.get("productName"));
        order.add("productType", product.get("productType"));
        order.addProperty("productPrice", Bookings.format(unit));
        order.addProperty("serviceUnit", spec != null ? spec.get("specUnit").getAsString() : product.get("unit").getAsString());
        if (spec != null) {
            order.add("specCode", spec.get("specCode"));
            order.add("specDesc", spec.get("specTitle"));
            order.add("specPrice", spec.get("specPrice"));
        }
        order.addProperty("serviceTime", call.getString("serviceTime"));
        order.addProperty("serviceDateWeek", Bookings.weekday(serviceTime));
        order.addProperty("serviceTerm", String.valueOf(term));
        order.addProperty("detailAddress", Bookings.address(call));
        order.addProperty("description", call.getString("userNotice"));
        order.addProperty("isRegister", call.getString("isRegister"));
        order.addProperty("registerHospital", call.getString("registerHospital"));
        order.addProperty("voucherId", call.getString("voucherId"));
        order.addProperty("cardCode", cardCode);
        order.addProperty("payAmt", Bookings.format(payable));
        Bookings.putOrderTimes(order);
        Bookings.putPayFlags(order, card != null);
        return store.orders().create(uid, KIND, order);
    }

    /**
     * The unit price: the spec's (its raised price with a gold nurse), or the product's original price when the
     * booking has no spec (as the order form prices it).
     */
    private static BigDecimal unitPrice(JsonObject product, JsonObject spec, boolean goldNurse) throws BackendException {
        if (spec == null) {
            return Bookings.money(product.get("originalPrice").getAsString(), "originalPrice");
        }
        return Bookings.money(spec.get(goldNurse ? "raisePrice" : "specPrice").getAsString(), "specPrice");
    }

    static int maxOrderDay(JsonObject product) {
        return Integer.parseInt(product.get("maxOrderDay").getAsString());
    }

    private static int hour(JsonObject product, String name, int fallback) {
        JsonElement time = product.get("productCanOrderTime");
        return time == null ? fallback : Integer.parseInt(time.getAsJsonObject().get(name).getAsString());
    }

    /**
     * The service time, which must fall on one of the product's bookable days (from tomorrow, maxOrderDay
     * days) within its hours; code 400 otherwise.
     */
    private static Date checkServiceTime(JsonObject product, String text) throws BackendException {
        Date time = Bookings.parse(text, Bookings.MINUTE, "serviceTime");
        Calendar last = Bookings.day(1 + maxOrderDay(product));
        Calendar at = Calendar.getInstance();
        at.setTime(time);
        int hour = at.get(Calendar.HOUR_OF_DAY);
        if (time.before(Bookings.day(1).getTime()) || time.after(last.getTime())
                || hour < hour(product, "serviceStartHour", 8) || hour > hour(product, "serviceEndHour", 18)) {
            throw new BackendException(400, "该时间不可预约：" + text);
        }
        return time;
    }

    /**
     * The user's service persons, one per serviceUid, as their latest order left them.
     */
    private static JsonArray persons(Store store, String uid) {
        Map<String, JsonObject> persons = new LinkedHashMap<>();
        for (JsonObject order : store.orders().of(uid, KIND)) {
            String serviceUid = order.get("serviceUid").getAsString();
            if (!persons.containsKey(serviceUid)) {
                JsonObject person = new JsonObject();
                person.addProperty("serviceUid", serviceUid);
                for (String name : PERSON) {
                    person.add(name, order.get(name));
                }
                persons.put(serviceUid, person);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject person : persons.values()) {
            list.add(person);
        }
        return list;
    }

    /**
     * The person's id: the given one when it is one of the user's, a new one when none is given; code 400 for
     * another's.
     */
    private static String serviceUid(Store store, String uid, String given) throws BackendException {
        JsonArray persons = persons(store, uid);
        if (given.isEmpty()) {
            return uid + "-" + (persons.size() + 1);
        }
        for (JsonElement person : persons) {
            if (given.equals(person.getAsJsonObject().get("serviceUid").getAsString())) {
                return given;
            }
        }
        throw new BackendException(400, "服务对象不存在：" + given);
    }

    private static JsonArray nurses(Store store) {
        return store.load("nurses.json").getAsJsonObject().getAsJsonArray("nurseList");
    }

    static JsonObject nurse(Store store, String nurseId) throws BackendException {
        for (JsonElement nurse : nurses(store)) {
            if (nurseId.equals(nurse.getAsJsonObject().get("nurseId").getAsString())) {
                return nurse.getAsJsonObject();
            }
        }
        throw new BackendException(404, "米园丁不存在：" + nurseId);
    }

    /**
     * Whether an order not cancelled has the nurse at that service time.
     */
    private static boolean busy(Store store, String nurseId, String serviceTime) {
        for (JsonObject order : store.orders().all(KIND)) {
            if (nurseId.equals(Bookings.string(order, "nurseId")) && serviceTime.equals(Bookings.string(order, "serviceTime"))
                    && !"10".equals(Bookings.string(order, "state"))) {
                return true;
            }
        }
        return false;
    }

    private static int page(Call call) throws BackendException {
        return Bookings.count(call, "currentIndex", Integer.MAX_VALUE);
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /**
     * The call's order to renew: the user's paid service order; code 400 when it is not paid yet or cancelled.
     */
    private static JsonObject renewable(Store store, Call call) throws BackendException {
        JsonObject order = OrderRoutes.mine(store, store.sessions().user(call), call.require("orderNo"), KIND);
        String state = order.get("state").getAsString();
        if ("01".equals(state) || "10".equals(state)) {
            throw new BackendException(400, "该订单不可续订");
        }
        return order;
    }

    /**
     * The first day a renewal may start: the day after the order's service ends (a month per term for a
     * monthly unit, a day otherwise), and not before tomorrow.
     */
    private static Calendar renewalStart(JsonObject order) throws BackendException {
        Calendar start = Calendar.getInstance();
        start.setTime(Bookings.parse(order.get("serviceTime").getAsString().substring(0, 10), Bookings.DATE, "serviceTime"));
        int term = Integer.parseInt(order.get("serviceTerm").getAsString());
        start.add("月".equals(Bookings.string(order, "serviceUnit")) ? Calendar.MONTH : Calendar.DAY_OF_MONTH, term);
        return start.before(Bookings.day(1)) ? Bookings.day(1) : start;
    }
}
