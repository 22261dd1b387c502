/*
 * Shows a rate-this-app dialog once a stored counter reaches three, and stops prompting for good
 * after the user taps the rate button. The counter and the rated flag live in the default shared
 * preferences, so they persist across runs; checkLaunchCount reads them, counts and prompts.
 */
package com.draderex.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public class AppRater {

    private static final int STARTS_UNTIL_PROMPT = 3;

    /**
     * Counts the hotspot starts; from the STARTS_UNTIL_PROMPT-th on, asks to rate the app until the
     * user chooses to.
     */
    public static void checkLaunchCount(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("spRATED", false)) {
            return;
        }

        // The count is raised and saved before the check, so the third call sees 3 and prompts;
        // from then on each call prompts again, because "Later" has no listener and only dismisses
        // the dialog.
        int launchCount = prefs.getInt("spLAUNCHCOUNT", 0) + 1;
        prefs.edit().putInt("spLAUNCHCOUNT", launchCount).commit();

        if (launchCount >= STARTS_UNTIL_PROMPT) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it.")
                    .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("spRATED", true).commit();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }
}
