/*
 * Drives two profile screens under Robolectric against the test backend: each test signs a user
 * in, opens a screen through Screens.open, types and taps as a user would, and then checks the
 * toast, whether the screen finished, and what the backend's store now holds. The name-and-sex
 * test hands the stored profile to the screen as an intent extra. The phone test reads the
 * verification code straight from the store, because the backend keeps the code it sends.
 */
package com.telrorex.health.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.UserData;
import com.telrorex.health.app.user.info.SelfInfoActivity;
import com.telrorex.health.app.user.seek.ChangeMobileActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The profile (name, sex) and the change of phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTestCase {
    @Test
    public void theProfileSavesNameAndSex() throws Exception {
        String uid = TestBackend.signIn(server, "13900139001");
        // The assertions at the end read this same object after saving, so the test expects the
        // backend to update the stored profile in place.
        JsonObject profile = server.getStore().sessions().profile(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfInfoActivity.class);
        // The screen gets the user to show from the "user_info" extra as a UserData bean, which
        // Gson converts here from the stored profile JSON.
        intent.putExtra("user_info", new Gson().fromJson(profile, UserData.class));
        SelfInfoActivity info = Screens.open(intent);
        assertEquals("13900139001", ((TextView) info.findViewById(R.id.text_mobile)).getText().toString());

        ((EditText) info.findViewById(R.id.edit_name)).setText("李建国");
        // The first save has a name but no sex checked, so it must stop at validation with a toast
        // instead of saving.
        info.findViewById(R.id.button_save).performClick();
        // The toast is read with getTextOfLatestToast rather than awaited, so the test idles first
        // to let the click's work run.
        Screens.idle(100);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        ((RadioButton) info.findViewById(R.id.rb_male)).setChecked(true);
        info.findViewById(R.id.button_save).performClick();
        Screens.awaitToast("修改成功");

        assertTrue(info.isFinishing());
        assertEquals("李建国", profile.get("name").getAsString());
        // The male radio button is expected to reach the backend as the code "01".
        assertEquals("01", profile.get("sex").getAsString());
    }

    @Test
    public void aNewPhoneWithItsCodeReplacesTheOldOne() throws Exception {
        // The user signs in with 13900139002 and changes to 13700137002, so the shown number and
        // the stored one can be told apart.
        String uid = TestBackend.signIn(server, "13900139002");
        ChangeMobileActivity change = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ChangeMobileActivity.class));
        assertEquals("13900139002", ((TextView) change.findViewById(R.id.text_number)).getText().toString());
        ((EditText) change.findViewById(R.id.edit_rename_mobile)).setText("13700137002");
        change.findViewById(R.id.text_get_code).performClick();
        // The code request is answered asynchronously, so the test polls until the store holds a
        // code for the new number before it types anything.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.getStore().sessions().codeFor("13700137002") != null;
            }
        });

        ((EditText) change.findViewById(R.id.edit_recode)).setText("000000".equals(
                server.getStore().sessions().codeFor("13700137002")) ? "111111" : "000000");
        // The code typed just above is whichever of "000000" and "111111" differs from the real
        // one. It is wrong whatever the backend generated: a real "000000" gets "111111", and any
        // other code gets "000000".
        change.findViewById(R.id.button_re_mobile).performClick();
        Screens.awaitToast("验证码错误");
        // A rejected code must leave the screen open so the user can retry.
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.edit_recode)).setText(server.getStore().sessions().codeFor("13700137002"));
        change.findViewById(R.id.button_re_mobile).performClick();
        Screens.awaitToast("修改成功");
        assertTrue(change.isFinishing());
        // The change must land in both places: the app's local UserInfoManager and the backend's
        // profile for the same uid.
        assertEquals("13700137002", UserInfoManager.getInstance().getUserMobile());
        assertEquals("13700137002", server.getStore().sessions().profile(uid).get("mobile").getAsString());
    }
}
