/*
 * Builds an indeterminate ProgressDialog inside a DialogFragment, so the fragment manager shows,
 * dismisses and recreates the spinner; newInstance takes no arguments.
 */
package com.skplanet.ec2sdk.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The chat screens' loading dialog: a spinner while a request runs. */
public class ActivityHelper extends DialogFragment {
    public static ActivityHelper newInstance() {
        return new ActivityHelper();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage("...");
        return dialog;
    }
}
