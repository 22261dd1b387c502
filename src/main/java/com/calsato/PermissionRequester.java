/*
 * Singleton that checks runtime permissions for an Activity and feeds each result it already knows
 * into a PermissionCallback. Below API 23 it reports every permission's current state at once.
 * From API 23 it reports the granted ones and sends the missing ones not asked for before to
 * ActivityCompat.requestPermissions. Results of that system request are not passed to the callback
 * here. A null activity does nothing, and the callback is left untouched.
 */
package com.calsato;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionRequester {
    private static final String TAG = PermissionRequester.class.getSimpleName();

    private static final String[] emptyArray = new String[0];

    private static final PermissionRequester instance = new PermissionRequester();

    /**
     * Holds every permission ever sent to the system request and is never cleared, so a permission
     * asked for once, even if later denied, is not requested again by this instance.
     */
    private final Set<String> requestedPermissions = new HashSet<>(1);

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        return instance;
    }

    private synchronized void addPendingPermissions(final String[] perms, final PermissionCallback callback) {
        if(callback != null) {
            callback.addPermissions(perms);
        }
    }

    public synchronized void requestPermissions(final Activity activity, final String[] permissions, PermissionCallback callback) {
        if(activity != null) {
            // The whole set is registered before any result is reported. Without that, the first
            // grant would find the set empty and fire onAllGranted too early.
            addPendingPermissions(permissions, callback);
            if(Build.VERSION.SDK_INT < 23) {
                for(String permission : permissions) {
                    if(callback != null) {
                        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            // -1 stands for any value other than PERMISSION_GRANTED, so
                            // onPermissionResult routes it to onPermissionDenied.
                            callback.onPermissionResult(permission, -1);
                        } else {
                            callback.onPermissionResult(permission, PackageManager.PERMISSION_GRANTED);
                        }
                    }
                }
            }
            else {
                final List<String> permsToRequest = new ArrayList<>(1);
                for(String permission : permissions) {
                    if(ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        // A missing permission that was already requested gets no result here and
                        // stays pending in the callback.
                        if(!requestedPermissions.contains(permission)) {
                            permsToRequest.add(permission);
                        }
                    }
                    else if(callback != null) {
                        callback.onPermissionResult(permission, PackageManager.PERMISSION_GRANTED);
                    }
                }

                if(!permsToRequest.isEmpty()) {
                    final String[] perms = permsToRequest.toArray(new String[permsToRequest.size()]);
                    requestedPermissions.addAll(permsToRequest);
                    // Request code 1 is used for every batch, with only the permissions that still
                    // need asking.
                    ActivityCompat.requestPermissions(activity, perms, 1);
                }
            }
        }
    }
}
