/*
 * Exercises the settings, help, feedback and customer-service screens against the test backend.
 * Small helpers open a screen by class, tap a view and idle so the tap completes, pop the intent
 * the tap started, and confirm the latest dialog after checking its text. The tests then check
 * push state, the started intents, the backend's stored data and the toasts. The chat test does
 * not sign in first, unlike the other three.
 */
package com.telrorex.health.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.app.msg.push.client.PushClient;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.user.chat.ChatEntranceActivity;
import com.telrorex.health.app.user.help.FeedBackActivity;
import com.telrorex.health.app.user.help.QuestionAndHelpActivity;
import com.telrorex.health.app.user.login.LoginActivity;
import com.telrorex.health.app.user.seek.ChangeMobileActivity;
import com.telrorex.health.app.user.setting.SettingsActivity;
import com.telrorex.health.widget.tools.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * Settings (push, pages, cache, log out); help, feedback, chat and hotline.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest extends BackendTestCase {
    /**
     * Builds an explicit intent from the application context, so any screen can be opened without
     * a calling activity.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Taps the view of the screen, and lets the tap finish (ButterKnife takes one at a time, and a later
     * test's taps would be lost while one is unfinished).
     */
    private static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
        Screens.idle(10);
    }

    /**
     * Taps the view of the screen and gives the activity it starts.
     */
    private static Intent started(Activity screen, int view) {
        tap(screen, view);
        // Pops the next intent recorded by Robolectric. It is null when the tap started nothing,
        // so a caller's getComponent would then fail.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Confirms the dialog the app shows last with its 确定/呼叫 button.
     */
    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts are joined and must begin with the title. For example, the hotline
        // dialog must start with "客服电话\n400-123-4567".
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).startsWith(title));
        // The same tv_ok id serves as the confirm button of every dialog these tests answer.
        dialog.findViewById(R.id.tv_ok).performClick();
        Screens.idle(10);
    }

    @Test
    public void settingsSwitchPushAndOpenTheirPages() throws Exception {
        TestBackend.signIn(server, "13600136001");
        SettingsActivity settings = open(SettingsActivity.class);
        assertTrue(Screens.texts(settings).contains("健康服务 v2.2.0"));
        Switch push = (Switch) settings.findViewById(R.id.button_switch);
        push.setChecked(false);
        assertTrue(PushClient.getInstance(settings).isPushStopped());
        // A second, fresh SettingsActivity must show the switch off, which proves the setting
        // outlives the screen that changed it.
        assertFalse(((Switch) open(SettingsActivity.class).findViewById(R.id.button_switch)).isChecked());
        push.setChecked(true);
        assertFalse(PushClient.getInstance(settings).isPushStopped());

        // Each started call taps once and consumes one recorded intent, so these assertions must
        // stay in the same order as the taps.
        assertEquals(ChangeMobileActivity.class.getName(), started(settings, R.id.rl_update_phone).getComponent().getClassName());
        assertEquals("用户协议", started(settings, R.id.rl_ms_agree).getStringExtra("title"));
        Intent about = started(settings, R.id.rl_ms_about);
        assertEquals(BaseBrowseActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        // The rating row opens the market details page for the app's own package, checked through
        // the intent's data URI.
        assertEquals("market://details?id=com.telrorex.health", started(settings, R.id.rl_app_love).getDataString());

        tap(settings, R.id.rl_clear_cache);
        confirm("确定清空本地缓存?");
        Screens.awaitToast("清除缓存成功");
        // After the success toast, the latest dialog is still the loading dialog, so its message
        // can be checked.
        assertEquals("正在清除缓存...", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_dialog_loading_message)).getText().toString());
    }

    @Test
    public void logOutEndsTheSessionHereAndOnTheBackend() throws Exception {
        TestBackend.signIn(server, "13600136002");
        String token = UserInfoManager.getInstance().getToken();
        SettingsActivity settings = open(SettingsActivity.class);
        // Registers the token as an alias so the test can later show that logging out removed it.
        PushClient.getInstance(settings).setAlias(token, "telrorex");
        tap(settings, R.id.btn_logout);
        confirm("是否确认退出?");
        assertTrue(Screens.awaitNext() instanceof LoginActivity);
        // Logging out must end the session on the backend too: the store no longer maps the old
        // token to a uid.
        assertNull(server.getStore().sessions().uidOf(token));
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertFalse(PushClient.getInstance(settings).getAliases("telrorex").contains(token));
    }

    @Test
    public void feedbackFromTheHelpPageReachesTheBackend() throws Exception {
        String uid = TestBackend.signIn(server, "13600136003");
        QuestionAndHelpActivity help = open(QuestionAndHelpActivity.class);
        tap(help, R.id.button_suggest);
        // The suggestion button must have started the feedback screen, which expectNext gives
        // back.
        FeedBackActivity feedback = Screens.expectNext();
        tap(feedback, R.id.button_save);
        // Saving with empty text must only toast; tap has already idled, so the latest toast can
        // be read at once.
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edit_control)).setText("希望增加夜间陪护服务");
        tap(feedback, R.id.button_save);
        Screens.awaitToast("提交成功");
        assertTrue(feedback.isFinishing());
        // Expects this to be the first suggestion in the store, and checks that it carries the
        // signed-in uid and the typed text.
        JsonObject sent = server.getStore().load("suggestions.json").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(uid, sent.get("uid").getAsString());
        assertEquals("希望增加夜间陪护服务", sent.get("suggest").getAsString());
    }

    @Test
    public void chatIsBusyHereTheHotlineCallsAfterAConfirm() throws Exception {
        // No user signs in here: both chat and the hotline are used without a session.
        TestBackend.freshInstall();
        // The permission is granted up front so the dial tap leads straight to ACTION_CALL rather
        // than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ChatEntranceActivity chat = open(ChatEntranceActivity.class);
        tap(chat, R.id.btn_for_online);
        Screens.awaitToast("客服繁忙，请稍后重试");

        tap(chat, R.id.btn_for_phone);
        confirm("客服电话\n400-123-4567");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialog shows "400-123-4567", while the call's URI carries only the digits,
        // "tel:4001234567".
        assertEquals("tel:4001234567", call.getDataString());
    }
}
