/*
 * Exercises login against the server: MainActivity's order tab opens LoginActivity, and a code
 * requested there is read back from the server's session store and typed in. The resulting session
 * is checked in UserInfoManager and the push client. Other tests cover a wrong code, the phone and
 * countdown rules of the code button, a session ended on the server while the user saves a
 * profile, and the page shown after registering. loggedOut runs before each test, and toastOf and
 * awaitCode help with toasts and with codes arriving later.
 */
package com.telrorex.health.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TabWidget;

import com.app.msg.push.client.PushClient;
import com.google.gson.Gson;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.UserData;
import com.telrorex.health.app.user.info.SelfInfoActivity;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.user.login.LoginCompleteActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The order tab asks a new user to log in; a code from the backend logs them in; the code rules; a
 * lost login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestCase {
    /**
     * A valid 11-digit mobile, used by every test that needs a code.
     */
    private static final String PHONE = "13800138000";
    /**
     * A fresh install: PreferenceHelper keeps the first test's preferences in a static across tests.
     */
    @Before
    public void loggedOut() throws Exception {
        TestBackend.freshInstall();
    }

    @Test
    public void orderTabAsksLoginAndACodeLogsIn() throws Exception {
        // Tab 1, the order tab, makes a visitor log in and starts LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        final LoginActivity login = Screens.expectNext();

        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(PHONE);
        login.findViewById(R.id.text_login_get_code).performClick();
        // null accepts any code, since none was sent before.
        awaitCode(null);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(server.getStore().sessions().codeFor(PHONE));
        // With phone and code filled, the login button is enabled.
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        login.findViewById(R.id.button_login).performClick();
        // Login finishes its screen once the backend accepts the code.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        UserInfoManager session = UserInfoManager.getInstance();
        assertTrue(session.isLogin());
        assertEquals(PHONE, session.getUserMobile());
        // The app's user id must match the uid the server ties to the token.
        assertEquals(session.getUserId(), server.getStore().sessions().uidOf(session.getToken()));
        // The token must be registered as a push alias under telrorex.
        assertTrue(PushClient.getInstance(login).getAliases("telrorex").contains(session.getToken()));
    }

    @Test
    public void wrongCodeKeepsTheUserOutWithTheBackendsMessage() throws Exception {
        final LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("000000");
        // 000000 is not the issued code, so the backend's error message is expected as the toast.
        login.findViewById(R.id.button_login).performClick();
        Screens.awaitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void codeRulesCountdownVoiceAndAgreement() throws Exception {
        LoginActivity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText phone = (EditText) login.findViewById(R.id.edit_login_phone);
        TextView getCode = (TextView) login.findViewById(R.id.text_login_get_code);
        // An empty phone, then one starting with 2, are refused with toasts, and no code is stored
        // for the bad number.
        assertEquals("请输入手机号", toastOf(getCode));
        phone.setText("23800138000");
        assertEquals("请输入正确的手机号", toastOf(getCode));
        assertNull(server.getStore().sessions().codeFor("23800138000"));

        phone.setText(PHONE);
        getCode.performClick();
        awaitCode(null);
        String first = server.getStore().sessions().codeFor(PHONE);
        // One second into the 60 s countdown the button reads 59s, and a tap during it only toasts
        // 请稍等.
        Screens.idle(1000);
        assertEquals("59s后重试", getCode.getText().toString());
        assertEquals("请稍等", toastOf(getCode));
        // Once the countdown runs out, the button resets.
        Screens.idle(60000);
        assertEquals("获取验证码", getCode.getText().toString());

        // The voice route asks for a new code; awaitCode(first) waits until the stored code
        // differs from the SMS one.
        login.findViewById(R.id.text_try_voice).performClick();
        assertEquals("重发语音验证码", ((TextView) login.findViewById(R.id.text_try_voice)).getText().toString());
        awaitCode(first);

        ((EditText) login.findViewById(R.id.edit_login_code)).setText("123456");
        // With a code typed and the agreement checked the button is enabled; unchecking disables
        // it.
        assertTrue(login.findViewById(R.id.button_login).isEnabled());
        ((CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(false);
        assertFalse(login.findViewById(R.id.button_login).isEnabled());
    }

    @Test
    public void aLostLoginEndsTheSessionAndOpensLogin() throws Exception {
        String uid = TestBackend.signIn(server, PHONE);
        // Ends the session on the server only, so the app still holds the token when it saves.
        server.getStore().sessions().end(UserInfoManager.getInstance().getToken());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfInfoActivity.class);
        // SelfInfoActivity takes the profile as a UserData extra, built here from the store's
        // profile JSON.
        intent.putExtra("user_info", new Gson().fromJson(server.getStore().sessions().profile(uid), UserData.class));
        SelfInfoActivity info = Screens.open(intent);
        ((EditText) info.findViewById(R.id.edit_name)).setText("王芳");
        ((RadioButton) info.findViewById(R.id.rb_female)).setChecked(true);
        info.findViewById(R.id.button_save).performClick();

        // The rejected token sends the user to login and clears the local session, leaving an
        // empty token.
        assertTrue(Screens.awaitNext() instanceof LoginActivity);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertEquals("", UserInfoManager.getInstance().getToken());
    }

    @Test
    public void theRegisteredPageStartsTheAppOrReturnsToTheProduct() throws Exception {
        LoginCompleteActivity done = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginCompleteActivity.class));
        done.findViewById(R.id.button_start).performClick();
        // Without a page extra, the start button opens MainActivity.
        assertTrue(Screens.next() instanceof MainActivity);

        Intent fromProduct = new Intent(RuntimeEnvironment.getApplication(), LoginCompleteActivity.class);
        // Coming from a product page, the same button finishes the screen instead.
        fromProduct.putExtra("page", "page_product_detail");
        done = Screens.open(fromProduct);
        Screens.idle(10);
        done.findViewById(R.id.button_start).performClick();
        Screens.idle(10);
        assertTrue(done.isFinishing());
    }

    /**
     * Taps the view and gives the toast it shows.
     */
    private static String toastOf(View view) {
        view.performClick();
        // idle(100) lets the toast be posted before the latest one is read.
        Screens.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the backend has sent the phone a code other than the one before.
     */
    private static void awaitCode(final String before) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // codeFor gives null until a code is sent; with before null, any code ends the
                // wait.
                String code = server.getStore().sessions().codeFor(PHONE);
                return code != null && !code.equals(before);
            }
        });
    }
}
