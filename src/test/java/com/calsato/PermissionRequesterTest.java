/*
 * Checks, under Robolectric, how PermissionRequester reports permission results through a
 * PermissionCallback: at once for granted permissions and on old SDKs, through a system request
 * otherwise, and without keeping the callback alive. The tests drive an AskingActivity, which
 * records each callback as a string in events and routes the activity's permission results back
 * into its callback, so assertions compare the events list and the shadow's last requested
 * permission.
 */
package com.calsato;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    /** Does what the README's example does. */
    public static class AskingActivity extends Activity {
        final List<String> events = new ArrayList<>();
        final PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onAllGranted() {
                events.add("all granted");
            }

            @Override
            public void onPermissionDenied(String permission) {
                events.add("denied " + permission);
            }
        };

        void ask(String... permissions) {
            PermissionRequester.getInstance().requestPermissions(this, permissions, callback);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Pairs each permission with the grant result at the same index, so both arrays must
            // have the same length.
            for (int i = 0; i < permissions.length; i++) {
                callback.onPermissionResult(permissions[i], grantResults[i]);
            }
        }
    }

    private AskingActivity start() {
        // setup() takes the activity through create, start and resume, so it is resumed before it
        // asks.
        return Robolectric.buildActivity(AskingActivity.class).setup().get();
    }

    @Test
    public void grantedPermissionIsReportedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AskingActivity activity = start();
        activity.ask(Manifest.permission.CAMERA);
        assertEquals(Arrays.asList("all granted"), activity.events);
        // No request reaching the system shows the granted permission was answered without asking.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionIsAskedOnceAndDenialHoldsBackAllGranted() {
        String audio = Manifest.permission.RECORD_AUDIO;
        AskingActivity activity = start();
        activity.ask(audio);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{audio}, request.requestedPermissions);
        // The test expects the requester to use request code 1.
        assertEquals(1, request.requestCode);

        AskingActivity again = start();
        again.ask(audio);
        // A second activity asking for the same permission while the first request is unanswered
        // is expected to send no new request.
        assertNull(shadowOf(again).getLastRequestedPermission());

        activity.onRequestPermissionsResult(1, new String[]{audio}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied " + audio), activity.events);
        // A later grant for the same permission then adds "all granted" after the earlier denial.
        activity.onRequestPermissionsResult(1, new String[]{audio}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("denied " + audio, "all granted"), activity.events);
    }

    @Test
    public void belowSdk23EachStateIsReportedAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AskingActivity activity = start();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as 22 only around the call and restored in finally, so a failure cannot
        // leave the faked level in place for other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            activity.ask(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // READ_CONTACTS was granted and SEND_SMS not, so only the denial is expected and no "all
        // granted" follows.
        assertEquals(Arrays.asList("denied " + Manifest.permission.SEND_SMS), activity.events);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void requesterKeepsNoCallbackAfterTheCall() throws InterruptedException {
        AskingActivity activity = start();
        PermissionCallback asking = new PermissionCallback() {
            @Override
            public void onAllGranted() {
            }

            @Override
            public void onPermissionDenied(String permission) {
            }
        };
        PermissionRequester.getInstance().requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR}, asking);
        WeakReference<PermissionCallback> callback = new WeakReference<>(asking);
        // Dropping the only strong local reference leaves the callback collectable unless the
        // requester still holds it.
        asking = null;
        // Up to 20 rounds of garbage collection with 10 ms pauses, about 200 ms in all, stopping
        // early once the reference clears.
        for (int i = 0; i < 20 && callback.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(callback.get());
    }
}
