/*
 * Shows an in-list customer feedback survey and decides per device and per survey key whether it
 * appears at all. updateListCell hashes the last two hex digits of the device id into a 0 to 99.6
 * bucket and hides the survey when that bucket exceeds "dispRate". It also hides the survey when
 * shouldSkipVoc finds an earlier dismissal still in force. A visible survey starts on the question
 * layer; the two face buttons switch to the negative or positive layer. Their buttons either just
 * dismiss, or open an email or store link and then dismiss. Every dismissal goes through
 * suppressVocToday, which stores the current time under the survey's preference key.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.easylogin.DeviceIdUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DateUtil;
import com.renvadex.util.DeviceUtil2;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Preference keys are built from vocDateKeyFormat by replacing {{key}} with the survey's "key",
 * e.g. "main" gives "VOC_DATE_main", so each survey keeps its own dismissal time.
 */
public abstract class CustomerVoiceCell {
    // VOC 얼굴선택버튼 숨기기 날짜
    public static String vocDateKeyFormat = "VOC_DATE_{{key}}";

    /**
     * 고객의 소리 수집 Cell
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_customer_voice_collect, null, false);
    }

    public static void hideVoc(final Context context, final View baseView, final String vocKey) {
        // Dismissal without any external action; the stored timestamp keeps the survey hidden on
        // later binds until a newer resetDate passes.
        suppressVocToday(context, baseView, vocKey);
    }

    public static void handleVocAction(final Context context, final View baseView, final String actionType,  JSONObject data, final String vocKey) {
        // Runs the email or store action first and hides the survey afterwards, regardless of
        // whether the action succeeded.
        runVocActionAndHide(context, baseView, actionType, data, vocKey);
    }

    /* 외부연동 email / store 구분 */
    public static void performVocAction(final Context context, final String actionType,  JSONObject data) {
        try {
            // actionType is compared exactly; any value other than "email" or "store" does
            // nothing.
            if ("email".equals(actionType)) {
                final String adminMail = data.optString("adminEmail");
                final String[] TO = {adminMail};

                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("*/*");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

                final String emailSubject = data.optString("emailSubject");
                // A missing "emailSubject" falls back to the fixed subject, so the mail never goes
                // out without one.
                if (StringUtil.isEmpty(emailSubject)) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[VOC_Android] VOC 이메일");
                } else {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                }

                // app info
                int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // The body starts with blank lines so the user has room to type above the appended
                // notice, app versionCode and device model with OS release.
                String androidModel = Build.MODEL + ", " + Build.VERSION.RELEASE;
                String appInfo = "\n" + "\n" + "\n" + "\n" + "\n" + "아래 정보는 고객의 목소리를 듣고 문제를 해결하는 용도로만 사용됩니다. 전송을 원치 않으시면 삭제해주세요" + //
                    "\n" + "11번가 APP 버전 : " + version + //
                    "\n" + "OS 종류 : " + androidModel + "\n";
                emailIntent.putExtra(Intent.EXTRA_TEXT, appInfo);

                // A chooser lets the user pick the mail app; it is launched from Intro.instance
                // with request code 1 rather than from the given context.
                Intro.instance.startActivityForResult(Intent.createChooser(emailIntent, "Send email"), 1);
            } else if ("store".equals(actionType)) {
                String linkUrl = "app://callapp/%7B%22storeUrl%22%3A%7B%22ios%22%3A%22https%3A%2F%2Fappsto.re%2Fkr%2FO4aUx.i%22%2C%22android%22%3A%22https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.renvadex%22%7D%7D";
                // The store action opens this fixed app link and ignores data entirely.
                HbComponentManager.getInstance().openAppLink(linkUrl);
            }
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void suppressVocToday(Context context, View baseView, String vocKey) {
        try {
            // The timestamp is written in the same yyyy-MM-dd HH:mm:ss pattern that shouldSkipVoc
            // parses, so the two must stay in step.
            SharedPreferencesUtil.putString(context, vocKey, DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // Swapping the layouts hides the survey immediately, without waiting for the next
            // bind.
            baseView.findViewById(ViewIds.layoutCustomerVoice).setVisibility(View.GONE);
            baseView.findViewById(ViewIds.layoutNoneCustomerVoice).setVisibility(View.VISIBLE);
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void runVocActionAndHide(Context context, View baseView, String actionType, JSONObject data, String vocKey) {
        // The action's errors are caught here so that suppressVocToday below still runs and the
        // survey still disappears.
        try {
            performVocAction(context, actionType, data);
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
        suppressVocToday(context, baseView, vocKey);
    }

    /**
     * Returns true when the survey must stay hidden. No stored time means it was never dismissed,
     * so it shows. A stored time with no "resetDate" hides it for good. A resetDate later than the
     * dismissal and already in the past clears the stored time and shows it again. Example:
     * dismissed at 2020-01-01 10:00:00, resetDate 2020-02-01 00:00:00, now after that date gives
     * false and wipes the key. Any other combination gives true.
     */
    public static boolean shouldSkipVoc(Context context, JSONObject data, String vocKey) {
        String vocDate = SharedPreferencesUtil.getString(context, vocKey, "");
        boolean isReset = false;

        if(StringUtil.isEmpty(vocDate)) {
            isReset = false;
        } else {
            String resetDate = data.optString("resetDate", "");
            if(StringUtil.isEmpty(resetDate)) {
                isReset = true;
            } else {
                try {
                    String patternFormat = "yyyy-MM-dd HH:mm:ss";

                    SimpleDateFormat sdf = new SimpleDateFormat(patternFormat, Locale.getDefault());
                    // Formatting and reparsing now drops milliseconds, so today compares at the
                    // same second precision as the stored and reset times.
                    Date today = sdf.parse(DateUtil.formatDate(new Date(), patternFormat));

                    Date targetStartDate = sdf.parse(vocDate);
                    Date targetEndDate = sdf.parse(resetDate);

                    if(targetEndDate.after(targetStartDate) && targetEndDate.before(today)) {
                        isReset = false;
                        // Clearing the stored time means later binds take the empty-value branch
                        // and show the survey until the next dismissal.
                        SharedPreferencesUtil.putString(context, vocKey, "");
                    } else {
                        isReset = true;
                    }
                } catch(Exception e) {
                    AppLog.logThrowable(e);
                    // An unparsable stored time or resetDate keeps the survey hidden rather than
                    // showing it.
                    isReset = true;
                }
            }
        }

        return isReset;
    }

    public static void updateListCell(final Context context, final JSONObject cellInfo, final View baseView, final int position) {
        try {
            final JSONObject data = cellInfo.optJSONObject("customerVoiceCollect");
            final ViewGroup layoutCustomerVoice = (ViewGroup) baseView.findViewById(ViewIds.layoutCustomerVoice);
            final ViewGroup layoutNoneCustomerVoice = (ViewGroup) baseView.findViewById(ViewIds.layoutNoneCustomerVoice);

            String key = data.optString("key");
            final String vocKey = vocDateKeyFormat.replaceAll("\\{\\{key\\}\\}", key);

            // 해쉬값생성 나누기
            String deviceId = DeviceIdUtil.getDeviceId(context);
            // Stays 0 when the device id is missing or shorter than two characters, which places
            // the device in the lowest bucket.
            float sumDivideRateHashVal = 0;

            if(deviceId != null && !"".equals(deviceId) && deviceId.length() >= 2) {
                int start = deviceId.length() - 2;
                int end = deviceId.length();
                // Only the last two characters are read, giving 0 to 255; scaling by 100/256 maps
                // that to 0 up to 99.6. For example, a suffix of "4c" is 76, giving 29.6875, which
                // is shown when dispRate is 30 and hidden when it is 29.
                sumDivideRateHashVal += DeviceUtil2.parseHexLong(deviceId.substring(start, end));

                // 해쉬값 만들기 (0~99)
                sumDivideRateHashVal = 100 * sumDivideRateHashVal / 256;
            }

            // "dispRate" is a percentage threshold defaulting to 0, so a device whose bucket is
            // exactly 0 is the only case shown without a configured rate.
            float dispRate = Float.parseFloat(data.optString("dispRate", "0"));

            // 기간 초기화 및 dispRate 항목으로 VOC 제어
            if(sumDivideRateHashVal > dispRate || CustomerVoiceCell.shouldSkipVoc(context, data, vocKey)) {
                // The bucket test runs first; shouldSkipVoc, which can clear the stored key, is
                // only reached for devices inside the rate.
                layoutCustomerVoice.setVisibility(View.GONE);
                layoutNoneCustomerVoice.setVisibility(View.VISIBLE);
                return;
            }
            layoutCustomerVoice.setVisibility(View.VISIBLE);
            layoutNoneCustomerVoice.setVisibility(View.GONE);

            // Every bind restarts on the question layer, since a reused view may have been left on
            // a negative or positive layer.
            baseView.findViewById(ViewIds.customerQuestion).setVisibility(View.VISIBLE);
            baseView.findViewById(ViewIds.customerNegative).setVisibility(View.GONE);
            baseView.findViewById(ViewIds.customerPositive).setVisibility(View.GONE);

            final JSONObject negItem = data.optJSONObject("negItem");
            final JSONObject posItem = data.optJSONObject("posItem");

            // defaultLayer title
            SpannableStringBuilder ssb1 = new SpannableStringBuilder(data.optString("title", ""));
            // The first occurrence of highlightedText in the title is made bold; for "Are you
            // satisfied?" with "satisfied" the span covers 8 to 17.
            final String strCustomerTitle = data.optString("highlightedText", "");
            // Each span step has its own try so a highlight that is not found in its title only
            // leaves that title plain instead of aborting the rest of the bind.
            try {
                if(StringUtil.isNotEmpty(ssb1) && StringUtil.isNotEmpty(strCustomerTitle)) {
                    int start = ssb1.toString().indexOf(strCustomerTitle);
                    int end = start + strCustomerTitle.length();
                    ssb1.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch(Exception e) {
                AppLog.logThrowable(e);
            }

            // negLayer title
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(negItem.optString("title", ""));
            // The negative layer's title is highlighted by the same first-occurrence rule, using
            // negItem's own highlightedText.
            final String strCustomerNegTitle = negItem.optString("highlightedText", "");
            try {
                if(StringUtil.isNotEmpty(ssb2) && StringUtil.isNotEmpty(strCustomerNegTitle)) {
                    int start = ssb2.toString().indexOf(strCustomerNegTitle);
                    int end = start + strCustomerNegTitle.length();
                    ssb2.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch(Exception e) {
                AppLog.logThrowable(e);
            }

            // posLayer title
            SpannableStringBuilder ssb3 = new SpannableStringBuilder(posItem.optString("title", ""));
            // The positive layer's title follows the same rule with posItem's highlightedText.
            final String strCustomerPosTitle = posItem.optString("highlightedText", "");
            try {
                if(StringUtil.isNotEmpty(ssb3) && StringUtil.isNotEmpty(strCustomerPosTitle)) {
                    int start = ssb3.toString().indexOf(strCustomerPosTitle);
                    int end = start + strCustomerPosTitle.length();
                    ssb3.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch(Exception e) {
                AppLog.logThrowable(e);
            }

            // 제목1-1
            final TextView tvCustomerTitle = baseView.findViewById(ViewIds.customerTitle);
            tvCustomerTitle.setText(ssb1);
            // 제목2
            final TextView tvCustomerNegTitle = baseView.findViewById(ViewIds.negativeTitle);
            tvCustomerNegTitle.setText(ssb2);
            // 제목3
            final TextView tvCustomerPosTitle = baseView.findViewById(ViewIds.positiveTitle);
            tvCustomerPosTitle.setText(ssb3);
            // 얼굴버튼 좌측 표시글
            TextView faceBadText = (TextView) baseView.findViewById(ViewIds.faceBadText);
            // The face buttons' captions come from the top-level data, while each layer's lower
            // buttons below read negItem and posItem.
            faceBadText.setText(data.optString("noBtnText", ""));
            // 얼굴버튼 우측 표시글
            TextView faceGoodText = (TextView) baseView.findViewById(ViewIds.faceGoodText);
            faceGoodText.setText(data.optString("yesBtnText", ""));
            // negLayer lowerButton text
            TextView btnNegText = (TextView) baseView.findViewById(ViewIds.btnNegNoText);
            btnNegText.setText(negItem.optString("noBtnText", ""));
            TextView btnPosText = (TextView) baseView.findViewById(ViewIds.btnNegYesText);
            btnPosText.setText(negItem.optString("yesBtnText", ""));

            // posLayer lowerButton text
            TextView negPosTitle = (TextView) baseView.findViewById(ViewIds.btnPosNoText);
            negPosTitle.setText(posItem.optString("noBtnText", ""));
            TextView negNegTitle = (TextView) baseView.findViewById(ViewIds.btnPosYesText);
            negNegTitle.setText(posItem.optString("yesBtnText", ""));


            // negLayer button
            baseView.findViewById(ViewIds.btnCustomerNeg).setOnClickListener(new View.OnClickListener() {
                // This button reveals the negative layer over the question layer; its buttons
                // either dismiss or open the email action.
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.app_evaluaion.good"));
                    baseView.findViewById(ViewIds.customerQuestion).setVisibility(View.GONE);
                    baseView.findViewById(ViewIds.customerNegative).setVisibility(View.VISIBLE);
                }
            });
            // posLayer button
            baseView.findViewById(ViewIds.btnCustomerPos).setOnClickListener(new View.OnClickListener() {
                // This button reveals the positive layer; its buttons either dismiss or open the
                // store action.
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClickWithLog(v, new TrackingLog("click.app_evaluaion.bad"));
                    baseView.findViewById(ViewIds.customerQuestion).setVisibility(View.GONE);
                    baseView.findViewById(ViewIds.customerPositive).setVisibility(View.VISIBLE);
                }
            });

            // negLayer 's lowerButton - left
            baseView.findViewById(ViewIds.btnNegativeNeg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    // Dismissing stores the current time, so the survey stays hidden until a
                    // resetDate after this moment has passed.
                    hideVoc(context, baseView, vocKey);
                }
            });
            // negLayer 's lowerButton - right
            baseView.findViewById(ViewIds.btnNegativePos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        // Passes the whole survey data so performVocAction can read "adminEmail"
                        // and "emailSubject" from it.
                        handleVocAction(context, baseView, "email", data, vocKey);
                    } catch(Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });
            // posLayer 's lowerButton - left
            baseView.findViewById(ViewIds.btnPositiveNeg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    hideVoc(context, baseView, vocKey);
                }
            });
            // posLayer 's  lowerButton - right
            baseView.findViewById(ViewIds.btnPositivePos).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        // The store action then hides the survey the same way as a plain
                        // dismissal.
                        handleVocAction(context, baseView, "store", data, vocKey);
                    } catch(Exception e) {
                        AppLog.logThrowable(e);
                    }
                }
            });

        } catch(Exception e) {
            // Any exception during binding is logged and leaves whatever part of the view was not
            // yet bound unchanged.
            AppLog.logThrowable(e);
        }
    }
}
