/*
 * Fills one ad-offer dialog either from a TNK offer's JSON or from an AdInfo, and wires OK, Cancel
 * and dismissal to caller listeners. The two public construct overloads only pick the source: a Pd
 * or a LockScreenAd supplies JSON when it is a TNK ad and otherwise an AdInfo. Both hand off to
 * the package-level construct, which writes the title, texts and points.
 */
package com.renvadex.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvadex.R;
import com.lannotra.pointplus.AdInfo;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.lockscreen.core.Pd;

import org.json.JSONObject;

public class LockScreenDialog extends Dialog {
    public LockScreenDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.lockscreen_dialog);
        // Cancelable, so the back key closes the dialog and, through the dismiss listener, runs
        // the cancel handler.
        setCancelable(true);
    }

    public void construct(Pd pd, View.OnClickListener onClickOk,  View.OnClickListener onClickCancel) {
        // The AdInfo is still passed for TNK ads but is not read when JSON is present.
        construct(pd.isTnk() ? pd.getTnkJson() : null, pd.getAdInfo(), onClickOk, onClickCancel);
    }

    /**
     * The same dialog for an ad of the lock screen or of its list: a TNK offer from its JSON, any other ad
     * from its title, message, notes and points.
     */
    public void construct(LockScreenAd ad, View.OnClickListener onClickOk,  View.OnClickListener onClickCancel) {
        AdInfo info = new AdInfo();
        info.title = ad.getTitle();
        info.message = ad.getDialogMessage();
        info.descriptions = ad.getPopupInfo();
        info.clickRewards = ad.getPoint();
        construct("tnk".equals(ad.network) ? ad.getJson() : null, info, onClickOk, onClickCancel);
    }

    /** While the ad's network answers, the buttons wait under a progress view. */
    public void showProgress() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // Only OK is disabled; Cancel stays usable while the progress view shows.
        findViewById(R.id.btnOk).setEnabled(false);
    }

    public void hideProgress() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnOk).setEnabled(true);
    }

    void construct(JSONObject tnk, AdInfo adInfo, View.OnClickListener onClickOk,  final View.OnClickListener onClickCancel) {

        if (tnk != null) {
            String adtype = "";
            String des = "";
            // actn_id picks the reward rule text: "0" for install, "1" for install then launch,
            // "2" for joining the event. Any other value leaves text1 empty and the notes holding
            // only the advertiser line.
            if ("0".equals(tnk.optString("actn_id"))) {
                adtype = "앱 설치 화면으로 연결 후 [설치] 완료 시 적립금이 지급됩니다.";
                des += "- 이미 설치한 앱은 적립이 안됩니다.\n";
                des += "- 광고물량 소진 시 적립이 안됩니다.\n";
            } else if ("1".equals(tnk.optString("actn_id"))) {
                adtype = "앱 설치 화면으로 연결 후 [설치 > 실행] 완료 시 적립금이 지급됩니다.";
                des += "- 이미 설치한 앱은 적립이 안됩니다.\n";
                des += "- 광고물량 소진 시 적립이 안됩니다.\n";
            } else if ("2".equals(tnk.optString("actn_id"))) {
                adtype = "해당 페이지로 연결 후 [이벤트 참여] 완료 시 적립금이 지급됩니다.";;
                des += "- 이미 참여한 캠페인은 적립이 안됩니다.\n";
                des += "- 광고물량 소진 시 적립이 안됩니다.\n";
            }

            // The advertiser description is always the last note, with no trailing newline.
            des += "- "+tnk.optString("corp_desc");

            ((TextView) findViewById(R.id.title)).setText(tnk.optString("app_nm"));
            ((TextView) findViewById(R.id.text1)).setText(adtype);
            ((TextView) findViewById(R.id.text2)).setText(des);
            ((TextView) findViewById(R.id.title_point)).setText("(" + tnk.optString("pnt_amt") + " P)");

        } else {
            String[] dess = adInfo.descriptions;
            String des = "";
            // Joins the non-empty descriptions as "- " lines, and the newline is left off only
            // after the last index, so {"a","b",""} gives "- a\n- b\n" with a trailing newline.
            // Null descriptions give empty text.
            for (int i = 0 ; dess!=null && i < dess.length ; i++) {
                if ("".equals(dess[i])) {
                    continue;
                }
                if (i + 1 < dess.length) {
                    des += "- " + dess[i] + "\n";
                } else {
                    des += "- " + dess[i];
                }
            }

            ((TextView) findViewById(R.id.title)).setText(adInfo.title);
            ((TextView) findViewById(R.id.text1)).setText(adInfo.message);
            ((TextView) findViewById(R.id.text2)).setText(des);
            ((TextView) findViewById(R.id.title_point)).setText("(" + String.valueOf(adInfo.clickRewards) + " P)");
        }

        findViewById(R.id.btnOk).setOnClickListener(onClickOk);
        findViewById(R.id.btnCancel).setOnClickListener(onClickCancel);
        // Every dismissal, including one from the OK handler or the back key, calls the cancel
        // listener with a null view, so that listener must accept null. If the Cancel button's
        // handler dismisses, it runs a second time from here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onClickCancel.onClick(null);
            }
        });
    }
}
