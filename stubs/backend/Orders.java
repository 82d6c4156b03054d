/* Stand-in for the app's backend (see BackendServer): the orders the app creates. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every order of every kind (service, meal, card, Fuxing), keyed by order number, each a JSON record with at
 * least orderNo, uid, kind and state (the codes of res/values/arrays.xml: "01" unpaid ... "10" cancelled). Each
 * area's routes build their answers' shapes from these records.
 */
public class Orders {
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int count;

    /**
     * Stores a new unpaid order of the user with the given fields, under a new order number.
     */
    public JsonObject create(String uid, String kind, JsonObject fields) {
        JsonObject order = fields.deepCopy();
        String orderNo = String.format("%s%08d", kind, ++count);
        order.addProperty("orderNo", orderNo);
        order.addProperty("uid", uid);
        order.addProperty("kind", kind);
        order.addProperty("state", "01");
        orders.put(orderNo, order);
        return order;
    }

    /**
     * The order; code 404 when there is none of that number.
     */
    public JsonObject get(String orderNo) throws BackendException {
        JsonObject order = orders.get(orderNo);
        if (order == null) {
            throw new BackendException(404, "订单不存在：" + orderNo);
        }
        return order;
    }

    /**
     * The user's orders of the kinds, newest first.
     */
    public List<JsonObject> of(String uid, String... kinds) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (uid.equals(order.get("uid").getAsString()) && Arrays.asList(kinds).contains(order.get("kind").getAsString())) {
                mine.add(0, order);
            }
        }
        return mine;
    }

    /**
     * Every user's orders of the kind, newest first.
     */
    public List<JsonObject> all(String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (kind.equals(order.get("kind").getAsString())) {
                found.add(0, order);
            }
        }
        return found;
    }

    /**
     * For tests: the order as a finished payment leaves it.
     */
    public void setPaid(String orderNo) throws BackendException {
        get(orderNo).addProperty("state", "02");
    }
}
