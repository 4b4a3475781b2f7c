/*
 * A dialog button listener that confirms the JavaScript dialog result it holds; ChromeClient uses
 * it for the alert's yes button.
 */
package com.renvadex.subfragment.cast;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements
    DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }

    ConfirmClickListener(JsResult result) {
        this.result = result;
    }

    final JsResult result;
}
