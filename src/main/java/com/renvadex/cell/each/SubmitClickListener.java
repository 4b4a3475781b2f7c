/*
 * Checks the typed feedback when the form's send button is tapped. Empty text brings up an alert
 * asking for input. Otherwise a confirmation alert opens: its OK passes the text on through
 * ConfirmSendListener, and its cancel only closes the alert.
 */
package com.renvadex.cell.each;

import android.view.View;
import android.widget.EditText;

import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.NativeInterfaceDialog;

public  class SubmitClickListener implements View.OnClickListener{

    public final SendClickListener outer;
    public final EditText input;
    public final NativeInterfaceDialog dialog;

    public  SubmitClickListener(SendClickListener outer, EditText input, NativeInterfaceDialog dialog) {
        this.outer = outer;
        this.input = input;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        try {
            ClickTracker.trackClick(v);
            // A null field or text does nothing.
            if (input != null && input.getText() != null) {
                final String text = input.getText().toString();
                if ("".equals(text)) {
                    SearchCustomerVoiceCollectCell.showDialog("의견을 작성해주세요.", null, null);
                    return;
                }

                // The confirmation prompt uses "message" from the "send" object, or a fixed Korean
                // default.
                String alertMsg = outer.sendJson.optString("message", "의견을 전송하겠습니까?");

                SearchCustomerVoiceCollectCell.showDialog(alertMsg, new ConfirmSendListener(this, text),
                                                                    new CancelSendListener(this));
            }
        } catch (Exception e) {
            AppLog.logException("CellSearchCustomerVoiceCollect", e);
        }
    }
}
