package com.telrorex.health.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.dialog.UpdateAppDialog;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.service.DownLoadService;
import com.telrorex.health.app.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

/**
 * The version check of the main screen, the update dialog, the download and the install prompt; the
 * red-bag popup.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends BackendTestCase {
    /**
     * Logged out (a logged-in main screen closes the red bag at once); the permissions allowed; the seed versions.
     */
    @Before
    public void loggedOutPermissionsAllowed() throws Exception {
        // freshInstall clears statics left by earlier tests, so the app starts logged out; a
        // logged-in main screen would close the red bag at once.
        TestBackend.freshInstall();
        // Undoes the edits that version() made to the shared seed in an earlier test.
        server.getStore().resetSeeds();
        Screens.allowMainPermissions();
    }

    private static JsonObject version(String isMust) {
        JsonObject version = server.getStore().load("versions.json").getAsJsonObject().getAsJsonObject("01");
        version.addProperty("isMust", isMust);
        // needBomb "00" keeps the red bag away, so the first dialog is the update dialog.
        version.addProperty("needBomb", "00");
        return version;
    }

    /**
     * Opens the main screen and waits for the dialog its version check shows.
     */
    private static <T extends Dialog> T mainScreenDialog() throws Exception {
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The version check answers on the main looper after an IO thread, so the dialog is polled
        // for.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // The cast is unchecked; a dialog of the wrong type fails as a ClassCastException at the
        // caller's assignment.
        @SuppressWarnings("unchecked")
        T dialog = (T) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void anUpdateDownloadsWithProgressAndOffersToInstall() throws Exception {
        version("02");
        UpdateAppDialog dialog = mainScreenDialog();
        assertEquals("最新版本:  v2.3.0", ((android.widget.TextView) dialog.findViewById(R.id.tv_new_version)).getText());

        dialog.findViewById(R.id.tv_quick_update).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric only records started services, so the test builds DownLoadService itself and
        // starts it with the recorded Intent.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        // The service saves to savePath/saveName from the Intent's extras, so the test finds the
        // apk the same way.
        final File apk = new File(download.getStringExtra("savePath"), download.getStringExtra("saveName"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The install prompt, an AlertDialog, shows once the download completes.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        assertEquals(new String(server.getStore().file("health_android.apk"), "UTF-8"),
                new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The download posts notification id 3.
        assertNotNull(shadowOf(notices).getNotification(3));

        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the positive-button click run before the started activity is
        // read.
        Screens.idle(100);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(providerAddress(apk), installer.getData());
    }

    /**
     * The address the app's file provider gives the file.
     */
    private static Uri providerAddress(File file) {
        // This authority has the form that ViewUtils.installApk builds: package name plus
        // ".fileprovider".
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.telrorex.health.fileprovider", file);
    }

    @Test
    public void theInstallerAndTheNoticeReadTheApkThroughAGrantedContentAddress() throws Exception {
        version("02");
        UpdateAppDialog dialog = mainScreenDialog();
        dialog.findViewById(R.id.tv_quick_update).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent is unwrapped to the Intent it would start, so it can be
        // checked like the installer's.
        Intent fromNotice = shadowOf(shadowOf(notices).getNotification(3).contentIntent).getSavedIntent();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File apk = new File(download.getStringExtra("savePath"), download.getStringExtra("saveName"));
        // Both routes to the installer must use the same content address and carry the read grant.
        for (Intent intent : new Intent[]{installer, fromNotice}) {
            assertEquals(ContentResolver.SCHEME_CONTENT, intent.getData().getScheme());
            assertEquals(providerAddress(apk), intent.getData());
            assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void optionalUpdateCanBeClosedForcedCannot() throws Exception {
        version("02");
        UpdateAppDialog optional = mainScreenDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.iv_update_cancel).getVisibility());
        optional.findViewById(R.id.iv_update_cancel).performClick();
        assertFalse(optional.isShowing());

        // Clears the recorded dialogs, so the next mainScreenDialog waits for a new dialog instead
        // of returning the closed one.
        ShadowDialog.reset();
        version("01");
        UpdateAppDialog forced = mainScreenDialog();
        // A forced update hides the close icon, so the dialog cannot be dismissed that way.
        assertEquals(View.GONE, forced.findViewById(R.id.iv_update_cancel).getVisibility());
    }

    @Test
    public void theServersVersionBeingTheAppsOwnNeedsNoUpdate() throws Exception {
        JsonObject version = version("02");
        // Per the test name, 2.2.0 is the app's own version, so no update dialog follows.
        version.addProperty("versionNo", "2.2.0");
        // the red bag shows from the same answer, just before its version is compared with the app's
        version.addProperty("needBomb", "01");
        mainScreenDialog();
        // Only the red bag shows, so exactly one dialog was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void redBagLeadsToLogin() throws Exception {
        JsonObject version = version("00");
        version.addProperty("needBomb", "01");
        // needJump "01" makes a tap on the bag go on to another screen, here the login screen,
        // since the app is logged out.
        version.addProperty("needJump", "01");
        AlertDialog redBag = mainScreenDialog();
        redBag.findViewById(R.id.iv_red_bag_group).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
