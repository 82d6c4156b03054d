/* Stand-in for the app's backend (see BackendServer): the routes of paying for orders and buying service cards. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Paying an order of any kind, its payment's result, the service preferences picked after paying a service,
 * and buying service cards. Billing: WeChat ("01"), Alipay ("02") and bank card ("05", LianLian) payments are
 * made by their providers, which tell this backend nothing here, so such an order stays unpaid (state "01")
 * unless a test's own call sets it paid (Orders.setPaid). The service card ("03") is this backend's own: a right
 * SMS code and a card with count left pay the order at once. An order that may be paid on the visit ("04", the
 * Fuxing orders) stays to pay, marked to be paid on the visit. Seeds: cards.json, service_tags.json.
 */
public class PayRoutes implements Routes {
    private static final String PAY_WX = "01";
    private static final String PAY_ALI = "02";
    private static final String PAY_CARD = "03";
    private static final String PAY_VISIT = "04";
    private static final String PAY_BANK = "05";
    private static final int MAX_CARDS = 99;
    private static final int PREFERENCES = 3;

    @Override
    public void register(BackendServer server, final Store store) {
        // 支付 (ThirdPayEntity): the provider's parameters, or a card payment done
        server.route("api/customer/order/pay", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject order = payable(store, call);
                String payType = call.require("payType");
                JsonObject answer = new JsonObject();
                answer.addProperty("payType", payType);
                if (PAY_WX.equals(payType)) {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("partnerId", "1900000109");
                    wx.addProperty("prepayId", "wx" + order.get("orderNo").getAsString());
                    wx.addProperty("noncestr", sign(order, "nonce").substring(0, 16));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("sign", sign(order, payType));
                    answer.add("wxPaymentParam", wx);
                } else if (PAY_ALI.equals(payType)) {
                    answer.addProperty("aliPayUrl", "out_trade_no=" + order.get("orderNo").getAsString()
                            + "&total_amount=" + order.get("payAmt").getAsString() + "&subject="
                            + order.get("productName").getAsString() + "&sign=" + sign(order, payType));
                } else if (PAY_BANK.equals(payType)) {
                    answer.add("llPaymentParam", lianLian(order, call));
                } else if (PAY_CARD.equals(payType)) {
                    payByCard(store, order, call);
                } else if (PAY_VISIT.equals(payType) && order.has("canUseVisitPay")
                        && order.get("canUseVisitPay").getAsBoolean()) {
                    // nothing is paid now: the order stays to pay, on the visit (its payType "04")
                } else {
                    throw new BackendException(400, "不支持的支付方式：" + payType);
                }
                order.addProperty("payType", payType);
                return answer;
            }
        });
        // 支付结果 (QueryPayResult): the order's state, and once a service is paid the preferences to pick from
        server.route("api/customer/order/payment/result", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject order = mine(store, call);
                JsonObject answer = new JsonObject();
                answer.add("state", order.get("state"));
                if ("02".equals(order.get("state").getAsString())
                        && BookingRoutes.KIND.equals(order.get("kind").getAsString())) {
                    answer.add("serviceTag", tags(store));
                }
                return answer;
            }
        });
        // 选择服务偏好: three of the tags, as "id,id,id," (EmptyNetData)
        server.route("api/customer/order/selectService", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject order = mine(store, call);
                Set<String> known = new HashSet<>();
                for (JsonElement tag : tags(store)) {
                    known.add(tag.getAsJsonObject().get("tagId").getAsString());
                }
                Set<String> picked = new HashSet<>();
                for (String tagId : call.require("serviceTag").split(",")) {
                    if (!tagId.trim().isEmpty() && (!known.contains(tagId.trim()) || !picked.add(tagId.trim()))) {
                        throw new BackendException(400, "服务偏好错误：" + tagId);
                    }
                }
                if (picked.size() != PREFERENCES) {
                    throw new BackendException(400, "请选择" + PREFERENCES + "个服务偏好");
                }
                order.addProperty("serviceTag", call.getString("serviceTag"));
                return null;
            }
        });
        // 服务卡详情 (CardProductListEntity.CardProductEntity)
        server.route("api/card/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject card = Cards.card(store, call.require("cardCode")).deepCopy();
                card.remove("contents");
                card.remove("validDays");
                return card;
            }
        });
        // 购买服务卡: an unpaid order of buyCount cards (SubmitOrderData)
        server.route("api/card/order/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject card = Cards.card(store, call.require("cardCode"));
                int count = Bookings.count(call, "buyCount", MAX_CARDS);
                BigDecimal price = Bookings.money(card.get("price").getAsString(), "price")
                        .multiply(BigDecimal.valueOf(count));
                if (!Bookings.sameAmount(call.getString("payAmt"), price)) {
                    throw new BackendException(400, "订单金额有误，应付¥" + Bookings.format(price));
                }
                JsonObject order = new JsonObject();
                order.add("cardCode", card.get("cardCode"));
                order.add("productName", card.get("cardName"));
                order.add("productPrice", card.get("price"));
                order.addProperty("buyCount", String.valueOf(count));
                order.addProperty("payAmt", Bookings.format(price));
                Bookings.putOrderTimes(order);
                Bookings.putPayFlags(order, false);
                return Bookings.committed(store.orders().create(uid, Cards.KIND, order));
            }
        });
        // 我的服务卡 (MyCardListEntity), all on one page
        server.route("api/card/mycard", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject answer = new JsonObject();
                answer.addProperty("hasNextPage", false);
                answer.add("list", "1".equals(call.getString("currentIndex"))
                        ? Cards.mine(store, store.sessions().user(call)) : new JsonArray());
                return answer;
            }
        });
    }

    /**
     * The call's order of a kind paid here, which must be the user's; code 404 otherwise.
     */
    private static JsonObject mine(Store store, Call call) throws BackendException {
        return OrderRoutes.mine(store, store.sessions().user(call), call.require("orderNo"), BookingRoutes.KIND,
                MealRoutes.KIND, Cards.KIND, FuxingRoutes.KIND);
    }

    /**
     * The call's order when it may be paid: unpaid, not expired, and for the amount it asks; code 400 otherwise.
     */
    private static JsonObject payable(Store store, Call call) throws BackendException {
        JsonObject order = mine(store, call);
        if (!"01".equals(order.get("state").getAsString())) {
            throw new BackendException(400, "订单不是待支付状态");
        }
        if (Bookings.format(new Date(), Bookings.SECOND).compareTo(order.get("expireTime").getAsString()) > 0) {
            throw new BackendException(400, "订单已超时，请重新下单");
        }
        if (!Bookings.sameAmount(call.getString("payAmt"),
                Bookings.money(order.get("payAmt").getAsString(), "payAmt"))) {
            throw new BackendException(400, "支付金额有误，应付¥" + order.get("payAmt").getAsString());
        }
        return order;
    }

    /**
     * Pays the order with the user's card after checking the SMS code sent to the phone.
     */
    private static void payByCard(Store store, JsonObject order, Call call) throws BackendException {
        if (!order.get("canUseCardPay").getAsBoolean()) {
            throw new BackendException(400, "该订单不可使用服务卡支付");
        }
        store.sessions().useCode(call.require("mobile"), call.getString("verificationCode"));
        int count = Integer.parseInt(order.get("serviceTerm").getAsString());
        String card = Cards.usable(store, order.get("uid").getAsString(), order.get("productCode").getAsString(),
                Bookings.string(order, "specCode"), Bookings.string(order, "cardCode"), count);
        if (card == null) {
            throw new BackendException(400, "服务卡余量不足");
        }
        order.addProperty("paidCard", card);
        store.orders().setPaid(order.get("orderNo").getAsString());
    }

    /**
     * The LianLian parameters of a bank card payment, for the card the user gave.
     */
    private static JsonObject lianLian(JsonObject order, Call call) throws BackendException {
        JsonObject ll = new JsonObject();
        ll.addProperty("oid_partner", "201408071000001543");
        ll.addProperty("sign_type", "MD5");
        ll.addProperty("busi_partner", "101001");
        ll.add("no_order", order.get("orderNo"));
        ll.addProperty("dt_order", Bookings.format(new Date(), "yyyyMMddHHmmss"));
        ll.add("name_goods", order.get("productName"));
        ll.add("money_order", order.get("payAmt"));
        ll.addProperty("notify_url", "/api/customer/order/notify/lianlian");
        ll.addProperty("valid_order", "30");
        ll.addProperty("risk_item", "{}");
        ll.add("user_id", order.get("uid"));
        ll.addProperty("id_no", call.require("idNo"));
        ll.addProperty("acct_name", call.require("acctname"));
        ll.addProperty("card_no", call.require("cardNo"));
        ll.addProperty("sign", sign(order, PAY_BANK));
        return ll;
    }

    /**
     * A signature of the order's number and amount for the pay type, in hex.
     */
    private static String sign(JsonObject order, String payType) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((payType + order.get("orderNo").getAsString()
                    + order.get("payAmt").getAsString()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray tags(Store store) {
        return store.load("service_tags.json").getAsJsonObject().getAsJsonArray("serviceTag");
    }
}
