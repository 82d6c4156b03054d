/* Stand-in for the app's backend (see BackendServer): the smart watches and the people who wear them. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The watches the backend knows (seed watches.json, by IMEI) and what users make of them: a user binds a watch
 * by its IMEI, keeps the health archives of the people he cares for (each a service object under its serviceUid,
 * in the shape of HealthArchServerEntity) and ties each watch to its wearer's archive. A watch is a JSON record:
 * the seed's fields (status "01" online, "02" offline; sceneMode, heartSwitch, voiceLevel), its contactInfo, the
 * commands sent to it (setTypes, oldest first) and, once bound, the uid and the wearer's serviceUid.
 */
public class Watches {
    private final Store store;
    private Map<String, JsonObject> watches;
    private final Map<String, List<JsonObject>> archives = new HashMap<>();
    private int serviceCount;

    Watches(Store store) {
        this.store = store;
    }

    /**
     * Binds the watch to the user (again, when it is his already). Code 404 for an IMEI the backend doesn't know,
     * 400 when another user has it.
     */
    public void bind(String uid, String imeiNo) throws BackendException {
        JsonObject watch = all().get(imeiNo);
        if (watch == null) {
            throw new BackendException(404, "未识别的手表：" + imeiNo);
        }
        String owner = text(watch, "uid");
        if (!owner.isEmpty() && !owner.equals(uid)) {
            throw new BackendException(400, "该手表已被其他用户绑定");
        }
        watch.addProperty("uid", uid);
    }

    /**
     * The user's watch; code 404 when it is not one he has bound.
     */
    public JsonObject of(String uid, String imeiNo) throws BackendException {
        JsonObject watch = all().get(imeiNo);
        if (watch == null || !uid.equals(text(watch, "uid"))) {
            throw new BackendException(404, "未绑定该手表：" + imeiNo);
        }
        return watch;
    }

    /**
     * The user's watches, in the order of the seed.
     */
    public List<JsonObject> of(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject watch : all().values()) {
            if (uid.equals(text(watch, "uid"))) {
                mine.add(watch);
            }
        }
        return mine;
    }

    /**
     * The user's watch that the archive's wearer wears, or null.
     */
    public JsonObject wornBy(String uid, String serviceUid) {
        for (JsonObject watch : of(uid)) {
            if (serviceUid.equals(text(watch, "serviceUid"))) {
                return watch;
            }
        }
        return null;
    }

    /**
     * Unbinds the user's watch: it is as the seed has it again, free for anyone, without his contacts.
     */
    public void unbind(String uid, String imeiNo) throws BackendException {
        of(uid, imeiNo);
        for (JsonElement seed : seeds()) {
            if (imeiNo.equals(text(seed.getAsJsonObject(), "imeiNo"))) {
                all().put(imeiNo, fresh(seed.getAsJsonObject()));
            }
        }
    }

    /**
     * Saves the archive of the wearer of the user's watch and ties the watch to it: an archive under the
     * serviceUid of one of the user's replaces it, any other is a new one under a new serviceUid. Gives the
     * serviceUid.
     */
    public String saveArchive(String uid, String imeiNo, JsonObject archive) throws BackendException {
        JsonObject watch = of(uid, imeiNo);
        List<JsonObject> mine = archives(uid);
        JsonObject saved = archive.deepCopy();
        String serviceUid = text(archive, "serviceUid");
        JsonObject old = find(mine, serviceUid);
        if (old == null) {
            serviceUid = String.format("S%06d", ++serviceCount);
            saved.addProperty("serviceUid", serviceUid);
            mine.add(saved);
        } else {
            mine.set(mine.indexOf(old), saved);
        }
        watch.addProperty("serviceUid", serviceUid);
        return serviceUid;
    }

    /**
     * The user's archives, oldest first (the live list).
     */
    public List<JsonObject> archives(String uid) {
        List<JsonObject> mine = archives.get(uid);
        if (mine == null) {
            mine = new ArrayList<>();
            archives.put(uid, mine);
        }
        return mine;
    }

    /**
     * The user's archive; code 404 when he has none under the serviceUid.
     */
    public JsonObject archive(String uid, String serviceUid) throws BackendException {
        JsonObject archive = find(archives(uid), serviceUid);
        if (archive == null) {
            throw new BackendException(404, "服务对象不存在：" + serviceUid);
        }
        return archive;
    }

    private static JsonObject find(List<JsonObject> archives, String serviceUid) {
        for (JsonObject archive : archives) {
            if (serviceUid.equals(text(archive, "serviceUid"))) {
                return archive;
            }
        }
        return null;
    }

    private Map<String, JsonObject> all() {
        if (watches == null) {
            watches = new LinkedHashMap<>();
            for (JsonElement seed : seeds()) {
                watches.put(text(seed.getAsJsonObject(), "imeiNo"), fresh(seed.getAsJsonObject()));
            }
        }
        return watches;
    }

    private JsonArray seeds() {
        return store.load("watches.json").getAsJsonObject().getAsJsonArray("watches");
    }

    private static JsonObject fresh(JsonObject seed) {
        JsonObject watch = seed.deepCopy();
        watch.add("contactInfo", new JsonArray());
        watch.add("commands", new JsonArray());
        return watch;
    }

    /**
     * The record's string field, or "" when it has none.
     */
    static String text(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
