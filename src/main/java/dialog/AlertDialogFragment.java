/*
 * Builds a modal alert from arguments kept in the fragment's Bundle: newInstance stores the title
 * resource, message lines and button set, and onCreateDialog reads them back each time the dialog
 * is made, so they outlast a recreated screen. Every button press goes through answer to the
 * callback.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.renvadex.R;

import java.util.ArrayList;

/**
 * The chat screens' alert: an optional title, message lines and an OK button (and Cancel for
 * e_okcancel). The button pressed goes to the AlertCallback.
 */
public class AlertDialogFragment extends DialogFragment {
    public enum AlertStyle {
        e_third
    }

    public enum AlertButtons {
        e_ok, e_okcancel
    }

    public enum AlertResult {
        e_ok, e_cancel
    }

    /** What the alert hands back beside the button; these alerts have nothing more. */
    public static class AlertOption {
    }

    public interface AlertCallback {
        void onResult(AlertResult result, AlertOption option);
    }

    /**
     * Held only in this field, not in the arguments, so a fragment the system recreates has no
     * callback until one is set again.
     */
    private AlertCallback callback;

    public static AlertDialogFragment newInstance(int titleRes, ArrayList<String> messages, AlertStyle style,
                                                  AlertButtons buttons, boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putStringArrayList("messages", messages);
        // The button set is stored by enum name and onCreateDialog compares names, so only
        // e_okcancel adds the Cancel button.
        args.putString("buttons", buttons.name());
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setAlertCallback(AlertCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Message lines are joined with line breaks: ["Sent", "Try later"] shows as two lines.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(TextUtils.join("\n", args.getStringArrayList("messages")))
                .setPositiveButton(R.string.tp_ok, (d, which) -> answer(AlertResult.e_ok));
        // A title of 0 means no title; any other value is read as a string resource.
        if (args.getInt("title") != 0) {
            builder.setTitle(args.getInt("title"));
        }
        if (AlertButtons.e_okcancel.name().equals(args.getString("buttons"))) {
            builder.setNegativeButton(android.R.string.cancel, (d, which) -> answer(AlertResult.e_cancel));
        }
        return builder.create();
    }

    /**
     * The option is always null; with no callback set, the button only dismisses the dialog.
     */
    private void answer(AlertResult result) {
        if (callback != null) {
            callback.onResult(result, null);
        }
    }
}
