package com.skplanet.ec2sdk.util;

import androidx.fragment.app.FragmentManager;

import com.skplanet.ec2sdk.dialog.AlertDialogFragment;

import java.util.ArrayList;

/** One-line messages of the chat screens: a toast, or an alert with OK. */
public final class AlertUtil {
    private AlertUtil() {
    }

    public static void showToast(String message) {
        ToastUtil.show(message);
    }

    /** An alert with the message and OK, which closes it. */
    public static void showAlert(String message, FragmentManager fragmentManager) {
        ArrayList<String> messages = new ArrayList<>();
        messages.add(message);
        final AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, messages,
                AlertDialogFragment.StyleType.e_third, AlertDialogFragment.ButtonType.e_ok, true);
        dialog.setListener(new AlertDialogFragment.Listener() {
            @Override
            public void onClick(AlertDialogFragment.ClickType clickType, AlertDialogFragment.DialogResult result) {
            }
        });
        dialog.show(fragmentManager, "alert");
    }
}
