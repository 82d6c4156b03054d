/* Stand-in for the app's backend (see BackendServer): the service cards users buy and book with. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * A card of cards.json holds counts of services (contents: productCode, specCode, count, unitType) for validDays
 * days. A paid card order (kind "card") of buyCount cards gives the user that many cards, each coded
 * "orderNo-n"; a service or meal order paid with one (paidCard) uses up its term of the card's count.
 */
final class Cards {
    static final String KIND = "card";

    private Cards() {
    }

    /**
     * The card of cards.json; code 404 when there is none of that code.
     */
    static JsonObject card(Store store, String cardCode) throws BackendException {
        for (JsonElement card : store.load("cards.json").getAsJsonObject().getAsJsonArray("cardList")) {
            if (cardCode.equals(card.getAsJsonObject().get("cardCode").getAsString())) {
                return card.getAsJsonObject();
            }
        }
        throw new BackendException(404, "服务卡不存在：" + cardCode);
    }

    /**
     * The user's cards (MyCardListEntity.MyCardEntity), newest first, with what each has left.
     */
    static JsonArray mine(Store store, String uid) throws BackendException {
        JsonArray mine = new JsonArray();
        for (JsonObject order : store.orders().of(uid, KIND)) {
            if (!"02".equals(order.get("state").getAsString())) {
                continue;
            }
            JsonObject card = card(store, order.get("cardCode").getAsString());
            String endTime = endTime(order, card);
            int bought = Integer.parseInt(order.get("buyCount").getAsString());
            for (int n = 1; n <= bought; n++) {
                String code = order.get("orderNo").getAsString() + "-" + n;
                JsonArray left = new JsonArray();
                for (JsonElement element : card.getAsJsonArray("contents")) {
                    JsonObject content = element.getAsJsonObject();
                    int used = used(store, uid, code, content);
                    JsonObject residue = new JsonObject();
                    for (String name : new String[]{"productCode", "productName", "specCode", "specName", "unitType"}) {
                        residue.add(name, content.get(name));
                    }
                    residue.addProperty("useCount", String.valueOf(used));
                    residue.addProperty("remainCount", String.valueOf(content.get("count").getAsInt() - used));
                    left.add(residue);
                }
                JsonObject mineCard = new JsonObject();
                mineCard.addProperty("cardCode", code);
                mineCard.add("cardName", card.get("cardName"));
                mineCard.add("imageUrl", card.get("buyImgUrl"));
                mineCard.addProperty("endTime", endTime);
                mineCard.addProperty("expired", endTime.compareTo(Bookings.format(Bookings.day(0).getTime(), Bookings.DATE)) < 0);
                mineCard.add("cardUsedInfoList", left);
                mine.add(mineCard);
            }
        }
        return mine;
    }

    /**
     * The code of the user's card (the given one, or the first that fits when none is given) that is not
     * expired and has count left for the product's spec, null when there is none.
     */
    static String usable(Store store, String uid, String productCode, String specCode, String cardCode, int count)
            throws BackendException {
        for (JsonElement element : mine(store, uid)) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("expired").getAsBoolean()
                    || !cardCode.isEmpty() && !cardCode.equals(card.get("cardCode").getAsString())) {
                continue;
            }
            for (JsonElement residue : card.getAsJsonArray("cardUsedInfoList")) {
                JsonObject left = residue.getAsJsonObject();
                if (productCode.equals(left.get("productCode").getAsString())
                        && specCode.equals(left.get("specCode").getAsString())
                        && Integer.parseInt(left.get("remainCount").getAsString()) >= count) {
                    return card.get("cardCode").getAsString();
                }
            }
        }
        return null;
    }

    /**
     * The last day the card order's cards are valid: validDays from the order's day.
     */
    private static String endTime(JsonObject order, JsonObject card) throws BackendException {
        Calendar end = Calendar.getInstance();
        end.setTime(Bookings.parse(order.get("orderTime").getAsString(), Bookings.SECOND, "orderTime"));
        end.add(Calendar.DAY_OF_MONTH, card.get("validDays").getAsInt());
        return Bookings.format(end.getTime(), Bookings.DATE);
    }

    /**
     * The count of the content the card's paid orders, but for cancelled ones, have used.
     */
    private static int used(Store store, String uid, String code, JsonObject content) {
        int used = 0;
        for (JsonObject order : store.orders().of(uid, OrderRoutes.KINDS)) {
            if (code.equals(Bookings.string(order, "paidCard")) && !"10".equals(Bookings.string(order, "state"))
                    && content.get("productCode").getAsString().equals(Bookings.string(order, "productCode"))
                    && content.get("specCode").getAsString().equals(Bookings.string(order, "specCode"))) {
                used += Integer.parseInt(order.get("serviceTerm").getAsString());
            }
        }
        return used;
    }
}
