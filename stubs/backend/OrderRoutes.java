/* Stand-in for the app's backend (see BackendServer): the routes of "my orders". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The signed-in user's service and meal orders (the Orders store): the lists by state, an order's detail,
 * cancelling with a reason, and evaluating the nurse after service. Seed: cancel_reasons.json.
 */
public class OrderRoutes implements Routes {
    /**
     * The order kinds "my orders" lists: what the service and meal booking routes store.
     */
    static final String[] KINDS = {"service", "meal"};

    /**
     * The rows of one list page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The part of the amount paid kept when an order is cancelled after its nurse was dispatched.
     */
    private static final BigDecimal CANCEL_FEE_RATE = new BigDecimal("0.10");

    /**
     * The nurses' levels by code.
     */
    private static final Map<String, String> LEVELS = new HashMap<>();

    static {
        LEVELS.put("01", "初级米园丁");
        LEVELS.put("02", "高级米园丁");
        LEVELS.put("03", "金牌米园丁");
    }

    @Override
    public void register(BackendServer server, final Store store) {
        // 订单列表 by state: 00 all, 01 to pay, 02 unfinished, 03 done (OrderListEntity)
        server.route("api/customer/order/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                List<JsonObject> rows = shown(store.orders().of(uid, KINDS), group(call.getString("state")));
                // a service row shows its service day with orderDateWeek: that day's name
                for (JsonObject row : rows) {
                    if ("service".equals(row.get("kind").getAsString())) {
                        row.addProperty("orderDateWeek", Bookings.weekday(Bookings.parse(
                                row.get("serviceTime").getAsString(), Bookings.MINUTE, "serviceTime")));
                    }
                }
                return page(rows, call.getString("currentIndex"));
            }
        });
        // 订单详情 (OrderDetailEntity): the order with what cancelling it would cost now
        server.route("api/customer/order/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = shown(mine(store, uid, call.require("orderNo"), KINDS));
                BigDecimal fee = cancelFee(order);
                order.addProperty("canCancel", fee == null ? "0" : "1");
                order.addProperty("cancelAmt", fee == null ? "0" : fee.toPlainString());
                if (order.has("nurseId")) {
                    order.add("nurseConnectPhone", BookingRoutes.nurse(store, order.get("nurseId").getAsString()).get("mobile"));
                }
                return order;
            }
        });
        // 取消订单 with reasons (OrderCancelEntity): an unpaid order is cancelled, a paid one goes to refund less
        // the fee
        server.route("api/customer/order/cancel", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = mine(store, uid, call.require("orderNo"), KINDS);
                String reasons = reasons(store, call);
                BigDecimal fee = cancelFee(order);
                if (fee == null) {
                    throw new BackendException(400, "订单当前状态不可取消");
                }
                order.addProperty("state", "01".equals(order.get("state").getAsString()) ? "10" : "12");
                order.addProperty("cancelReason", reasons);
                order.addProperty("otherReason", call.getString("otherReason"));
                order.addProperty("cancelAmt", fee.toPlainString());
                JsonObject answer = new JsonObject();
                answer.add("detailState", order.get("state"));
                return answer;
            }
        });
        // 护士资质 (NurseAptitudeEntity): the nurse who serves the user's order
        server.route("api/user/nurse/aptitude", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = mine(store, uid, call.require("orderNo"), KINDS);
                String nurseId = call.require("nurseId");
                if (!nurseId.equals(order.has("nurseId") ? order.get("nurseId").getAsString() : "")) {
                    throw new BackendException(404, "米园丁不存在：" + nurseId);
                }
                return aptitude(BookingRoutes.nurse(store, nurseId));
            }
        });
        // 评价标签 (AppraiseTagListEntity): the service tags (service_tags.json)
        server.route("api/customer/appraise/tags", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject tags = new JsonObject();
                tags.add("appraiseTagList", store.load("service_tags.json").getAsJsonObject().get("serviceTag"));
                return tags;
            }
        });
        // 提交评价 of an order whose service is done: three ratings of 1 to 5, known tags, advice (EmptyNetData)
        server.route("api/customer/appraise/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = mine(store, uid, call.require("orderNo"), KINDS);
                if (!"21".equals(order.get("state").getAsString())) {
                    throw new BackendException(400, "订单当前状态不可评价");
                }
                JsonObject appraise = new JsonObject();
                for (String name : new String[]{"serviceAttribute", "professionalSkills", "communication"}) {
                    String score = call.require(name);
                    if (!score.matches("[1-5]")) {
                        throw new BackendException(400, "评分错误：" + name + "=" + score);
                    }
                    appraise.addProperty(name, score);
                }
                appraise.addProperty("evaluateTag", known(store.load("service_tags.json").getAsJsonObject()
                        .getAsJsonArray("serviceTag"), call.getString("evaluateTag"), "评价标签错误："));
                appraise.addProperty("evaluateAdvise", call.getString("evaluateAdvise"));
                order.add("appraise", appraise);
                order.addProperty("state", "22");
                return new JsonObject();
            }
        });
        // 取消原因 (CancelReasonListEntity), for every kind of order
        server.route("api/customer/order/cancelReason", new Handler() {
            @Override
            public Object handle(Call call) {
                return store.load("cancel_reasons.json");
            }
        });
    }

    /**
     * Copies of the orders whose state is in states (null: all), as shown().
     */
    static List<JsonObject> shown(List<JsonObject> orders, List<String> states) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject order : orders) {
            if (states == null || states.contains(order.get("state").getAsString())) {
                shown.add(shown(order));
            }
        }
        return shown;
    }

    /**
     * The page (from 1) of the rows; a page with no rows carries no list.
     */
    static JsonObject page(List<JsonObject> rows, String currentIndex) throws BackendException {
        int index;
        try {
            index = currentIndex.isEmpty() ? 1 : Integer.parseInt(currentIndex);
        } catch (NumberFormatException e) {
            throw new BackendException(400, "页码错误：" + currentIndex);
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (index - 1) * PAGE_SIZE); i < Math.min(index * PAGE_SIZE, rows.size()); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", index * PAGE_SIZE < rows.size());
        if (list.size() > 0) {
            page.add("list", list);
        }
        return page;
    }

    /**
     * What cancelling the order now costs: nothing before a nurse is sent (unpaid or waiting to be dispatched), a
     * part of the amount paid once one is (dispatched to confirmed); null when it can no longer be cancelled (she
     * has set out, the service has begun or ended, or it is cancelled already).
     */
    private static BigDecimal cancelFee(JsonObject order) {
        String state = order.get("state").getAsString();
        if ("01".equals(state) || "02".equals(state)) {
            return BigDecimal.ZERO;
        }
        if (Arrays.asList("03", "04", "05", "06").contains(state)) {
            return new BigDecimal(order.get("payAmt").getAsString()).multiply(CANCEL_FEE_RATE)
                    .setScale(2, RoundingMode.HALF_UP);
        }
        return null;
    }

    /**
     * The order states a list state shows, null for all; code 400 for an unknown one.
     */
    private static List<String> group(String state) throws BackendException {
        switch (state) {
            case "00":
                return null;
            case "01":
                return Arrays.asList("01");
            case "02":
                return Arrays.asList("02", "03", "04", "05", "06", "07", "08", "09", "11", "12");
            case "03":
                return Arrays.asList("10", "13", "19", "21", "22");
            default:
                throw new BackendException(400, "订单状态错误：" + state);
        }
    }

    /**
     * A copy of the order as the beans read it: its state under "detailState" too, the server's time as
     * "remarks" (the app counts the time left to pay from it), a meal order's type by its name.
     */
    static JsonObject shown(JsonObject order) {
        JsonObject shown = order.deepCopy();
        shown.addProperty("detailState", order.get("state").getAsString());
        if (order.has("mealType")) {
            shown.addProperty("mealType", MealRoutes.name(order.get("mealType").getAsString()));
        }
        shown.addProperty("remarks", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return shown;
    }

    /**
     * The user's order of one of the kinds; code 404 when the user has none of that number.
     */
    static JsonObject mine(Store store, String uid, String orderNo, String... kinds) throws BackendException {
        JsonObject order = store.orders().get(orderNo);
        if (!uid.equals(order.get("uid").getAsString())
                || !Arrays.asList(kinds).contains(order.get("kind").getAsString())) {
            throw new BackendException(404, "订单不存在：" + orderNo);
        }
        return order;
    }

    /**
     * The nurse's qualifications as the aptitude page shows them, her level by name.
     */
    private static JsonObject aptitude(JsonObject nurse) {
        JsonObject aptitude = new JsonObject();
        for (String name : new String[]{"nurseName", "image", "sex", "age", "serviceP", "serviceAge", "nurseHeight",
                "nurseWeight"}) {
            aptitude.add(name, nurse.get(name));
        }
        aptitude.add("maritalStatus", nurse.get("marital"));
        aptitude.addProperty("nurseLevel", LEVELS.get(nurse.get("levelCode").getAsString()));
        JsonArray tagList = new JsonArray();
        for (String list : new String[]{"mainTagList", "subTagList"}) {
            for (JsonElement tag : nurse.getAsJsonArray(list)) {
                JsonObject item = new JsonObject();
                item.add("tagName", tag);
                tagList.add(item);
            }
        }
        aptitude.add("tagList", tagList);
        return aptitude;
    }

    /**
     * The call's cancel reasons: comma-separated ids of cancel_reasons.json, at least one; code 400 otherwise.
     */
    static String reasons(Store store, Call call) throws BackendException {
        String reasons = known(store.load("cancel_reasons.json").getAsJsonObject().getAsJsonArray("tagDtoList"),
                call.require("cancelReason"), "取消原因错误：");
        if (reasons.isEmpty()) {
            throw new BackendException(400, "取消原因错误：" + call.getString("cancelReason"));
        }
        return reasons;
    }

    /**
     * The comma-separated ids, each the "tagId" of one of the tags, joined again without empty ones; code 400
     * with the message for one that is not.
     */
    private static String known(JsonArray tags, String ids, String error) throws BackendException {
        StringBuilder known = new StringBuilder();
        for (String id : ids.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (JsonElement tag : tags) {
                found |= id.equals(tag.getAsJsonObject().get("tagId").getAsString());
            }
            if (!found) {
                throw new BackendException(400, error + id);
            }
            known.append(known.length() == 0 ? "" : ",").append(id);
        }
        return known.toString();
    }
}
