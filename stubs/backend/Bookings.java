/* Stand-in for the app's backend (see BackendServer): what booking, meal and renewal orders share. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The rules orders rest on: prices in yuan to the cent, the vouchers a user may use (seed vouchers.json, given to
 * every user; one used by an order that is not cancelled is used up), the cities served, the order's times and
 * the answer a committed order gets.
 */
final class Bookings {
    static final String DATE = "yyyy-MM-dd";
    static final String MINUTE = "yyyy-MM-dd HH:mm";
    static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * An order not paid within this many minutes expires.
     */
    private static final int PAY_MINUTES = 30;
    private static final String STATE_CANCELLED = "10";

    private Bookings() {
    }

    /**
     * The amount in yuan; code 400 when the text is not one.
     */
    static BigDecimal money(String text, String name) throws BackendException {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw new BackendException(400, "金额错误：" + name + "=" + text);
        }
    }

    static String format(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The count the field holds, from 1 to max; code 400 otherwise.
     */
    static int count(Call call, String name, int max) throws BackendException {
        String text = call.require(name);
        try {
            int count = Integer.parseInt(text.trim());
            if (count >= 1 && count <= max) {
                return count;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new BackendException(400, "数量超出范围(1-" + max + ")：" + name + "=" + text);
    }

    static Date parse(String text, String pattern, String name) throws BackendException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new BackendException(400, "时间格式错误：" + name + "=" + text);
        }
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The day's name, e.g. "星期一".
     */
    static String weekday(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
    }

    /**
     * The start of the day, days from today.
     */
    static Calendar day(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /**
     * The city's name when the service is open there (cities.json); code 400 otherwise.
     */
    static void checkServedCity(Store store, String cityName) throws BackendException {
        for (JsonElement city : store.load("cities.json").getAsJsonObject().getAsJsonArray("serviceCityList")) {
            if (cityName.equals(city.getAsJsonObject().get("cityName").getAsString())) {
                return;
            }
        }
        throw new BackendException(400, "该城市暂未开通服务：" + cityName);
    }

    /**
     * The vouchers the user may use on the product for an order of the amount, each marked not selected.
     */
    static JsonArray vouchers(Store store, String uid, String productCode, BigDecimal amount) throws BackendException {
        JsonArray usable = new JsonArray();
        for (JsonElement element : store.load("vouchers.json").getAsJsonObject().getAsJsonArray("voucherList")) {
            JsonObject voucher = element.getAsJsonObject();
            if (usable(store, uid, voucher, productCode, amount)) {
                JsonObject answer = voucher.deepCopy();
                answer.remove("minAmount");
                answer.addProperty("selected", false);
                usable.add(answer);
            }
        }
        return usable;
    }

    /**
     * The value of the voucher the order uses, 0 when it uses none; code 400 when the user may not use it.
     */
    static BigDecimal voucherValue(Store store, String uid, String voucherId, String productCode, BigDecimal amount)
            throws BackendException {
        if (voucherId.isEmpty()) {
            return BigDecimal.ZERO;
        }
        for (JsonElement element : store.load("vouchers.json").getAsJsonObject().getAsJsonArray("voucherList")) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucherId.equals(voucher.get("voucherId").getAsString())
                    && usable(store, uid, voucher, productCode, amount)) {
                return money(voucher.get("value").getAsString(), "value");
            }
        }
        throw new BackendException(400, "优惠券不可用：" + voucherId);
    }

    private static boolean usable(Store store, String uid, JsonObject voucher, String productCode, BigDecimal amount)
            throws BackendException {
        String today = format(new Date(), DATE);
        String only = voucher.get("productCode").getAsString();
        if (!only.isEmpty() && !only.equals(productCode)
                || today.compareTo(voucher.get("startTime").getAsString()) < 0
                || today.compareTo(voucher.get("expireTime").getAsString()) > 0
                || amount.compareTo(money(voucher.get("minAmount").getAsString(), "minAmount")) < 0) {
            return false;
        }
        return !used(store, uid, voucher.get("voucherId").getAsString());
    }

    /**
     * Whether an order of the user that is not cancelled uses the voucher.
     */
    static boolean used(Store store, String uid, String voucherId) {
        for (JsonObject order : store.orders().of(uid, OrderRoutes.KINDS)) {
            if (voucherId.equals(string(order, "voucherId")) && !STATE_CANCELLED.equals(string(order, "state"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The payable amount: the price less the voucher, never below nothing.
     */
    static BigDecimal payable(BigDecimal price, BigDecimal voucher) {
        return price.subtract(voucher).max(BigDecimal.ZERO);
    }

    /**
     * Whether the app's amount is the payable one, to the cent.
     */
    static boolean sameAmount(String payAmt, BigDecimal payable) throws BackendException {
        return !payAmt.isEmpty() && money(payAmt, "payAmt").compareTo(payable) == 0;
    }

    /**
     * Puts the times of a new order: when it was made, until when it may be paid, and the day's name.
     */
    static void putOrderTimes(JsonObject order) {
        Calendar now = Calendar.getInstance();
        order.addProperty("orderTime", format(now.getTime(), SECOND));
        order.addProperty("orderDateWeek", weekday(now.getTime()));
        now.add(Calendar.MINUTE, PAY_MINUTES);
        order.addProperty("expireTime", format(now.getTime(), SECOND));
    }

    /**
     * The answer to a commit (SubmitOrderData, FoodOrderData): the order and
     * the ways it may be paid.
     */
    static JsonObject committed(JsonObject order) {
        JsonObject answer = new JsonObject();
        for (String name : new String[]{"orderNo", "orderTime", "expireTime", "payAmt", "canUseCardPay",
                "canUseWxPay", "canUseAliPay", "canUseBankPay", "canUseVisitPay"}) {
            answer.add(name, order.get(name));
        }
        return answer;
    }

    /**
     * Puts the ways of payment: WeChat, Alipay and bank card always, the service card when the user holds one
     * for the order; paying on the visit is not offered.
     */
    static void putPayFlags(JsonObject order, boolean cardPay) {
        order.addProperty("canUseWxPay", true);
        order.addProperty("canUseAliPay", true);
        order.addProperty("canUseBankPay", true);
        order.addProperty("canUseCardPay", cardPay);
        order.addProperty("canUseVisitPay", false);
    }

    /**
     * The whole address of the call: province, city (once where they are one), building, house number.
     */
    static String address(Call call) {
        String city = call.getString("serviceC").equals(call.getString("serviceP")) ? "" : call.getString("serviceC");
        return call.getString("serviceP") + city + call.getString("buildName") + call.getString("houseNumber");
    }

    /**
     * The field as a string, "" when missing.
     */
    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The listed product with its details, as the product page has it; code 404 when unknown.
     */
    static JsonObject product(Store store, String productCode) throws BackendException {
        JsonObject product = ProductRoutes.product(store, productCode).deepCopy();
        JsonObject details = ProductRoutes.details(store, productCode);
        for (String name : details.keySet()) {
            product.add(name, details.get(name));
        }
        return product;
    }

    /**
     * The product's spec of the code, null when none is given; code 404 when the product has no such spec.
     */
    static JsonObject spec(JsonObject product, String specCode) throws BackendException {
        if (specCode.isEmpty()) {
            return null;
        }
        for (JsonElement spec : product.getAsJsonArray("specList")) {
            if (specCode.equals(spec.getAsJsonObject().get("specCode").getAsString())) {
                return spec.getAsJsonObject();
            }
        }
        throw new BackendException(404, "规格不存在：" + specCode);
    }
}
