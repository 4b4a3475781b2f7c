/*
 * Opens the feedback input form when the card's send button is tapped. It inflates the form, sets
 * the hint and a length limit, and shows it in a NativeInterfaceDialog that the back key cannot
 * close directly. It then wires two cancel paths and one submit path. Both cancel paths (the back
 * key and the form's close button) ask for confirmation, then close the form and toggle the
 * keyboard. The submit button gets a SubmitClickListener, which reads sendJson and kwd back from
 * this object.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.NativeInterfaceDialog;

import org.json.JSONObject;

public class SendClickListener implements View.OnClickListener{

    /**
     * Public so that SubmitClickListener can reach the send settings and keyword through its outer
     * reference.
     */
    public final JSONObject sendJson;
    public final String kwd;

    public final Context context;
    public final JSONObject cellJson;

    public  SendClickListener(Context context, JSONObject sendJson, JSONObject cellJson, String kwd) {
        this.context  = context;
        this.sendJson = sendJson;
        this.cellJson = cellJson;
        this.kwd = kwd;
    }

    @Override
    public void onClick(View view) {
        try {
            ClickTracker.trackClickLog(view, new TrackingLog("click.voc.send"));
            final View editView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_customer_voice_collect_form, null, false);
            final EditText editText = (EditText)editView.findViewById(ViewIds.content);
            // A null sendJson throws here; the catch at the end logs it, and no form opens.
            String hint = sendJson.optString("hint", "내용을 입력해주세요.");
            editText.setHint(hint);
            // The limit comes from "maxLength" on the cell JSON itself, not on "send", and
            // defaults to 2000 characters.
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(cellJson.optInt("maxLength", 2000))});
            // Focus and the keyboard request happen before the dialog is shown.
            SearchCustomerVoiceCollectCell.showEditKeyboard(editText, Intro.instance);

            final NativeInterfaceDialog nativeDialog = new NativeInterfaceDialog(Intro.instance, editView);
            // Because setCancelable(false) is set below, the back key reaches only this listener,
            // which asks before closing.
            nativeDialog.setListener(new NativeInterfaceDialog.BackPressedListener() {
                @Override
                public void onBackPressed() {
                    SearchCustomerVoiceCollectCell.showDialog("작성을 취소하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            try {
                                di.dismiss();

                                if(nativeDialog != null && nativeDialog.isShowing()){
                                    nativeDialog.dismiss();
                                }
                                // Toggles the keyboard after the form closes, flipping the state
                                // set when the field was focused.
                                SearchCustomerVoiceCollectCell.showKeyboard(Intro.instance);
                            } catch (Exception exception) {
                                AppLog.logException("CellSearchCustomerVoiceCollect", exception);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            try {
                                di.dismiss();
                            } catch (Exception exception) {
                                AppLog.logException("CellSearchCustomerVoiceCollect", exception);
                            }
                        }
                    });
                }
            });
            nativeDialog.setCancelable(false);
            nativeDialog.show();
            ((TextView)editView.findViewById(ViewIds.dismissMessage)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    SearchCustomerVoiceCollectCell.showDialog("작성을 취소하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            try {
                                di.dismiss();
                                if(nativeDialog != null && nativeDialog.isShowing()){
                                    nativeDialog.dismiss();
                                }
                                SearchCustomerVoiceCollectCell.showKeyboard(Intro.instance);
                            } catch (Exception exception) {
                                AppLog.logException("CellSearchCustomerVoiceCollect", exception);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            try {
                                di.dismiss();
                            } catch (Exception exception) {
                                AppLog.logException("CellSearchCustomerVoiceCollect", exception);
                            }
                        }
                    });
                }
            });
            ((TextView)editView.findViewById(ViewIds.sendMessage)).setOnClickListener(new SubmitClickListener(this, editText, nativeDialog));
        } catch (Exception exception) {
            AppLog.logException("CellSearchCustomerVoiceCollect", exception);
        }
    }


}
