/*
 * Lets the user enter a hotspot name and password, keeps them in the default SharedPreferences and
 * asks WifiAP to start a hotspot with them. onCreateView binds the widgets, loads saved values,
 * wires the clear and start buttons, and calls updateUi. updateUi styles the screen for the
 * current hotspot state and starts or stops DataService to match. Views, the WifiManager and the
 * context sit in static fields shared with the static methods, so updateUi works only between
 * onCreateView and onDestroyView. Touch listeners on the whole view tree hide the soft keyboard.
 */
package com.draderex.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mopub.mobileads.MoPubView;

import java.lang.reflect.Method;

public class SetupFragment extends Fragment {

    boolean initialized = false;
    String savedSsid;
    String savedPassword;
    Context context;
    /**
     * Shared across all instances: each onCreateView overwrites them, so they always point at the
     * newest view's widgets.
     */
    static ImageView statusImage;
    static TextView statusText;
    static Button clearButton, hotspotButton;
    /**
     * Read from "spadcounter" in loadSettings (default 1), raised once per view creation and
     * written back, wrapping from 1000 to 1.
     */
    int adCounter = 0;
    int adInterval = 4;
    private MoPubView adView;
    static WifiAP wifiAp;
    static EditText ssidEdit, passwordEdit;
    private static WifiManager wifiManager;
    static Context appContext;


    public static SetupFragment newInstance() {
        return new SetupFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // appContext holds the activity itself, not the application context; the static updateUi,
        // saveFloat and isServiceRunning reach system services and preferences through it.
        context = getActivity();

        appContext = context;


        View setupView = inflater.inflate(R.layout.fragment_setup, container, false);

        statusImage = (ImageView) setupView.findViewById(R.id.imageView1);
        clearButton = (Button) setupView.findViewById(R.id.button2);
        hotspotButton = (Button) setupView.findViewById(R.id.button1);
        statusText = (TextView) setupView.findViewById(R.id.textView11);
        ssidEdit = (EditText) setupView.findViewById(R.id.editText1);
        passwordEdit = (EditText)  setupView.findViewById(R.id.editText2);

        //load saved values
        loadSettings();
        passwordEdit.setText(savedPassword);
        ssidEdit.setText(savedSsid);

        //create new hotspot handler
        wifiAp = new WifiAP();

        // Must be set before the clear listener runs and before updateUi below, which both query
        // hotspot state through it.
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        //create ad
        adView = (MoPubView) setupView.findViewById(R.id.mopub_sample_ad);
        adView.setAdUnitId("YOUR_AD_UNIT_ID"); // Enter your Ad Unit ID from www.mopub.com
        adView.loadAd();


        if(adCounter % adInterval == 0) {
        }

        // Example: a saved 999 becomes 1000, is reset to 1 and saved; a fresh install reads the
        // default 1 and saves 2.
        adCounter++;

        if(adCounter == 1000)
            adCounter = 1;

        saveInt("spadcounter", adCounter);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing is refused while the hotspot is on. Writing empty strings keeps the
                // keys present, so later loads return "" rather than the defaults.
                if(isHotspotEnabled(wifiManager)) {
                    Toast.makeText(context, "Turn off the hotspot first!", Toast.LENGTH_SHORT).show();
                } else {
                    passwordEdit.setText("");
                    ssidEdit.setText("");
                    saveString("spSSID", "");
                    saveString("spPASS", "");
                }
            }
        });


        //start hotspot on button click
        hotspotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches("") is true only for an empty string. The checks run in order (name,
                // empty password, short password), so a password "abc" passes the second and fails
                // the third.
                if (ssidEdit.getText().toString().matches("")) {
                    Toast.makeText(context, "Enter a hotspot name", Toast.LENGTH_SHORT).show();
                } else if (passwordEdit.getText().toString().matches("")) {
                    Toast.makeText(context, "Enter a password", Toast.LENGTH_SHORT).show();
                } else if (passwordEdit.getText().toString().length() < 8) {
                    Toast.makeText(context, "Password should be 8 characters at least", Toast.LENGTH_SHORT).show();
                } else {

                    // Saved before the start call, so the entered values persist whatever
                    // startHotspot then does.
                    saveString("spSSID", ssidEdit.getText().toString());
                    saveString("spPASS", passwordEdit.getText().toString());


                    wifiAp.startHotspot(ssidEdit.getText().toString(), passwordEdit.getText().toString(), wifiManager, context);

                    AppRater.checkLaunchCount(context);
                }

            }
        });


        // Needs the static views, wifiManager and appContext assigned above; moving it earlier
        // would hit unset fields.
        updateUi();


        // Starts at the root so the whole inflated tree gets keyboard-hiding listeners.
        setupTouchListeners(setupView);

        return setupView;

    }

    /**
     * Calls the hidden isWifiApEnabled method by reflection. Any Throwable, including a missing
     * method or a null wm, is swallowed and reported as false.
     */
    public static boolean isHotspotEnabled(WifiManager wm) {
        boolean active = false;

        //try to detect hotspot using reflection
        try {
            Method method = wm.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            active = (Boolean) method.invoke(wm);
        } catch (Throwable ignored) {
        }

        return active;
    }



    /**
     * Looks for DataService by class name among running services; it uses the static appContext,
     * so it fails once onDestroyView has cleared it.
     */
    private static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DataService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Static so other classes can refresh this screen. It relies on the static views, wifiAp,
     * wifiManager and appContext from the last created view, so calling it before any view exists
     * or after it is destroyed throws.
     */
    public static void updateUi() {

        // While on, savedRX and savedTX are written as 0 on every refresh, not only when the
        // hotspot first turns on.
        if (isHotspotEnabled(wifiManager)) {

            //save 0 as usage size
            saveFloat("savedRX", 0);
            saveFloat("savedTX", 0);

            //cant edit a running hotspot
            passwordEdit.setFocusable(false);
            ssidEdit.setFocusable(false);
            passwordEdit.setTextColor(Color.GRAY);
            ssidEdit.setTextColor(Color.GRAY);
            ssidEdit.setBackgroundColor(Color.parseColor("#e4e9ec"));
            passwordEdit.setBackgroundColor(Color.parseColor("#e4e9ec"));
            statusImage.setImageResource(R.drawable.on);
            statusText.setText("Hotspot is ON");
            statusText.setTextColor(Color.parseColor("#118fde"));
            hotspotButton.setText("Stop Hotspot");

            // The check means repeated refreshes while on issue only one start request.
            if(!isServiceRunning()) {
                appContext.startService(new Intent(appContext, DataService.class));
            }


        } else {

            passwordEdit.setFocusable(true);
            ssidEdit.setFocusable(true);
            passwordEdit.setTextColor(appContext.getResources().getColor(R.color.colorPrimaryDark));
            ssidEdit.setTextColor(appContext.getResources().getColor(R.color.colorPrimaryDark));
            ssidEdit.setBackgroundResource(R.drawable.filled_box);
            passwordEdit.setBackgroundResource(R.drawable.filled_box);
            statusImage.setImageResource(R.drawable.off);
            hotspotButton.setText("Start Hotspot");
            statusText.setText("Hotspot is OFF");
            statusText.setTextColor(Color.parseColor("#d90303"));


            // Stopping the service and cancelling the notification are wrapped separately, so a
            // failure in one neither skips the other nor escapes updateUi.
            try {
                if(isServiceRunning()) {
                    appContext.stopService(new Intent(appContext, DataService.class));
                }
            } catch (Exception e) {
            }

            try {
                wifiAp.cancelNotification(appContext);
            } catch (Exception e) {
            }
        }

    }


    /**
     * saveInt and saveString use the instance context, saveFloat the static appContext; commit
     * writes synchronously and its result is ignored.
     */
    private void saveInt(String key, int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void saveString(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }


    private static void saveFloat(String key, float value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Defaults apply only when a key is absent: "mHotspot", "12345678" and a counter of 1.
     */
    private void loadSettings() {

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        //load saved hotspot and ad settings
        savedSsid = sharedPreferences.getString("spSSID", "mHotspot");
        savedPassword = sharedPreferences.getString("spPASS", "12345678");
        adCounter = sharedPreferences.getInt("spadcounter", 1);
    }

    /**
     * Every view except EditText, ViewGroups included, gets a listener; returning false leaves the
     * touch to the view's normal handling. Recursing into children covers the whole tree.
     */
    public void setupTouchListeners(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(getActivity());
                    return false;
                }

            });
        }


        //If a layout container, iterate over children
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }


    /**
     * Any exception is swallowed, for example a null activity after the fragment is detached;
     * nothing happens when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // check if no view has focus:
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView != null) {
                inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroyView()
    {
        // The static views and contexts are dropped with the view, so they keep no finished
        // activity alive; the next view creation sets them again.
        statusImage = null;
        statusText = null;
        clearButton = hotspotButton = null;
        ssidEdit = passwordEdit = null;
        wifiManager = null;
        appContext = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // The ad view outlives onDestroyView and is released here, at the end of the fragment's
        // life.
        adView.destroy();
        super.onDestroy();
    }
}
