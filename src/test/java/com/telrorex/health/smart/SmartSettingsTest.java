/*
 * Covers the watch list, WatchSetDetailsActivity and the screens its rows open, driving them by
 * tap and press and reading results from the server's store. details opens the settings straight
 * from an intent. opened taps a row until the settings have loaded and the row's intent carries
 * detailEntity. awaitFinished polls until a screen closes after saving, and storeContacts seeds
 * the phone book in the store so a test starts from a known number of contacts.
 */
package com.telrorex.health.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrorex.health.R;
import com.telrorex.health.app.smart.settings.WatchSetDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Screens;
import backend.TestBackend;

/**
 * The watch list and a watch's settings: heart rate, phone book, sound, switching off and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SmartSettingsTest extends SmartTestCase {
    @Test
    public void unbindingRemovesTheWatchFromTheListAndTheDashboard() throws Exception {
        String uid = TestBackend.signIn(server, "13800000021");
        wearer(uid, WATCH, "张桂兰");
        wearer(uid, OFFLINE_WATCH, "李建国");
        // Two bound watches; the dashboard first shows WATCH's reading 128/82.
        FragmentActivity host = dashboard("128/82");
        tap(host.findViewById(R.id.iv_smart_watch));
        Activity list = Screens.expectNext();
        // The list's status loads after it opens; the offline row is recognised by its IMEI
        // followed by 离线.
        TestBackend.awaitText(list, OFFLINE_WATCH + "\n离线");

        // Tapping an offline watch only toasts; Screens.next being null shows that nothing was
        // started.
        tap(withText(list, OFFLINE_WATCH));
        assertEquals("设备不在线，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next());
        tap(withText(list, WATCH));
        Activity details = Screens.expectNext();
        tap(withText(details, "解除绑定"));
        // Confirms the unbind in its dialog.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        awaitFinished(details);

        // Unbinding closes the settings and the list behind it.
        assertTrue(list.isFinishing());
        assertEquals(1, server.getStore().watches().of(uid).size());
        // With WATCH gone, the dashboard shows the remaining watch's wearer.
        TestBackend.awaitText(host, "李建国");
    }

    @Test
    public void deletingOneContactAndAddingTwoStoresThemForTheWatch() throws Exception {
        String uid = TestBackend.signIn(server, "13800000022");
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        // One stored contact, 联系人0, which the long press below removes.
        storeContacts(uid, 1);
        Activity book = phoneBook(serviceUid);
        // press long-clicks the row, and the confirm dialog deletes the contact.
        press(withText(book, "联系人0"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(Screens.texts(book).contains("暂无联系人\n"));
        // The first tap brings up the entry fields, which are filled before the second tap adds
        // them as a contact.
        tap(withText(book, "添加联系人"));
        ((EditText) book.findViewById(R.id.edit_name)).setText("张伟");
        ((EditText) book.findViewById(R.id.edit_phone)).setText("13912345678");
        tap(withText(book, "添加联系人"));
        // Ten contacts at most: one added leaves 9, shown above the new row.
        assertTrue(Screens.texts(book).contains("当前还可添加9个联系人\n张伟\n13912345678\n"));
        ((EditText) book.findViewById(R.id.edit_name)).setText("王芳");
        ((EditText) book.findViewById(R.id.edit_phone)).setText("13987654321");

        // The second contact stays in the fields without pressing add; saving still sends it,
        // after the first.
        tap(withText(book, "保存"));
        awaitFinished(book);
        assertEquals("[{\"contactName\":\"张伟\",\"contactMobile\":\"13912345678\"},{\"contactName\":\"王芳\",\"contactMobile\":"
                + "\"13987654321\"}]", server.getStore().watches().of(uid, WATCH).get("contactInfo").toString());
    }

    @Test
    public void anEleventhContactCannotBeAdded() throws Exception {
        String uid = TestBackend.signIn(server, "13800000023");
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        // 9 stored plus the one added below make 10, the most the book allows.
        storeContacts(uid, 9);
        Activity book = phoneBook(serviceUid);
        tap(withText(book, "添加联系人"));
        ((EditText) book.findViewById(R.id.edit_name)).setText("张伟");
        ((EditText) book.findViewById(R.id.edit_phone)).setText("13912345678");

        tap(withText(book, "添加联系人"));
        // At 0 left, the add row is disabled and the entry fields hidden, so an eleventh cannot be
        // entered.
        assertTrue(Screens.texts(book).contains("当前还可添加0个联系人\n"));
        assertFalse(book.findViewById(R.id.rl_add).isEnabled());
        assertEquals(View.GONE, book.findViewById(R.id.ll_edit_body).getVisibility());
    }

    @Test
    public void aContactAddedWithTheAddButtonIsSavedThoughTheRowIsLeftEmpty() throws Exception {
        String uid = TestBackend.signIn(server, "13800000026");
        Activity book = phoneBook(wearer(uid, WATCH, "张桂兰"));
        tap(withText(book, "添加联系人"));
        ((EditText) book.findViewById(R.id.edit_name)).setText("张伟");
        ((EditText) book.findViewById(R.id.edit_phone)).setText("13912345678");
        // Adds the contact and leaves the entry fields empty; saving must still send the one
        // added.
        tap(withText(book, "添加联系人"));

        tap(withText(book, "保存"));
        awaitFinished(book);
        assertEquals("[{\"contactName\":\"张伟\",\"contactMobile\":\"13912345678\"}]",
                server.getStore().watches().of(uid, WATCH).get("contactInfo").toString());
    }

    @Test
    public void soundVibrationAndVolumeAreSavedWithinTheirBounds() throws Exception {
        String uid = TestBackend.signIn(server, "13800000024");
        Activity details = details(wearer(uid, WATCH, "张桂兰"));
        JsonObject watch = server.getStore().watches().of(uid, WATCH);
        // opened retries until the settings have loaded, so the voice screen starts from the
        // watch's values.
        Activity voice = opened(details, "声音设置");
        SeekBar volume = voice.findViewById(R.id.voice_seekbar);
        // 51 is the slider position the seeded settings open with.
        assertEquals(51, volume.getProgress());
        tap(withText(voice, "震动"));
        // The slider at its maximum is expected to save as voiceLevel 6, and 震动 as sceneMode 1.
        volume.setProgress(volume.getMax());
        tap(withText(voice, "保存"));
        awaitFinished(voice);
        assertEquals("1", watch.get("sceneMode").getAsString());
        assertEquals("6", watch.get("voiceLevel").getAsString());

        voice = opened(details, "声音设置");
        ((SeekBar) voice.findViewById(R.id.voice_seekbar)).setProgress(0);
        tap(withText(voice, "保存"));
        awaitFinished(voice);
        assertEquals("0", watch.get("voiceLevel").getAsString());
    }

    @Test
    public void heartRateSwitchAndSwitchingOffReachTheWatch() throws Exception {
        String uid = TestBackend.signIn(server, "13800000025");
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        Activity details = details(serviceUid);
        final JsonObject watch = server.getStore().watches().of(uid, WATCH);
        // Turning the heart-rate switch on is expected to set heartSwitch to 01 on the server.
        tap(details.findViewById(R.id.heart_test_switch));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "01".equals(watch.get("heartSwitch").getAsString());
            }
        });
        // A fresh settings screen must load the switch as on; each poll idles 50 ms so loading can
        // run.
        details = details(serviceUid);
        final CompoundButton loaded = details.findViewById(R.id.heart_test_switch);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Screens.idle(50);
                return loaded.isChecked();
            }
        });

        tap(withText(details, "关闭手表"));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        awaitFinished(details);
        // Switching off sets status 02; commands hold the heart-rate switch's entry and then the
        // power-off entry, in that order.
        assertEquals("02", watch.get("status").getAsString());
        assertEquals("[\"01\",\"03\"]", watch.get("commands").toString());
    }

    @Test
    public void aHeartRateSwitchTheWatchDoesNotTakeTurnsBack() throws Exception {
        String uid = TestBackend.signIn(server, "13800000027");
        String serviceUid = wearer(uid, WATCH, "张桂兰");
        JsonObject watch = server.getStore().watches().of(uid, WATCH);
        // Seeds the watch as heart rate on and status 02, the state switching off leaves in the
        // test above.
        watch.addProperty("heartSwitch", "01");
        watch.addProperty("status", "02");
        Activity details = details(serviceUid);
        final CompoundButton heart = details.findViewById(R.id.heart_test_switch);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Screens.idle(50);
                return heart.isChecked();
            }
        });

        // The tap is refused with the offline toast, and the switch is turned back to checked.
        tap(heart);
        Screens.awaitToast("手表不在线，请检查手表网络");
        assertTrue(heart.isChecked());
    }

    /**
     * The settings of the watch (the session user's WATCH), as its row in the watch list opens them.
     */
    private static Activity details(String serviceUid) throws Exception {
        // Opened with the extras a list row gives; idle(10) lets the settings load start.
        Activity details = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WatchSetDetailsActivity.class)
                .putExtra("imeiNo", WATCH).putExtra("serviceUid", serviceUid));
        Screens.idle(10);
        return details;
    }

    private static Activity phoneBook(String serviceUid) throws Exception {
        return opened(details(serviceUid), "电话本");
    }

    /**
     * The screen a row of the settings opens once they have loaded and it gets them (tapped again till then).
     */
    private static Activity opened(final Activity details, final String row) throws Exception {
        // A one-element array lets the anonymous Callable hand the opened screen out.
        final Activity[] screen = new Activity[1];
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tap(withText(details, row));
                // Each tap's intent is consumed here; until the settings have loaded it lacks
                // detailEntity and is dropped, and the row is tapped again on the next poll.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next.getSerializableExtra("detailEntity") != null) {
                    screen[0] = Screens.open(next);
                }
                return screen[0] != null;
            }
        });
        return screen[0];
    }

    /**
     * The given number of contacts on the user's WATCH, as a phone book saved before left them.
     */
    private static void storeContacts(String uid, int count) throws Exception {
        JsonArray contacts = new JsonArray();
        // Names run from 联系人0 and mobiles are 1390000000 plus the index, e.g. i=3 gives 联系人3 and
        // 13900000003; mobiles stay 11 digits only for i up to 9.
        for (int i = 0; i < count; i++) {
            JsonObject contact = new JsonObject();
            contact.addProperty("contactName", "联系人" + i);
            contact.addProperty("contactMobile", "1390000000" + i);
            contacts.add(contact);
        }
        // Sets the watch's contactInfo in the store, ready for the phone book to load when it
        // opens.
        server.getStore().watches().of(uid, WATCH).add("contactInfo", contacts);
    }

    private static void awaitFinished(final Activity activity) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once finish() has been called.
                return activity.isFinishing();
            }
        });
    }
}
