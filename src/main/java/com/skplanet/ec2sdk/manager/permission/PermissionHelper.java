/*
 * Wraps jj.PermissionHelper for one activity and turns its answers into PermissionCallback calls;
 * the activity's onRequestPermissionsResult is passed on to the wrapped helper.
 */
package com.skplanet.ec2sdk.manager.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Runtime permissions of one chat screen, asked through the SDK's jj.PermissionHelper. */
public class PermissionHelper {
    private final Activity activity;
    private final jj.PermissionHelper helper;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        this.helper = jj.PermissionHelper.create(activity);
    }

    /**
     * Not a singleton: each call makes a new wrapper with its own jj helper.
     */
    public static PermissionHelper getInstance(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void request(String[] permissions, final PermissionCallback callback) {
        helper.request(permissions, new jj.PermissionCallback() {
            @Override
            public void onGranted(String[] granted) {
                callback.onPermissionsGranted(granted);
            }

            @Override
            public void onDenied(String[] denied, boolean cancelled) {
                // never holds only when the request was not cancelled, something was denied, and
                // the system would no longer show a rationale for the first denied permission.
                boolean never = !cancelled && denied.length > 0
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, denied[0]);
                callback.onPermissionDenied(permissions, never);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
