package com.telrorex.health.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TabWidget;

import com.telrorex.health.R;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.widget.tools.PreferenceHelper;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.Screens;
import backend.TestBackend;

/**
 * Job 20: the order tab asks a new user to log in; a code from the backend logs them in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13800138000";
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(server);
    }

    /**
     * A fresh install: PreferenceHelper keeps the first test's preferences in a static across tests.
     */
    @Before
    public void loggedOut() {
        PreferenceHelper.getInstance().clear();
    }

    @Test
    public void orderTabAsksLoginAndACodeLogsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        final LoginActivity login = Screens.expectNext();

        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(PHONE);
        login.findViewById(R.id.text_login_get_code).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getStore().sessions().codeFor(PHONE) != null;
            }
        });
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(server.getStore().sessions().codeFor(PHONE));
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        login.findViewById(R.id.button_login).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        UserInfoManager session = UserInfoManager.getInstance();
        assertTrue(session.isLogin());
        assertEquals(PHONE, session.getUserMobile());
        assertEquals(session.getUserId(), server.getStore().sessions().uidOf(session.getToken()));
    }

    @Test
    public void wrongCodeKeepsTheUserOutWithTheBackendsMessage() throws Exception {
        final LoginActivity login = Screens.open(new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("000000");
        login.findViewById(R.id.button_login).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
