package com.skplanet.ec2sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.renvadex.R;

/** Toasts and the permission prompts of the chat SDK's screens. */
public final class ToastUtil {
    public static final int PERMISSION_REQUEST_CODE = 1000;

    /** The answer to the permission dialog. */
    public interface PermissionResult {
        void onConfirm();

        void onCancel();
    }

    /** The answer to the permission rationale. */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    private ToastUtil() {
    }

    public static void show(String message) {
        showToast(AppContext.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks the system for the permissions again; the activity gets the answer. */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionResult result) {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }

    /** Opens the app's page of the system settings, where permissions are granted; finishes the screen if asked. */
    public static void openPermissionSettings(Activity activity, boolean finish) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    /** Tells that the screen can't work without the permission; finishes the screen if asked. */
    public static void showPermissionDenied(Activity activity, boolean finish) {
        showToast(activity, activity.getString(R.string.permission_info_nopermission));
        if (finish) activity.finish();
    }

    public static void showPermissionDialog(Activity activity, String[] permissions, final PermissionResult result) {
        showDialog(activity, result::onConfirm, result::onCancel);
    }

    public static void showPermissionRationale(Activity activity, String[] permissions, final DialogCallback callback) {
        showDialog(activity, callback::onConfirm, callback::onCancel);
    }

    private static void showDialog(Activity activity, final Runnable onConfirm, final Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_popup_title)
                .setMessage(R.string.permission_required)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(R.string.permission_no, (dialog, which) -> onCancel.run())
                .show();
    }
}
