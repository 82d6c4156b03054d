/* Stand-in for the app's backend (see BackendServer): the routes of the user's account. */
package backend;

import com.google.gson.JsonObject;

/**
 * The user's account: verification codes, login by code, the phone and profile, feedback, logout. A session is
 * the store's Sessions: a login gives a token the app then sends in the "token" header. Seed: suggestions.json.
 */
public class UserRoutes implements Routes {

    @Override
    public void register(BackendServer server, final Store store) {
        // 验证码: useType "01" login, "02" a new phone, "03" a card payment; codeType "01" SMS, "02" voice
        server.route("api/customer/getVerificationCode", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                store.sessions().issueCode(mobile(call));
                return null;
            }
        });
        // 登录 (Login): the phone's user, made on the first login
        server.route("api/customer/login", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String mobile = mobile(call);
                String token = store.sessions().login(mobile, call.getString("verificationCode"));
                JsonObject login = new JsonObject();
                login.addProperty("uid", store.sessions().uidOf(token));
                login.addProperty("token", token);
                login.addProperty("mobile", mobile);
                return login;
            }
        });
        // 更换手机号: to a phone with the code sent to it (useType "02")
        server.route("api/customer/updateMobile", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                store.sessions().changeMobile(store.sessions().user(call), mobile(call), call.getString("verificationCode"));
                return null;
            }
        });
        // 用户信息: the profile (UserData) the profile route below writes
        server.route("api/user/customer/info", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                return store.sessions().profile(store.sessions().user(call));
            }
        });
        // 个人信息: name and sex ("01" male, "02" female); answers the profile (UserData)
        server.route("api/user/customer/update", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject profile = store.sessions().profile(store.sessions().user(call));
                String sex = call.require("sex");
                if (!"01".equals(sex) && !"02".equals(sex)) {
                    throw new BackendException(400, "性别不正确：" + sex);
                }
                profile.addProperty("name", call.require("name"));
                profile.addProperty("sex", sex);
                return profile;
            }
        });
        // 意见反馈: kept with the user's id (suggestions.json)
        server.route("api/customer/suggest/commit", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("uid", store.sessions().user(call));
                suggestion.addProperty("suggest", call.require("suggest"));
                store.load("suggestions.json").getAsJsonArray().add(suggestion);
                return null;
            }
        });
        // 退出登录: ends the session of the call's token
        server.route("api/user/loginout", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                store.sessions().user(call);
                store.sessions().end(call.getToken());
                return null;
            }
        });
    }

    /**
     * The body's phone number, which must be a mainland mobile number (11 digits, starting with 1).
     */
    private static String mobile(Call call) throws BackendException {
        String mobile = call.require("mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            throw new BackendException(400, "手机号码格式不正确");
        }
        return mobile;
    }
}
