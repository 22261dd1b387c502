/*
 * Tracks the permissions still pending for one request and reports results to the subclass hooks.
 * addPermissions fills the pending set; each grant removes one, and onAllGranted runs once the set
 * is empty. Any other result calls onPermissionDenied and leaves the set unchanged.
 */
package com.calsato;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionCallback {
    private final Set<String> pendingPermissions = new HashSet<>(1);

    /**
     * Returns true when a grant empties the set or when the result is a denial, and false while
     * grants are still pending.
     */
    public final synchronized boolean onPermissionResult(final String permission, int result) {
        boolean retval = true;
        if (result == PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.remove(permission);
            if (pendingPermissions.isEmpty()) {
                onAllGranted();
            } else {
                retval = false;
            }
        } else {
            onPermissionDenied(permission);
        }
        return retval;
    }

    public abstract void onAllGranted();

    public abstract void onPermissionDenied(final String permission);

    public final synchronized void addPermissions(final String[] perms) {
        Collections.addAll(pendingPermissions, perms);
    }
}
