/*
 * Runs runtime permission requests for one activity: request finds which permissions are still
 * missing and either answers at once or asks the system for just those. The activity must pass its
 * onRequestPermissionsResult here so the stored callback gets the outcome; a new request replaces
 * the callback of the previous one.
 */
package jj;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for one screen. Granted ones answer at once; otherwise the system
 * asks and the screen hands its onRequestPermissionsResult here.
 */
public class PermissionHelper {
    /**
     * Results carrying any other code belong to other requests of the screen and are ignored.
     */
    private static final int REQUEST_CODE = 1000;

    private final Activity activity;
    private PermissionCallback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper create(Activity activity) {
        return new PermissionHelper(activity);
    }

    /** Reading the device's pictures. */
    public static String[] getStoragePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public void request(String[] permissions, PermissionCallback callback) {
        this.callback = callback;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: asking for camera and storage with camera already granted asks the system only
        // for storage, and a grant then calls onGranted with that one name; an empty array calls
        // onGranted at once.
        if (missing.isEmpty()) {
            callback.onGranted(permissions);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result means the system dialog was interrupted, so every asked name is reported
        // denied and cancelled.
        if (grantResults.length == 0) {
            callback.onDenied(permissions, true);
        } else if (denied.isEmpty()) {
            callback.onGranted(permissions);
        } else {
            callback.onDenied(denied.toArray(new String[0]), false);
        }
    }
}
