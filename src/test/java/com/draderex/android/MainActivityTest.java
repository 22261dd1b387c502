/*
 * Drives MainActivity end to end under Robolectric: the setup screen's fields and buttons, the
 * hotspot toggle through the ShadowWifiAccessPoint shadow, input checks, the clear button, the
 * rating dialog and DataService's traffic shown on the usage screen. startApp builds a fresh
 * activity and looks up its views before each test, and press clicks a button and runs the main
 * looper.
 */
package com.draderex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draderex.android.shadows.ShadowWifiAccessPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private MainActivity activity;
    private EditText ssid, password;
    private Button hotspot, clear;
    private TextView status;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ssid = activity.findViewById(R.id.editText1);
        password = activity.findViewById(R.id.editText2);
        hotspot = activity.findViewById(R.id.button1);
        clear = activity.findViewById(R.id.button2);
        status = activity.findViewById(R.id.textView11);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void press(Button button) {
        button.performClick();
        // Without idling the looper, work posted by the click, such as toasts and view updates,
        // would still be queued when the test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsBothScreensWithSavedDefaults() {
        // These are the values a fresh start is expected to show; textView8 being shown confirms
        // the usage fragment was laid out too.
        assertEquals("mHotspot", ssid.getText().toString());
        assertEquals("12345678", password.getText().toString());
        assertEquals("Hotspot is OFF", status.getText().toString());
        assertEquals("Start Hotspot", hotspot.getText().toString());
        assertTrue(activity.findViewById(R.id.textView8).isShown());
    }

    @Test
    public void hotspotButtonTurnsAccessPointOnAndOff() {
        ssid.setText("Cafe");
        password.setText("secret99");
        press(hotspot);

        assertEquals("Hotspot is ON", status.getText().toString());
        assertEquals("Stop Hotspot", hotspot.getText().toString());
        // While the hotspot runs, the name and password fields are expected to lose focusability
        // so they cannot be edited.
        assertFalse(ssid.isFocusable());
        assertFalse(password.isFocusable());
        assertEquals("Cafe", prefs().getString("spSSID", null));
        assertEquals("secret99", prefs().getString("spPASS", null));
        WifiConfiguration config = ((ShadowWifiAccessPoint) Shadow.extract(app.getSystemService(Context.WIFI_SERVICE))).getApConfiguration();
        assertEquals("Cafe", config.SSID);
        assertEquals("secret99", config.preSharedKey);
        // Robolectric only records started services, so this checks the intent's target rather
        // than a running service.
        assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The notification is expected to show the SSID and open MainActivity when tapped.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Cafe", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        press(hotspot);

        assertEquals("Hotspot is OFF", status.getText().toString());
        assertTrue(ssid.isFocusable());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void invalidNameOrPasswordStartsNothing() {
        String[][] cases = {
                {"", "12345678", "Enter a hotspot name"},
                {"Cafe", "", "Enter a password"},
                {"Cafe", "1234567", "Password should be 8 characters at least"},
        };
        // Each case has one bad input and expects its own toast; the 7-character password fails
        // the 8-character minimum.
        for (String[] c : cases) {
            ssid.setText(c[0]);
            password.setText(c[1]);
            press(hotspot);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals("Hotspot is OFF", status.getText().toString());
        }
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(prefs().getString("spSSID", null));
    }

    @Test
    public void clearEmptiesFieldsOnlyWhileOff() {
        // The first press turns the hotspot on with the default fields, so clear is refused; the
        // second press turns it off again.
        press(hotspot);
        press(clear);
        assertEquals("Turn off the hotspot first!", ShadowToast.getTextOfLatestToast());
        assertEquals("mHotspot", ssid.getText().toString());

        press(hotspot);
        press(clear);
        assertEquals("", ssid.getText().toString());
        assertEquals("", password.getText().toString());
        // Clearing also writes the empty strings to the saved settings, not just to the fields.
        assertEquals("", prefs().getString("spSSID", null));
        assertEquals("", prefs().getString("spPASS", null));
    }

    @Test
    public void ratingDialogAppearsAtThirdStart() {
        // The presses go on, off, on; the test expects no dialog after two presses and one on the
        // third.
        press(hotspot);
        press(hotspot);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        press(hotspot);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.draderex.android", store.getDataString());
    }

    @Test
    public void dataServiceShowsTrafficOnUsageScreen() {
        press(hotspot);
        Intent started = shadowOf(app).getNextStartedService();
        // The counters are set before the service is created so they become its baseline of 10000
        // sent and 50000 received bytes.
        ShadowTrafficStats.setTotalTxBytes(10000);
        ShadowTrafficStats.setTotalRxBytes(50000);
        // getNextStartedService only returns the intent, so the service is built and created here
        // to run its tick loop.
        Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);

        ShadowTrafficStats.setTotalTxBytes(12000);
        ShadowTrafficStats.setTotalRxBytes(56000);
        // Advancing the looper one second runs one tick: 12000 - 10000 gives 2000 sent bytes, and
        // 56000 - 50000 gives 6000 received.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2000f, prefs().getFloat("savedTX", 0), 0);

        ShadowTrafficStats.setTotalTxBytes(13000);
        ShadowTrafficStats.setTotalRxBytes(59000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The second tick adds 1000 and 3000, so the totals are 3000 sent, 9000 received and 12000
        // combined, and the last rates are 1000/s up and 3000/s down.
        assertEquals(3000f, prefs().getFloat("savedTX", 0), 0);
        assertEquals(9000f, prefs().getFloat("savedRX", 0), 0);
        assertEquals(Formatter.formatFileSize(app, 3000), text(R.id.textView1));
        assertEquals(Formatter.formatFileSize(app, 9000), text(R.id.textView2));
        assertEquals(Formatter.formatFileSize(app, 12000), text(R.id.textView8));
        assertEquals(Formatter.formatFileSize(app, 1000) + "/s", text(R.id.textView9));
        assertEquals(Formatter.formatFileSize(app, 3000) + "/s", text(R.id.textView10));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
