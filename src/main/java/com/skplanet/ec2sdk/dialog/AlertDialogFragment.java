package com.skplanet.ec2sdk.dialog;

import java.util.ArrayList;

/**
 * The chat screens' alert (dialog.AlertDialogFragment) in the form the chat core calls: an optional
 * title, message lines and OK (or OK and Cancel); the button pressed goes to the Listener, which
 * dismisses the dialog.
 */
public class AlertDialogFragment extends dialog.AlertDialogFragment {
    public enum StyleType {
        e_first, e_second, e_third
    }

    public enum ButtonType {
        e_ok, e_okcancel
    }

    public enum ClickType {
        e_click_ok, e_click_cancel
    }

    /** What the alert hands back beside the button; these alerts have nothing more. */
    public static class DialogResult {
    }

    public interface Listener {
        void onClick(ClickType clickType, DialogResult result);
    }

    public static AlertDialogFragment newInstance(int titleRes, ArrayList<String> messages, StyleType style,
                                                  ButtonType buttons, boolean cancelable) {
        dialog.AlertDialogFragment base = dialog.AlertDialogFragment.newInstance(titleRes, messages,
                AlertStyle.e_third, AlertButtons.valueOf(buttons.name()), cancelable);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(base.getArguments());
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setListener(final Listener listener) {
        setAlertCallback((result, option) -> listener.onClick(
                result == AlertResult.e_ok ? ClickType.e_click_ok : ClickType.e_click_cancel, new DialogResult()));
    }
}
