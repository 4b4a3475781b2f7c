/*
 * Cancels the held JavaScript result when the alert dialog is dismissed by back or an outside
 * touch, logging any exception instead of letting it propagate.
 */
package com.renvadex.subfragment.cast;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.renvadex.util.Logger;

final class DialogCancelListener implements
    DialogInterface.OnCancelListener {

    public final void onCancel(DialogInterface dialog) {
        try {
            this.result.cancel();
        } catch (Exception e) {
            Logger.error((Throwable) e);
        }

    }

    DialogCancelListener(JsResult result) {
        this.result = result;
    }

    final JsResult result;
}
