/* Stand-in for the app's backend (see BackendServer): the user's service reports. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of a service: the record the nurse keeps of it ("serviceRecordTag" on the order, written by the
 * nurses' side, which is not this app; a test writes it), shown with the order's service person and address.
 */
public class ReportRoutes implements Routes {
    /**
     * Where the web page of a report is served, under this server (ReportHolder adds the login token).
     */
    private static final String REPORT_PAGE = "h5/report/detail.html?orderNo=";

    @Override
    public void register(BackendServer server, final Store store) {
        final String baseUrl = server.getBaseUrl();
        // 我的报告 (ReportListEntity): the reports of the user's services, newest first
        server.route("api/customer/report/list", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                List<JsonObject> reports = new ArrayList<>();
                for (JsonObject order : store.orders().of(uid, OrderRoutes.KINDS)) {
                    if (order.has("serviceRecordTag")) {
                        JsonObject report = order.deepCopy();
                        report.addProperty("reportDetailUrl", baseUrl + REPORT_PAGE + order.get("orderNo").getAsString());
                        reports.add(report);
                    }
                }
                return OrderRoutes.page(reports, call.getString("currentIndex"));
            }
        });
        // 报告详情 (ReportDetailEntity); code 404 when the service has no report
        server.route("api/customer/report/detail", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                JsonObject order = OrderRoutes.mine(store, uid, call.require("orderNo"), OrderRoutes.KINDS);
                if (!order.has("serviceRecordTag")) {
                    throw new BackendException(404, "该服务暂无报告：" + order.get("orderNo").getAsString());
                }
                JsonObject report = order.deepCopy();
                report.addProperty("serviceState", "已完成");
                return report;
            }
        });
    }
}
