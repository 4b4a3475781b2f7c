package com.skplanet.ec2sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * The chat core's alert: an optional title, message lines and OK (or OK and Cancel). The button
 * pressed goes to the Listener; the listener dismisses the dialog.
 */
public class AlertDialogFragment extends DialogFragment {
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

    private Listener listener;

    public static AlertDialogFragment newInstance(int titleRes, ArrayList<String> messages, StyleType style,
                                                  ButtonType buttons, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putStringArrayList("messages", messages);
        args.putString("buttons", buttons.name());
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(TextUtils.join("\n", args.getStringArrayList("messages")))
                .setPositiveButton(android.R.string.ok, (d, which) -> answer(ClickType.e_click_ok));
        if (args.getInt("title") != 0) {
            builder.setTitle(args.getInt("title"));
        }
        if (ButtonType.e_okcancel.name().equals(args.getString("buttons"))) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> answer(ClickType.e_click_cancel));
        }
        return builder.create();
    }

    private void answer(ClickType clickType) {
        if (listener != null) {
            listener.onClick(clickType, new DialogResult());
        }
    }
}
