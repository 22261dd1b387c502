/*
 * Runs a once-a-second loop on a handler that turns the device-wide byte counters into per-second
 * deltas, adds them to running totals kept in shared preferences and broadcasts the formatted
 * totals and rates. onCreate takes the baseline and posts the first tick, each tick reposts
 * itself, and onDestroy removes it to end the loop.
 */
package com.draderex.android;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.Formatter;

/**
 * Measures the device's traffic once a second while it runs, adds it to the saved usage and sends
 * the totals and rates to the usage screen in a "MY_ACTION" broadcast.
 */
public class DataService extends Service {

    private static final long INTERVAL_MS = 1000;

    private final Handler handler = new Handler();
    private long lastTx, lastRx;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long tx = TrafficStats.getTotalTxBytes();
            long rx = TrafficStats.getTotalRxBytes();
            // With a baseline of 10000 sent bytes and a reading of 12000 one interval later,
            // sentNow is 2000, which is added to the total and reported as 2000 bytes per second.
            long sentNow = tx - lastTx;
            long receivedNow = rx - lastRx;
            lastTx = tx;
            lastRx = rx;

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DataService.this);
            float sent = prefs.getFloat("savedTX", 0) + sentNow;
            float received = prefs.getFloat("savedRX", 0) + receivedNow;
            prefs.edit().putFloat("savedTX", sent).putFloat("savedRX", received).commit();

            Intent intent = new Intent("MY_ACTION");
            intent.putExtra("spDATASENT", format((long) sent));
            intent.putExtra("spDATAREC", format((long) received));
            intent.putExtra("spTOTALDATA", format((long) (sent + received)));
            intent.putExtra("spul", format(sentNow) + "/s");
            intent.putExtra("spdl", format(receivedNow) + "/s");
            sendBroadcast(intent);

            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Taking the baseline here keeps the first tick from counting all traffic since boot.
        lastTx = TrafficStats.getTotalTxBytes();
        lastRx = TrafficStats.getTotalRxBytes();
        handler.postDelayed(tick, INTERVAL_MS);
    }

    private String format(long bytes) {
        return Formatter.formatFileSize(this, bytes);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
