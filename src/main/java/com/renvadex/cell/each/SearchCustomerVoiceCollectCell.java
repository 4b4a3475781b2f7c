/*
 * Builds a feedback-collection card for a search keyword and holds the static helpers that the
 * related listener classes call. Tapping close asks for confirmation, then shrinks the card and
 * stores today's date in shared preferences. Tapping send opens the input form through
 * SendClickListener, which leads to SubmitClickListener, then ConfirmSendListener, and finally
 * sendVoice. sendVoice posts the text and keyword as form parameters to the URL from the cell's
 * "send" object and reports the result in an alert. Alerts are shown on Intro.instance, not on the
 * context passed in.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.StringResources2;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.anim.SizeAnimation;
import com.renvadex.intro.Intro;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.NativeInterfaceDialog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.UrlUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SearchCustomerVoiceCollectCell {


    public static View createListCell(final Context context, final JSONObject cellObj, CellCreator.CellClickListener listener) {
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_customer_voice_collect, null, false);
        // kwd defaults to "" when missing. sendJson and dismissJson are null when their objects
        // are absent.
        final String kwd = cellObj.optString("kwd", "");
        final JSONObject sendJson = cellObj.optJSONObject("send");
        final JSONObject dismissJson = cellObj.optJSONObject("dismiss");

        TextView title = (TextView) cellView.findViewById(ViewIds.description);
        title.setText(cellObj.optString("description"));

        cellView.findViewById(ViewIds.dismissMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClickLog(v, new TrackingLog("click.voc.close"));

                // The close prompt uses "message" from the "dismiss" object, or a fixed Korean
                // default.
                String alertMsg = dismissJson.optString("message", "오늘 그만 보시겠습니까?");
                showDialog(alertMsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        try {
                            di.dismiss();
                            // Removing the listener first means a second tap during the shrink
                            // animation cannot open another alert.
                            cellView.findViewById(ViewIds.dismissMessage).setOnClickListener(null);
                            // Animates the card to its current width and a height of 1 px,
                            // collapsing it in the list.
                            SizeAnimation.animateSize(cellView, cellView.getWidth(), 1);
                            // Remember today's date so the card is skipped for the rest of the day
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                            // The yyyyMMdd digits are parsed as a long, so a later day always
                            // stores a larger number than an earlier one.
                            long now = Long.parseLong(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                            SharedPreferencesUtil.putLong(context, "LONG_SEARCH_VOC_SKIP_DATE", now);
                        } catch (Exception e) {
                            AppLog.logException("CellSearchCustomerVoiceCollect", e);
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        try {
                            di.dismiss();
                        } catch (Exception e) {
                            AppLog.logException("CellSearchCustomerVoiceCollect", e);
                        }
                    }
                });
            }
        });

        // Each card gets its own SendClickListener, carrying the send settings, the whole cell
        // JSON and the keyword.
        cellView.findViewById(ViewIds.sendMessage).setOnClickListener(new SendClickListener(context, sendJson, cellObj, kwd));

        return cellView;
    }


    /**
     * Forwards unchanged to showMessageDialog; the listener classes use this name.
     */
    public static void showDialog(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        showMessageDialog(msg, okListener, cancelListener);
    }

    /**
     * Does nothing; the card's content is set once in createListCell.
     */
    public static void updateListCell(Context context, final JSONObject cellObj, View cellView, int position) {
    }

    public static void showKeyboard(Context context){
        toggleKeyboard(context);
    }

    public static void showEditKeyboard(EditText editText, Context context){
        focusAndShowKeyboard(editText, context);
    }

    public static void sendVoiceAfterConfirm(NativeInterfaceDialog nativeDialog, JSONObject sendJson, String kwd, String sendMsg){
        sendVoice(nativeDialog, sendJson, kwd, sendMsg);
    }

    /**
     * The OK action uses the neutral button slot. A null listener leaves that button out, which is
     * how the failure alerts show no buttons.
     */
    public static void showMessageDialog(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertHelper alertHelper = new AlertHelper(Intro.instance, msg);
        if(okListener != null)
            alertHelper.setNeutralButton(StringResources2.message_ok, okListener);
        if(cancelListener != null)
            alertHelper.setNegativeButton(StringResources2.message_cancel, cancelListener);
        alertHelper.setCancelable2(true);
        alertHelper.show(Intro.instance);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it hides a shown keyboard and shows a
        // hidden one. It is called after the input form closes.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void focusAndShowKeyboard(EditText v, Context context) {
        // A null field or context returns without any effect.
        if(v == null || context == null) return;
        try {
            v.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first so the keyboard attaches to this field. The toggle then
            // uses a forced show.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            AppLog.logException("CellSearchCustomerVoiceCollect", e);
        }
    }

    public static void sendVoice(final NativeInterfaceDialog nativeDialog, final JSONObject sendJson, final String kwd, final String sendMessage) {
        try {
            // The URL comes from the server-provided "send" object, with the app's parameters then
            // appended by UrlUtil.
            String apiUrl = sendJson.optString("url");
            apiUrl = UrlUtil.addAppParams(Intro.instance, apiUrl);

            HashMap<String, String> paramsMap = new HashMap<String, String>();
            // Both values are URL-encoded as UTF-8 here, before being handed to requestForm. kwd
            // is never null, because createListCell defaults it to "".
            paramsMap.put("answer1", URLEncoder.encode(sendMessage, "utf-8"));
            paramsMap.put("kwd", URLEncoder.encode(kwd, "utf-8"));
            // The callback is a raw type, so the response body is cast to String below.
            ApiCalls.requestForm(apiUrl, 0, true, paramsMap, new Callback() {
                @Override
                public void onFailure(Call call, Throwable throwable) {
                    showDialog("전송이 실패하였습니다.", null, null);
                    AppLog.logThrowable(throwable);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = (String) response.body();
                            JSONObject  resObject = new JSONObject(res);
                            // A missing "resultCode" falls back to 999, so only an explicit 200
                            // counts as success.
                            int resultCode = resObject.optInt("resultCode", 999);
                            if(200 == resultCode) {
                                // Pressing OK on the success alert closes the input form if it is
                                // still showing, then toggles the keyboard.
                                showDialog("전송되었습니다.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        try{
                                            if(nativeDialog != null && nativeDialog.isShowing()){
                                                nativeDialog.dismiss();
                                            }

                                            showKeyboard(Intro.instance);
                                        }catch(Exception e){
                                            AppLog.logException("CellSearchCustomerVoiceCollect", e);
                                        }
                                    }
                                }, null);
                            } else {
                                showDialog("전송이 실패하였습니다.", null, null);
                            }
                        } else {
                            showDialog("전송이 실패하였습니다.", null, null);
                        }
                    } catch(Exception e) {
                        AppLog.logException("CellSearchCustomerVoiceCollect", e);
                        showDialog("전송이 실패하였습니다.", null, null);
                    }
                }
            });
        } catch (Exception e) {
            // Errors before the request is queued, such as a null sendJson or an encoding error,
            // show the failure alert directly.
            showMessageDialog("전송이 실패하였습니다.", null, null);
            AppLog.logException("CellSearchCustomerVoiceCollect", e);
        }
    }
}
