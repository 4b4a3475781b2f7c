/*
 * Shows the display names as a list dialog and reports the tapped position or a cancel to the
 * listener. The names and the listener must be set before show.
 */
package com.skplanet.iam.fido.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

/** The default authenticator choice: a list dialog of the authenticators' display names. */
public class AuthenticatorDialog implements AuthenticatorSelectDialog {
    private final Activity activity;
    /**
     * Starts empty, so show before setAuthenticators gives an empty list; setAuthenticators
     * replaces the list without copying it.
     */
    private ArrayList<String> names = new ArrayList<>();
    private OnAuthenticatorSelectedListener listener;

    public AuthenticatorDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setAuthenticators(ArrayList<String> authenticatorDisplayNames) {
        names = authenticatorDisplayNames;
    }

    @Override
    public void setOnAuthenticatorSelectedListener(OnAuthenticatorSelectedListener onAuthenticatorSelectedListener) {
        listener = onAuthenticatorSelectedListener;
    }

    @Override
    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in names; for example a tap on the third name
                        // passes 2. The listener is called with no null check, so it must be set
                        // before a tap.
                        listener.onSelectedId(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
