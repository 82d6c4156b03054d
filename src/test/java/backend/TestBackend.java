package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.telrorex.health.R;
import com.telrorex.health.app.maintenance.UpdateNotifier;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.user.preference.UserPrefs;
import com.telrorex.health.widget.tools.PreferenceHelper;
import com.telrorex.health.widget.tools.UserInfoManager;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

/**
 * For tests: the backend stand-in on a free loopback port, with the app pointed at it through
 * "health.api.url" (start it in @BeforeClass, before Robolectric makes HealthApp), and the wait for
 * a request's answer.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("health.api.url", server.getBaseUrl());
        return server;
    }

    public static void stop(BackendServer server) {
        System.clearProperty("health.api.url");
        server.stop();
    }

    /**
     * For a test's @Before: each test has a new app, but statics stay: PreferenceHelper's and UserPrefs'
     * preferences of the first test's app (the session would not be the one the network layer reads from the
     * new app, the first run would count as done), ButterKnife's "a click is being handled" flag, which the
     * looper of an ended test never clears (its clicks would be ignored), UpdateNotifier's notification manager
     * of the first test's app, and FileProvider's roots, which lie in the first test's app's directories.
     */
    public static void freshInstall() throws ReflectiveOperationException {
        for (String name : new String[]{"preferences", "editor"}) {
            Field field = PreferenceHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field prefs = UserPrefs.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        Field notifier = UpdateNotifier.class.getDeclaredField("instance");
        notifier.setAccessible(true);
        notifier.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Logs the phone's user in as the login screen does: a code the backend issued gives a token, and the
     * app's session keeps it. Gives the token.
     */
    public static String logIn(BackendServer server, String mobile) throws BackendException {
        Sessions sessions = server.getStore().sessions();
        String token = sessions.login(mobile, sessions.issueCode(mobile));
        UserInfoManager session = UserInfoManager.getInstance();
        session.setToken(token);
        session.setUserId(sessions.uidOf(token));
        session.setUserMobile(mobile);
        session.setLogin(true);
        return token;
    }

    /**
     * A fresh install on which the phone's user has logged in (freshInstall, then logIn); gives the uid.
     */
    public static String signIn(BackendServer server, String mobile) throws Exception {
        freshInstall();
        return server.getStore().sessions().uidOf(logIn(server, mobile));
    }

    /**
     * Logs the phone's user in on the login screen as the user does: the phone, the code the backend sent
     * it, 登录; waits until the screen has closed.
     */
    public static void logInOn(final LoginActivity login, final BackendServer server, final String mobile) throws Exception {
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(mobile);
        login.findViewById(R.id.text_login_get_code).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getStore().sessions().codeFor(mobile) != null;
            }
        });
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(server.getStore().sessions().codeFor(mobile));
        login.findViewById(R.id.button_login).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /**
     * Waits until the screen shows the text.
     */
    public static void awaitText(final Activity screen, final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.texts(screen).contains(text);
            }
        });
    }

    /**
     * Runs the main looper until done answers true: a request runs on an IO thread and answers on
     * the main looper. Fails after about five seconds.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("no answer from the backend stand-in", done.call());
    }
}
