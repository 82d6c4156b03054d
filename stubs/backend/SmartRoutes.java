/* Stand-in for the app's backend (see BackendServer): the routes of the smart watch. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The smart watch: binding a watch by its IMEI, the wearer's health archive, the health-data page, the watch's
 * settings, phone book and location. Every route but the health-data page and the code lists needs the login;
 * the page shows the promotion banner (view type 04) to a visitor and to a user without archives. The state is
 * the store's Watches. Seeds: watches.json, codes.json.
 */
public class SmartRoutes implements Routes {
    /**
     * The health types of the data page, in its order: 01 blood pressure, 02 pulse, 03 steps.
     */
    private static final String[] HEALTH_TYPES = {"01", "02", "03"};
    private static final int MAX_CONTACTS = 10;
    private static final int MAX_VOICE_LEVEL = 6;

    @Override
    public void register(BackendServer server, final Store store) {
        final Sessions sessions = store.sessions();
        final Watches watches = store.watches();
        final String baseUrl = server.getBaseUrl();
        // 扫码绑定手表 (BaseBean)
        server.route("api/device/selectWatch", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                watches.bind(sessions.user(call), call.require("imeiNo"));
                return new JsonObject();
            }
        });
        // 创建健康档案: the archive of the wearer of the watch just bound (CreateRecord)
        server.route("api/device/healthRecords", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = sessions.user(call);
                JsonElement info = call.getBody().get("serviceInfo");
                if (info == null || !info.isJsonObject() || Watches.text(info.getAsJsonObject(), "serviceName").isEmpty()) {
                    throw new BackendException(400, "缺少参数：serviceInfo");
                }
                watches.saveArchive(uid, call.require("imeiNo"), info.getAsJsonObject());
                return new JsonObject();
            }
        });
        // 服务对象的档案 (HealthArchivesServerListEntity)
        server.route("api/smart/service/users", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return field("serviceList", array(watches.archives(sessions.user(call))));
            }
        });
        // 字典: laonianchangjianbing the chronic diseases, richangshenghuonengli the daily abilities (HealthDiseaseListEntity)
        server.route("api/common/getCodeByType", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String codeType = call.require("codeType");
                JsonElement codes = store.load("codes.json").getAsJsonObject().get(codeType);
                if (codes == null) {
                    throw new BackendException(400, "不支持的字典类型：" + codeType);
                }
                return field("codeDetail", codes);
            }
        });
        // 健康数据首页 (SmartData)
        server.route("api/device/main", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = call.getToken() == null ? null : sessions.user(call);
                List<JsonObject> mine = uid == null ? Collections.<JsonObject>emptyList() : watches.archives(uid);
                JsonObject page = store.load("watches.json").getAsJsonObject().getAsJsonObject("page");
                JsonObject data = fields(page, "buyUrl", "buyImage", "introduceUrl", "shareUrl", "lotteryActivityShowDto");
                if (mine.isEmpty()) {
                    data.addProperty("viewType", "04");
                    data.add("imgList", page.get("imgList"));
                    return pages(data.deepCopy(), baseUrl);
                }
                JsonObject archive = chosen(watches, uid, mine, call.getString("serviceUid"));
                String serviceUid = Watches.text(archive, "serviceUid");
                JsonObject watch = watches.wornBy(uid, serviceUid);
                // 01 one archive with its watch, 02 several, 03 an archive whose wearer has no watch
                data.addProperty("viewType", watch == null ? "03" : mine.size() > 1 ? "02" : "01");
                data.addProperty("serviceUid", serviceUid);
                data.addProperty("serviceName", Watches.text(archive, "serviceName"));
                if (watch != null) {
                    data.add("smartInfo", fields(watch, "imeiNo", "status", "power"));
                }
                data.add("serviceInfo", readings(watch));
                return pages(data.deepCopy(), baseUrl);
            }
        });
        // 服务对象的选择列表 (ServiceList)
        server.route("api/device/selectDeviceService", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonArray list = new JsonArray();
                for (JsonObject archive : watches.archives(sessions.user(call))) {
                    list.add(fields(archive, "serviceUid", "serviceName"));
                }
                return field("list", list);
            }
        });
        // 手表列表 (WatchBinderListEntity)
        server.route("api/device/selectSmarts", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = sessions.user(call);
                JsonArray list = new JsonArray();
                for (JsonObject watch : watches.of(uid)) {
                    JsonObject binder = fields(watch, "status");
                    binder.add("deviceNo", watch.get("imeiNo"));
                    list.add(binder);
                }
                JsonObject answer = field("list", list);
                answer.addProperty("uid", uid);
                answer.addProperty("pageIndex", "1");
                answer.addProperty("totalRows", String.valueOf(list.size()));
                answer.addProperty("hasNextPage", false);
                return answer;
            }
        });
        // 手表的设置 (SettingDetailEntity)
        server.route("api/device/getSetUpInfo", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject watch = watches.of(sessions.user(call), call.require("imeiNo"));
                return fields(watch, "sceneMode", "heartSwitch", "voiceLevel", "contactInfo");
            }
        });
        // 设置手表: 01 heart-rate switch, 02 sound and volume, 03 switch off, 06 unbind, 08/09 measure blood
        // pressure / pulse now. Everything but the unbinding is a command the watch gets, so it must be online.
        server.route("api/device/setUp", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = sessions.user(call);
                String imeiNo = call.require("imeiNo");
                JsonObject watch = watches.of(uid, imeiNo);
                String setType = call.require("setType");
                if ("06".equals(setType)) {
                    watches.unbind(uid, imeiNo);
                    return new JsonObject();
                }
                if (!"01".equals(Watches.text(watch, "status"))) {
                    throw new BackendException(400, "手表不在线，请检查手表网络");
                }
                if ("01".equals(setType)) {
                    watch.addProperty("heartSwitch", oneOf(call.getString("status"), "开关状态", "01", "02"));
                } else if ("02".equals(setType)) {
                    String sceneMode = oneOf(call.getString("sceneMode"), "情景模式", "1", "2", "3", "4");
                    watch.addProperty("sceneMode", sceneMode);
                    watch.addProperty("voiceLevel", voiceLevel(call.getString("voiceLevel")));
                } else if ("03".equals(setType)) {
                    watch.addProperty("status", "02");
                } else if (!"08".equals(setType) && !"09".equals(setType)) {
                    throw new BackendException(400, "不支持的设置类型：" + setType);
                }
                watch.getAsJsonArray("commands").add(setType);
                return new JsonObject();
            }
        });
        // 电话本: the whole list replaces the watch's contacts (SavePhoneList)
        server.route("api/device/setContactMobile", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject watch = watches.of(sessions.user(call), call.require("imeiNo"));
                JsonElement contacts = call.getBody().get("contactInfo");
                if (contacts == null || !contacts.isJsonArray()) {
                    throw new BackendException(400, "缺少参数：contactInfo");
                }
                if (contacts.getAsJsonArray().size() > MAX_CONTACTS) {
                    throw new BackendException(400, "最多添加" + MAX_CONTACTS + "个联系人");
                }
                for (JsonElement contact : contacts.getAsJsonArray()) {
                    if (!contact.isJsonObject() || Watches.text(contact.getAsJsonObject(), "contactName").isEmpty()
                            || !Watches.text(contact.getAsJsonObject(), "contactMobile").matches("1[0-9]{10}")) {
                        throw new BackendException(400, "联系人的姓名或手机号有误");
                    }
                }
                watch.add("contactInfo", contacts.deepCopy());
                return new JsonObject();
            }
        });
        // 手表的位置: of the watch, or of the watch the archive's wearer wears (LocationData)
        server.route("api/device/getLocation", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = sessions.user(call);
                String imeiNo = call.getString("imeiNo");
                JsonObject watch = imeiNo.isEmpty() ? watches.wornBy(uid, call.require("serviceUid")) : watches.of(uid, imeiNo);
                if (watch == null) {
                    throw new BackendException(404, "该服务对象未绑定手表");
                }
                return fields(watch, "lon", "lan", "localTime");
            }
        });
    }

    /**
     * The archive asked for, or else the first whose wearer has a watch, or else the first.
     */
    private static JsonObject chosen(Watches watches, String uid, List<JsonObject> mine, String serviceUid) throws BackendException {
        if (!serviceUid.isEmpty()) {
            return watches.archive(uid, serviceUid);
        }
        for (JsonObject archive : mine) {
            if (watches.wornBy(uid, Watches.text(archive, "serviceUid")) != null) {
                return archive;
            }
        }
        return mine.get(0);
    }

    /**
     * One entry per health type: the watch's last reading of it, or the type alone when there is none.
     */
    private static JsonArray readings(JsonObject watch) {
        JsonArray readings = new JsonArray();
        for (String type : HEALTH_TYPES) {
            JsonObject reading = new JsonObject();
            reading.addProperty("healthType", type);
            if (watch != null) {
                for (JsonElement last : watch.getAsJsonArray("readings")) {
                    if (type.equals(Watches.text(last.getAsJsonObject(), "healthType"))) {
                        reading = last.getAsJsonObject();
                    }
                }
            }
            readings.add(reading);
        }
        return readings;
    }

    /**
     * The answer with its page addresses (the fields named "...Url", relative in the seed data) on this server.
     */
    static JsonElement pages(JsonElement answer, String baseUrl) {
        if (answer.isJsonArray()) {
            for (JsonElement item : answer.getAsJsonArray()) {
                pages(item, baseUrl);
            }
        } else if (answer.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : answer.getAsJsonObject().entrySet()) {
                if (field.getKey().endsWith("Url") && field.getValue().isJsonPrimitive()
                        && !field.getValue().getAsString().isEmpty()) {
                    field.setValue(new JsonPrimitive(baseUrl + field.getValue().getAsString()));
                } else {
                    pages(field.getValue(), baseUrl);
                }
            }
        }
        return answer;
    }

    private static String oneOf(String value, String what, String... allowed) throws BackendException {
        for (String one : allowed) {
            if (one.equals(value)) {
                return value;
            }
        }
        throw new BackendException(400, what + "错误：" + value);
    }

    private static String voiceLevel(String value) throws BackendException {
        try {
            int level = Integer.parseInt(value);
            if (level >= 0 && level <= MAX_VOICE_LEVEL) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new BackendException(400, "音量应在0-" + MAX_VOICE_LEVEL + "之间：" + value);
    }

    /**
     * A new object with the named fields of the record.
     */
    private static JsonObject fields(JsonObject record, String... names) {
        JsonObject fields = new JsonObject();
        for (String name : names) {
            fields.add(name, record.get(name));
        }
        return fields;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject field = new JsonObject();
        field.add(name, value);
        return field;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
