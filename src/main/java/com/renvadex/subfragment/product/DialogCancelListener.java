/*
 * A dialog button listener that keeps an OemSuccessHandler but does nothing itself when the button
 * is clicked.
 */
package com.renvadex.subfragment.product;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final OemSuccessHandler handler;

    public DialogCancelListener(OemSuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
