/*
 * Toggles the phone's Wi-Fi access point through WifiManager's soft-AP methods, looked up and
 * called by reflection, and keeps an ongoing notification for a started hotspot. startHotspot asks
 * SetupFragment for the current state, either stops the access point or configures and starts it,
 * and posts the notification only when the start call returns true; both paths end by refreshing
 * the setup screen. cancelNotification removes the notification by the same id.
 */
package com.draderex.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;

public class WifiAP {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "hotspot";

    /**
     * The one hotspot button: stops the access point when it is on, else starts it with the given
     * name and WPA2 password, then refreshes the setup screen.
     */
    public void startHotspot(String ssid, String password, WifiManager wifiManager, Context context) {
        try {
            if (SetupFragment.isHotspotEnabled(wifiManager)) {
                Method method = wifiManager.getClass().getDeclaredMethod("stopSoftAp");
                // The method is not public API, so access checks are turned off before invoking
                // it.
                method.setAccessible(true);
                method.invoke(wifiManager);
            } else {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = ssid;
                config.preSharedKey = password;
                // WPA_PSK key management with the RSN protocol sets the network up as WPA2 with
                // the given pre-shared key.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

                Method method = wifiManager.getClass().getDeclaredMethod("startSoftAp", WifiConfiguration.class);
                method.setAccessible(true);
                if ((Boolean) method.invoke(wifiManager, config)) {
                    showNotification(ssid, context);
                }
            }
        } catch (Throwable ignored) {
        }

        // Any failure of the reflective calls, including a missing method, is swallowed above,
        // leaving the access point as it was; the screen is refreshed either way.
        SetupFragment.updateUi();
    }

    private void showNotification(String ssid, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and later need a notification channel and the channel-aware builder; the channel
        // is created on each call with the same id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Hotspot", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);

        builder.setSmallIcon(R.drawable.on)
                .setContentTitle("Hotspot is ON")
                .setContentText(ssid)
                .setContentIntent(openApp)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
