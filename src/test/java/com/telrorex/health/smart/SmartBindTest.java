/*
 * Drives watch binding end to end. show paints a QR code into the camera frame, and scanned opens
 * the scanner and waits for the archive form it starts. Each test then fills or checks that form
 * and reads the result back from the server's store. The last two tests stop at the scanner: an
 * unknown code must start nothing, and a denied camera must lead to the app's page in system
 * settings.
 */
package com.telrorex.health.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telrorex.common.permission.PermissionManager;
import com.telrorex.health.R;
import com.telrorex.health.app.main.MainActivity;
import com.telrorex.health.app.smart.archives.CreateArchActivity;
import com.telrorex.health.app.smart.binder.ScannerBinderActivity;
import com.telrorex.qrcode.library.camera.CameraFrameSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Screens;
import backend.TestBackend;

/**
 * Binding a watch by its QR code and creating its wearer's health archive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SmartBindTest extends SmartTestCase {
    @Test
    public void scanningAKnownWatchBindsItAndItsWearersArchiveLeadsToTheMainScreen() throws Exception {
        // Each test signs in with its own phone number, which keeps the uid used for the store
        // lookups below apart from other tests' users.
        String uid = TestBackend.signIn(server, "13800000011");
        Activity form = scanned(WATCH);
        // The scanner hands the decoded text to the form as its imeiNo extra, so the form knows
        // which watch it binds.
        assertEquals(WATCH, form.getIntent().getStringExtra("imeiNo"));

        ((EditText) form.findViewById(R.id.edit_service_name)).setText("张桂兰");
        // tap climbs to the first clickable ancestor, so the option's label is enough to find it;
        // the JSON below expects this choice stored as serviceSex 02.
        tap(withText(form, "女"));
        ((EditText) form.findViewById(R.id.edit_service_age)).setText("78");
        ((EditText) form.findViewById(R.id.edit_service_height)).setText("158");
        ((EditText) form.findViewById(R.id.edit_service_weight)).setText("52");
        // The second option (position 1) is expected to read 部分自理 on the form and to be stored as
        // lifeControl 2002.
        dailyAbilities(form).performItemClick(null, 1, 1);
        tap(withText(form, "慢性病史"));
        // Peeking leaves the started intent in place and keeps the request for the result
        // delivered by hand below.
        ShadowActivity.IntentForResult request = shadowOf(form).peekNextStartedActivityForResult();
        Activity diseases = Screens.expectNext();
        // The disease list loads after the screen opens, so the taps wait until 糖尿病 is shown.
        TestBackend.awaitText(diseases, "糖尿病");
        tap(withText(diseases, "高血压"));
        tap(withText(diseases, "糖尿病"));
        tap(withText(diseases, "确定"));
        // Robolectric does not route a finished activity's result back on its own, so the list's
        // result code and data are handed to the form here; without this the form never learns the
        // two picks.
        shadowOf(form).receiveResult(request.intent, shadowOf(diseases).getResultCode(), shadowOf(diseases).getResultIntent());
        // Choices are found by label, which relies on each label being unique on the form, since
        // withText returns the first visible match.
        tap(withText(form, "否"));
        tap(withText(form, "有"));
        // The summary rows must read 部分自理, then 慢性病史 with 已选了2项, as consecutive lines of the
        // screen's text.
        assertTrue(Screens.texts(form).contains("部分自理\n慢性病史\n已选了2项\n"));

        tap(withText(form, "完成"));
        // Finishing leads to MainActivity on tab 1; getIntExtra falls back to 0, so a missing
        // extra fails as well.
        Activity main = Screens.awaitNext();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, main.getIntent().getIntExtra("main_tab", 0));
        JsonObject archive = server.getStore().watches().archives(uid).get(0);
        // The whole archive is compared as JSON, so field order and both diseases' tag ids count;
        // serviceUid is made when saving, so it is read from the archive itself.
        assertEquals("{\"serviceName\":\"张桂兰\",\"serviceAge\":\"78\",\"serviceSex\":\"02\",\"serviceHeight\":\"158\","
                + "\"serviceWeight\":\"52\",\"diseaseHistory\":[{\"tagId\":\"1001\",\"tagName\":\"高血压\"},{\"tagId\":\"1002\","
                + "\"tagName\":\"糖尿病\"}],\"lifeControl\":\"2002\",\"surgeryHistory\":\"02\",\"medicalProtect\":\"01\","
                + "\"serviceUid\":\"" + archive.get("serviceUid").getAsString() + "\"}", archive.toString());
        // The binding of WATCH must point at the archive just made, tying the watch to its wearer.
        assertEquals(archive.get("serviceUid"), server.getStore().watches().of(uid, WATCH).get("serviceUid"));
    }

    @Test
    public void aNewWatchCanBeTiedToAWearerWhoHasAnArchive() throws Exception {
        String uid = TestBackend.signIn(server, "13800000012");
        // Gives the user a wearer on WATCH, so scanning a second watch finds one to offer.
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        Activity form = scanned(OTHER_WATCH);
        // The wearer list loads after the form opens, so the tap waits for the name.
        TestBackend.awaitText(form, "张桂兰");

        tap(withText(form, "张桂兰"));
        // Picking an existing wearer hides the name field, as the name comes from that archive.
        assertEquals(android.view.View.GONE, form.findViewById(R.id.edit_service_name).getVisibility());
        tap(withText(form, "男"));
        ((EditText) form.findViewById(R.id.edit_service_age)).setText("80");
        ((EditText) form.findViewById(R.id.edit_service_height)).setText("165");
        ((EditText) form.findViewById(R.id.edit_service_weight)).setText("60");
        dailyAbilities(form).performItemClick(null, 0, 0);
        tap(withText(form, "是"));
        tap(withText(form, "无"));
        tap(withText(form, "完成"));
        assertTrue(Screens.awaitNext() instanceof MainActivity);

        // Still one archive: the existing one is updated rather than a second made, and tapping 男
        // is expected to store serviceSex 01.
        assertEquals(1, server.getStore().watches().archives(uid).size());
        assertEquals("01", server.getStore().watches().archive(uid, serviceUid).get("serviceSex").getAsString());
        // OTHER_WATCH ends up bound to the same serviceUid as WATCH.
        assertEquals(serviceUid, server.getStore().watches().of(uid, OTHER_WATCH).get("serviceUid").getAsString());
    }

    @Test
    public void anIncompleteArchiveIsNotSent() throws Exception {
        String uid = TestBackend.signIn(server, "13800000013");
        Activity form = scanned(WATCH);
        ((EditText) form.findViewById(R.id.edit_service_name)).setText("张桂兰");
        tap(withText(form, "女"));

        tap(withText(form, "完成"));
        // Only name and sex are filled; idle(100) lets the toast appear before it is read.
        Screens.idle(100);
        // The toast names the missing age, and nothing reaches the store.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_order_service_person_age),
                ShadowToast.getTextOfLatestToast());
        assertTrue(server.getStore().watches().archives(uid).isEmpty());
    }

    @Test
    public void anUnknownWatchIsRefused() throws Exception {
        TestBackend.signIn(server, "13800000014");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A blank frame first, so the scanner opening next cannot read a code left by an earlier
        // show.
        show(null);
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScannerBinderActivity.class));
        // A 15-digit code the seed has no watch for.
        show("860000000000000");
        show(null);
        Screens.awaitToast("未识别的手表：860000000000000");
        // getNextStartedActivity returns null when nothing was started, so the refusal opened no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedCameraLeadsToTheAppsSettings() throws Exception {
        TestBackend.signIn(server, "13800000015");
        // With the camera denied, the scanner must ask for it on opening.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity scanner = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScannerBinderActivity.class));
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer a permission request itself, so the denial is delivered by
        // hand with PermissionManager's request code.
        scanner.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        // The dialog's confirm button sends the user to the app's details page in system settings.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    /**
     * The archive form the scanner opens once the watch's QR code is held before the camera.
     */
    private static CreateArchActivity scanned(String imei) throws Exception {
        // Granting first keeps the scanner from asking for the camera; the blank frames before and
        // after bracket the single frame that carries the code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        show(null);
        Screens.open(new Intent(RuntimeEnvironment.getApplication(), ScannerBinderActivity.class));
        show(imei);
        show(null);
        // awaitNext waits for the form the scanner starts once it has decoded the code.
        return Screens.awaitNext();
    }

    /**
     * The options of the form's 日常生活能力 picker, open: the form asks the backend for them as it opens, and until
     * they have come the picker opens empty, so the user closes it and opens it again.
     */
    private static ListView dailyAbilities(final Activity form) throws Exception {
        // Polls until the picker has options; each failed try cancels the empty sheet so the next
        // tap opens a fresh one.
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tap(withText(form, "日常生活能力"));
                if (((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_content)).getCount() > 0) {
                    return true;
                }
                tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_cancel));
                return false;
            }
        });
        // The latest dialog is the sheet left open by the try that succeeded.
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_content);
    }

    /**
     * Holds the QR code of the text before the camera, or nothing for null.
     */
    private static void show(String text) throws Exception {
        // A square frame of 240 by 240 pixels, one byte each, 57600 bytes in all.
        int size = 240;
        // new BitMatrix(size) has no module set, which renders below as an all-white frame with no
        // code.
        BitMatrix code = text == null ? new BitMatrix(size) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major luminance: a set module becomes black (0) and a clear one white (255,
                // which the byte cast stores as -1); for example x=3, y=2 lands at index 2*240+3 =
                // 483.
                frame[y * size + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Width and height passed match the 240 by 240 array built above.
        CameraFrameSource.setFrame(frame, size, size);
    }
}
