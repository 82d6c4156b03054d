/* Stand-in for the app's backend (see BackendServer): one request as a route sees it. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The JSON body a route was posted and the login token that came with it ("token" header, null when none).
 */
public class Call {
    private final JsonObject body;
    private final String token;

    Call(JsonObject body, String token) {
        this.body = body;
        this.token = token;
    }

    public JsonObject getBody() {
        return body;
    }

    public String getToken() {
        return token;
    }

    /**
     * The body's string field, or "" when it is missing or null.
     */
    public String getString(String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The body's string field, which must be given: otherwise the answer is code 400.
     */
    public String require(String name) throws BackendException {
        String value = getString(name);
        if (value.isEmpty()) {
            throw new BackendException(400, "缺少参数：" + name);
        }
        return value;
    }
}
