/* Stand-in for the app's backend (see BackendServer): the user's vouchers. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every user holds the vouchers of vouchers.json; one is used ("01") once an order of the user that is not
 * cancelled uses it, expired ("99") after its last day, unused ("00") otherwise. A voucher's "type" is its state.
 */
public class VoucherRoutes implements Routes {

    @Override
    public void register(BackendServer server, final Store store) {
        // 我的优惠券 by state: 00 unused, 01 used, 99 expired (VoucherListEntity)
        server.route("api/customer/voucher/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                String state = call.getString("state");
                if (!"00".equals(state) && !"01".equals(state) && !"99".equals(state)) {
                    throw new BackendException(400, "优惠券状态错误：" + state);
                }
                String today = Bookings.format(new Date(), Bookings.DATE);
                List<JsonObject> vouchers = new ArrayList<>();
                for (JsonElement element : store.load("vouchers.json").getAsJsonObject().getAsJsonArray("voucherList")) {
                    JsonObject voucher = element.getAsJsonObject().deepCopy();
                    String type = Bookings.used(store, uid, voucher.get("voucherId").getAsString()) ? "01"
                            : today.compareTo(voucher.get("expireTime").getAsString()) > 0 ? "99" : "00";
                    if (type.equals(state)) {
                        voucher.remove("minAmount");
                        voucher.addProperty("type", type);
                        vouchers.add(voucher);
                    }
                }
                return OrderRoutes.page(vouchers, call.getString("currentIndex"));
            }
        });
    }
}
