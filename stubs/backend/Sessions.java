/* Stand-in for the app's backend (see BackendServer): the users and their login sessions. */
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Verification codes per phone, one user per phone with the user's profile, and the tokens that logins give. A
 * route that needs the user asks user(call): the "token" header must be one this server gave, or the answer is
 * code 401.
 */
public class Sessions {
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();

    /**
     * A new six-digit code for the phone, replacing the one before.
     */
    public String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /**
     * Logs the phone's user in (made on first login) with the code last issued to it, which is then used up;
     * gives the new token.
     */
    public String login(String mobile, String code) throws BackendException {
        useCode(mobile, code);
        String uid = users.get(mobile);
        if (uid == null) {
            uid = String.valueOf(10001 + users.size());
            users.put(mobile, uid);
            JsonObject profile = new JsonObject();
            profile.addProperty("name", "");
            profile.addProperty("mobile", mobile);
            profile.addProperty("sex", "");
            profile.addProperty("image", "");
            profiles.put(uid, profile);
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, uid);
        return token;
    }

    /**
     * Uses up the code last issued to the phone; code 400 when the given one is not it.
     */
    public void useCode(String mobile, String code) throws BackendException {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            throw new BackendException(400, "验证码错误");
        }
        codes.remove(mobile);
    }

    /**
     * The user's profile (UserData: name, mobile, sex "01" male or "02" female, image), changed in place.
     */
    public JsonObject profile(String uid) {
        return profiles.get(uid);
    }

    /**
     * Moves the user to a new phone, with the code last issued to that phone; code 400 when the phone
     * is another user's.
     */
    public void changeMobile(String uid, String mobile, String code) throws BackendException {
        if (users.containsKey(mobile)) {
            throw new BackendException(400, "该手机号已注册");
        }
        useCode(mobile, code);
        JsonObject profile = profiles.get(uid);
        users.remove(profile.get("mobile").getAsString());
        users.put(mobile, uid);
        profile.addProperty("mobile", mobile);
    }

    /**
     * The uid the token belongs to, or null.
     */
    public String uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /**
     * The uid of the call's session; code 401 when its token is unknown or ended.
     */
    public String user(Call call) throws BackendException {
        String uid = uidOf(call.getToken());
        if (uid == null) {
            throw new BackendException(401, "登录已失效，请重新登录");
        }
        return uid;
    }

    public void end(String token) {
        tokens.remove(token);
    }

    /**
     * For tests: the code last issued to the phone, as the SMS would bring it.
     */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }
}
