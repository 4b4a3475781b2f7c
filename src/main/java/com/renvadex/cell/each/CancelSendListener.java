/*
 * Dismisses the send-confirmation alert when the user declines and leaves the input form open. A
 * failure while dismissing is logged, not thrown.
 */
package com.renvadex.cell.each;

import android.content.DialogInterface;

import com.renvadex.util.AppLog;

public class CancelSendListener implements DialogInterface.OnClickListener{
    public final SubmitClickListener outer;

    public  CancelSendListener(SubmitClickListener outer) {
        this. outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            AppLog.logException("CellSearchCustomerVoiceCollect", e);
        }
    }
}
