package com.skplanet.ec2sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/** Short messages of the chat screens: toasts, and the dialog that a needed permission was denied. */
public class MessageUtil {
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** Tells that the screen needs storage; the screen stays open without its content. */
    public static void showPermissionMessage(Activity activity, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage("저장공간 권한이 없어 대화를 열 수 없습니다.")
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
