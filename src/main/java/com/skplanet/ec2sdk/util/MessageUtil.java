package com.skplanet.ec2sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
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

    /** Tells that the screen needs the contacts permission and offers the app's system settings to grant it. */
    public static void showPermissionSettings(final Activity activity, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage("전화번호 접근권한을 설정하고 사용해 주세요")
                .setCancelable(cancelable)
                .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
