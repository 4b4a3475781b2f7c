/*
 * Runs when the user confirms sending. It closes the confirmation alert, then passes the typed
 * text, the input form dialog and the send settings (reached through the SubmitClickListener) to
 * the cell's sending routine.
 */
package com.renvadex.cell.each;

import android.content.DialogInterface;

import com.renvadex.util.AppLog;

public class ConfirmSendListener implements DialogInterface.OnClickListener{

    public final SubmitClickListener outer;
    /**
     * The text captured when the submit button was pressed, already checked as non-empty; later
     * edits in the field are not seen.
     */
    public final String text;

    public  ConfirmSendListener(SubmitClickListener outer, String text) {
        this.outer = outer;
        this.text =text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            SearchCustomerVoiceCollectCell.sendVoiceAfterConfirm(outer.dialog, outer.outer.sendJson, outer.outer.kwd, this.text);
        } catch (Exception e) {
            AppLog.logException("CellSearchCustomerVoiceCollect", e);
        }
    }
}
