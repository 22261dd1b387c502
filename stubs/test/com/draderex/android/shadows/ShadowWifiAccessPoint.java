/*
 * Stand-in for the phone's Wi-Fi access point, which Robolectric lacks: a shadow of WifiManager
 * that keeps the access point's state and configuration in WifiManager's hidden soft-AP calls.
 * robolectric.properties names it, so every run of the app under Robolectric has it.
 */
package com.draderex.android.shadows;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowWifiAccessPoint extends ShadowWifiManager {
    private boolean apEnabled;
    private WifiConfiguration apConfiguration;

    @Implementation
    protected boolean isWifiApEnabled() {
        return apEnabled;
    }

    @Implementation
    protected boolean startSoftAp(WifiConfiguration configuration) {
        apConfiguration = configuration;
        apEnabled = true;
        // Always succeeds; on the platform this hidden call is limited to system-privileged
        // callers.
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        apEnabled = false;
        return true;
    }

    public WifiConfiguration getApConfiguration() {
        return apConfiguration;
    }
}
