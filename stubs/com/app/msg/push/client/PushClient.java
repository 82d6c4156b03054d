/* Stand-in for PushClient of the app's push client library (com.app.msg.push, not served). A push service with
 * no push server here: it records registration, aliases and the push switch, and hands a message to the
 * registered PushCallback when asked (clickMessage: what the user's tap on a message's notification would do;
 * tests call it). Messages reach only a registered device (initPush) with push not stopped. */
package com.app.msg.push.client;

import android.content.Context;

import com.app.msg.push.PushCallback;
import com.app.msg.push.PushMessage;
import com.app.msg.push.config.PushConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushClient {

    private static PushClient instance;
    private static PushCallback callback;

    private final Context context;
    private final Map<String, List<String>> aliases = new LinkedHashMap<>();
    private boolean registered;
    private boolean stopped;

    private PushClient(Context context) {
        this.context = context;
    }

    /**
     * The client of the application (one per application: under Robolectric each test has its own).
     */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The callback told of registration, of the switch and of messages.
     */
    public static void setCallback(PushCallback pushCallback) {
        callback = pushCallback;
    }

    /**
     * Called as each screen opens; getInstance has already made the client, so nothing more is
     * needed.
     */
    public void init() {
    }

    /**
     * Registers this device with the push service: messages reach it from now on.
     */
    public void initPush() {
        registered = true;
    }

    /**
     * Applies PushConfig.enabled: stops or resumes push to match.
     */
    public void prepare() {
        setEnabled(PushConfig.enabled);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            resumePush();
        } else {
            stopPush();
        }
    }

    public void stopPush() {
        stopped = true;
        if (callback != null) {
            callback.onPause(context);
        }
    }

    public void resumePush() {
        stopped = false;
        if (callback != null) {
            callback.onResume(context);
        }
    }

    public boolean isPushStopped() {
        return stopped;
    }

    /**
     * Messages sent to the alias of the type reach this device.
     */
    public void setAlias(String alias, String aliasType) {
        List<String> list = aliases.get(aliasType);
        if (list == null) {
            list = new ArrayList<>();
            aliases.put(aliasType, list);
        }
        if (!list.contains(alias)) {
            list.add(alias);
        }
    }

    public void removeAlias(String alias, String aliasType) {
        List<String> list = aliases.get(aliasType);
        if (list != null) {
            list.remove(alias);
        }
    }

    /**
     * The aliases this device has of the type.
     */
    public List<String> getAliases(String aliasType) {
        List<String> list = aliases.get(aliasType);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /**
     * The user taps the message's notification: handed to the callback's onMessageClicked unless
     * push is stopped or the device not registered (no notification is shown then). Answers
     * whether it was handed on.
     */
    public boolean clickMessage(PushMessage message) {
        if (!registered || stopped || callback == null) {
            return false;
        }
        callback.onMessageClicked(context, message);
        return true;
    }
}
