/* Stand-in for the app's backend (see BackendServer): the routes of "my orders". */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

    @Override
    public void register(BackendServer server, final Store store) {
        // 订单列表 by state: 00 all, 01 to pay, 02 unfinished, 03 done (OrderListEntity)
        server.route("api/customer/order/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                return page(store.orders().of(uid, KINDS), group(call.getString("state")), call.getString("currentIndex"));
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
        // 取消原因 (CancelReasonListEntity), for every kind of order
        server.route("api/customer/order/cancelReason", new Handler() {
            @Override
            public Object handle(Call call) {
                return store.load("cancel_reasons.json");
            }
        });
    }

    /**
     * The page (from 1) of the orders whose state is in states (null: all), as shown(); a page with no rows
     * carries no list.
     */
    static JsonObject page(List<JsonObject> orders, List<String> states, String currentIndex) throws BackendException {
        int index;
        try {
            index = currentIndex.isEmpty() ? 1 : Integer.parseInt(currentIndex);
        } catch (NumberFormatException e) {
            throw new BackendException(400, "页码错误：" + currentIndex);
        }
        JsonArray list = new JsonArray();
        int skip = (index - 1) * PAGE_SIZE;
        boolean more = false;
        for (JsonObject order : orders) {
            if (states != null && !states.contains(order.get("state").getAsString())) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (list.size() == PAGE_SIZE) {
                more = true;
                break;
            } else {
                list.add(shown(order));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("hasNextPage", more);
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
     * A copy of the order as the beans read it: its state under "detailState" too, and the server's time as
     * "remarks" (the app counts the time left to pay from it).
     */
    static JsonObject shown(JsonObject order) {
        JsonObject shown = order.deepCopy();
        shown.addProperty("detailState", order.get("state").getAsString());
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
     * The call's cancel reasons: comma-separated ids of cancel_reasons.json, at least one; code 400 otherwise.
     */
    static String reasons(Store store, Call call) throws BackendException {
        String reasons = call.require("cancelReason");
        JsonArray known = store.load("cancel_reasons.json").getAsJsonObject().getAsJsonArray("tagDtoList");
        for (String id : reasons.split(",")) {
            boolean found = false;
            for (JsonElement reason : known) {
                found |= id.equals(reason.getAsJsonObject().get("tagId").getAsString());
            }
            if (!found) {
                throw new BackendException(400, "取消原因错误：" + reasons);
            }
        }
        return reasons;
    }
}
