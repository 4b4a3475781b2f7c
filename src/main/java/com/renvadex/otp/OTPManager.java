/*
 * Keeps one shared instance that downloads OTP screen settings from the server, parses the JSON
 * replies into public fields the screens read, runs a countdown display and keeps the PIN, the
 * account id and an auth URL in the private preferences file PREF_OTP. Each get...Info method
 * downloads in AsyncTask.doInBackground, then parses in onPostExecute on the UI thread and reports
 * through the one registered OnJsonParseCallBack. parseSettingData stores the auth URL both in
 * OTPURLDefines and in preferences, and getOTPAuthInfo later reads the saved copy back. initOTP
 * must run before generateOTP so the OTP library and its DbStore exist. All state sits in the
 * singleton, so every caller sees the results of the last parse.
 */
package com.renvadex.otp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quateren.aotp.lib.Account;
import com.quateren.aotp.lib.OTP;
import com.quateren.aotp.lib.store.DbStore;

import java.security.SecureRandom;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.network.HttpClientUtil;
import skt.tmall.mobile.network.NetworkException;
import skt.tmall.mobile.network.RequestException;
import skt.tmall.mobile.util.Trace;

public class OTPManager {

    /**
     * Log tag used by the Trace call in generateOTP.
     */
    private final String TAG = "OTPManager";

    public static final int    AUTH_MODE_FROM_REG 	    = 1;	// OTP 인증 및 등록을 위한 페이지에서 호출
    public static final int    AUTH_MODE_FROM_SETTING    = 2;	// OTP 설정 페이지에서 호출
    public static final int    END_REG_AUTH_PROCESS 	= 63456;// OTP 인증 및 등록 관련 프로세스 종료.
    public static final int    LOGIN_CALL_FROM_OTP 	    = 99;	// OTP init return

    /**
     * Key of the account attribute that generateOTP reads as the PIN passed to the OTP library.
     */
    public static final String PIN_NUMBER 	    = "PIN_NUMBER";
    public static final String AUTH_CALL_CHECK 	= "auth_call_check";

    // 시간 객체 구분자
    public static final String PREFIX_TIME             = "{{second}}";
    /**
     * Charset passed to HttpClientUtil.request by the two-argument downloadStringFromURL; the
     * three-argument overload takes its own.
     */
    public static final String encoding                = "euc-kr";
    /**
     * Name of the private SharedPreferences file that holds all three keys below.
     */
    public static final String PREF_OTP                = "pref_otp";
    public static final String PREF_OTP_PIN_NUM        = "pref_otp_pin_num";
    public static final String PREF_OTP_ID             = "pref_otp_id";
    public static final String PREF_OTP_AUTH_URL = "pref_auth_url";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the fields below.
     */
    private static OTPManager ourInstance = new OTPManager();

    /**
     * Outcome of the last settings download and parse. It starts true and only getOTPSettingInfo
     * rewrites it, but the callbacks of all three download tasks read it.
     */
    public boolean mIsViewInSetting = true;

    /**
     * Set by initOTP; generateOTP depends on it.
     */
    protected OTP mOTPLibrary;
    /**
     * Account looked up by mUserID in generateOTP.
     */
    protected Account mOTPAccount;
    /**
     * Last PIN made by getPIN; savePinNumber persists it and initPinNumber clears it to empty.
     */
    protected String mPinNo;

    public static OTPManager getInstance() {
        return ourInstance;
    }

    private OTPManager() {
    }

    /**
     * Notified on the UI thread after each download task ends; getOTPSettingInfo and the two
     * auth-info tasks each call it once per run.
     */
    public interface OnJsonParseCallBack {
        void onCompleteJsonParse(boolean isSuccess);
    }

    /**
     * Called from the countdown's onFinish, before the TextView is set to zeros.
     */
    public interface OnTimerFinishedCallBack {
        void onTimerFinished();
    }

    /* 설정에서 설정 관련 파라미터 */
    public String mSettingOTPRowTitle;
    /**
     * Filled by parseSettingData from mOTPInfo, memberInfo and top-level keys; a key missing from
     * the reply leaves the old value in place.
     */
    public String mSettingOTPRowAlret;
    public String mSettingOTPBtnText;
    public String mUserID;
    public boolean mIsLogin;
    public boolean mLoginIsSKPStop;
    public String mLoginSKPAlretTxt;
    public String mLoginUrl;

    /* 인증정보 탭 관련 파라미터 */
    public String mNumberClrBtnConfirmTxt;
    /**
     * Filled by parseNumberData from authGroup under the same keep-old-value rule; mNumberTime is
     * a count of seconds, the unit setTimer expects.
     */
    public String mNumberClrBtnTxt;
    public String mNumberOTPDescription;
    public String mNumberInfoBtnTxt;
    public String mNumberInfoBtnUrl;
    public String mNumberOTPTimerTxt;
    public String mNumberOTPTimeTxtLeft;
    public String mNumberOTPTimeTxtRight;
    public long   mNumberTime;

    /* 인증 등록 탭 관련 파라미터 */
    public String mRegOTPRegBtnTxt;
    /**
     * Filled by parseRegData from registerGroup under the same keep-old-value rule; mRegTime is
     * also in seconds.
     */
    public String mRegOTPRegBtnUrl;
    public String mRegOTPDescription_1;
    public String mRegOTPDescription_2;
    public String mRegOTPInfoBtnTxt;
    public String mRegOTPInfoBtnUrl;
    public String mRegOTPTimerTxt;
    public String mRegOTPTimeTxtLeft;
    public String mRegOTPTimeTxtRight;
    public long   mRegTime;
    public String mRegOTPConfirmMsg;

    /* active 정보 처리 관련 파라미터 */
    public String mActiveValidityEndTime;
    /**
     * Filled by parseActiveData from apiResponse.etcInfo only when errCode is "0"; mActiveErrorMsg
     * takes errMsg for any other errCode. ActiveStringDataConvertXmlFormat reads these fields.
     */
    public String mActiveStatus;
    public String mActiveUserIdentity;
    public String mActiveRequestId;
    public String mActiveType;
    public String mActiveFailMsg;
    public String mActiveDisplayName;
    public String mActiveCard;
    public String mActiveErrorMsg;

    /**
     * Only one countdown runs at a time: setTimer cancels the previous one and destroy cancels the
     * current one.
     */
    public CountDownTimer      mCountDownTimer  = null;
    private OnJsonParseCallBack mOnJsonParseCallBack = null;
    private OnTimerFinishedCallBack mOnTimerFinishedCallBack = null;

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnJsonParseCallBack(OnJsonParseCallBack onJsonParseCallBack) {
        mOnJsonParseCallBack = onJsonParseCallBack;
    }

    public void setOnTimerFinishedCallBack(
            OnTimerFinishedCallBack onTimerFinishedCallBack) {
        // A single listener as well; passing null silences the finish notice.
        mOnTimerFinishedCallBack = onTimerFinishedCallBack;
    }

    /**
     * Creates the OTP library backed by a DbStore on the given context. Without this call
     * mOTPLibrary stays null, and generateOTP returns false because the NullPointerException from
     * getAccount is caught.
     */
    public void initOTP(Context context) {
        mOTPLibrary = new OTP(context);
        mOTPLibrary.setStore(new DbStore(context));
    }

    public void destroyOTP() {

    }

    /**
     * Starts two downloads that finish independently, so the parse callback fires twice: once for
     * the settings and once for the auth and register data.
     */
    public void parseOTPData(Context context) {
        getOTPSettingInfo(context);
        getOTPAuthRegInfo(context);
    }

    /**
     * Returns true once the reply parses and holds an mOTPInfo key. It returns false for null or
     * empty data, malformed JSON, a non-zero errCode or a missing mOTPInfo.
     */
    public boolean parseSettingData(Context context, String data) {
        boolean result = false;
        if (data != null && data.length() >= 1) {
            JSONObject jsonObject = null;
            JSONObject jobj = null;
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    if (jsonObject.has("errCode")) {
                        String errCode = jsonObject.optString("errCode");
                        // An absent, empty or "0" errCode means success and falls through; any
                        // other value, such as "100", ends with false before any field changes.
                        if (errCode == null || errCode.length() <= 0 || errCode.equals("0")) {
                        } else {
                            return result;
                        }
                    }
                    if (jsonObject != null) {
                        if (!jsonObject.has("mOTPInfo")) {
                            return result;
                        }
                        jobj = jsonObject.optJSONObject("mOTPInfo");
                        // If mOTPInfo is not an object, its fields are skipped, but memberInfo,
                        // isLogin and loginUrl are still read and the result is still true.
                        if (jobj != null) {
                            if (jobj.has("text")) {
                                mSettingOTPRowTitle = jobj.optString("text");
                            }
                            if (jobj.has("buttonUrl")) {
                                String url = jobj.optString("buttonUrl");
                                // The URL goes both to the static field that getOTPAuthRegInfo
                                // reads and to preferences, where getOTPAuthInfo finds it on later
                                // runs.
                                OTPURLDefines.URL_OTP_AUTH_INFO = url;
                                saveAuthUrl(context, url);
                            }
                            if (jobj.has("alertText")) {
                                mSettingOTPRowAlret = jobj.optString("alertText");
                            }
                            if (jobj.has("buttonText")) {
                                mSettingOTPBtnText = jobj.optString("buttonText");
                            }
                            if (jobj.has("isSKPStop")) {
                                mLoginIsSKPStop = jobj.optBoolean("isSKPStop");
                            }
                            if (jobj.has("isSKPStopAlertText")) {
                                mLoginSKPAlretTxt = jobj.optString("isSKPStopAlertText");
                            }
                        }
                        if (jsonObject.has("memberInfo")) {
                            jobj = jsonObject.optJSONObject("memberInfo");
                            if (jobj != null) {
                                if (jobj.has("id")) {
                                    // This id is the key generateOTP uses to look up the OTP
                                    // account.
                                    mUserID = jobj.optString("id");
                                }
                            }
                        }
                        if (jsonObject.has("isLogin")) {
                            mIsLogin = jsonObject.optBoolean("isLogin");
                        }
                        if (jsonObject.has("loginUrl")) {
                            mLoginUrl = jsonObject.optString("loginUrl");
                        }
                    }

                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Unlike parseSettingData, a reply without authGroup still returns true; only null, empty,
     * malformed or non-zero-errCode replies return false.
     */
    public boolean parseNumberData(String data) {
        boolean result = false;
        JSONObject jsonObject = null;
        JSONObject jobj = null;
        if (data != null && data.length() >= 1) {
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject != null) {

                    if (jsonObject.has("errCode")) {
                        String errCode = jsonObject.optString("errCode");
                        if (errCode == null || errCode.length() <= 0 || errCode.equals("0")) {
                        } else {
                            return result;
                        }
                    }
                }

                if ((jsonObject != null) && jsonObject.has("authGroup")) {
                    JSONArray jarr = null;
                    jobj = jsonObject.optJSONObject("authGroup");
                    if (jobj != null) {
                        if (jobj.has("clearOTPButton")) {
                            JSONObject jobjClearBtn = jobj.optJSONObject("clearOTPButton");
                            if (jobjClearBtn != null) {
                                if (jobjClearBtn.has("confirmText")) {
                                    mNumberClrBtnConfirmTxt = jobjClearBtn.optString("confirmText");
                                }
                                if (jobjClearBtn.has("text")) {
                                    mNumberClrBtnTxt = jobjClearBtn.optString("text");
                                }
                            }
                        }


                        if (jobj.has("description")) {
                            jarr = jobj.optJSONArray("description");
                            if (jarr != null) {
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jobjDes = jarr.optJSONObject(i);
                                    if (jobjDes != null) {
                                        // Only the entry at index 0 is stored; any later
                                        // description entries leave no trace.
                                        if (i == 0) {
                                            mNumberOTPDescription = jobjDes.optString("text");
                                        }
                                    }
                                }
                            }
                        }

                        if (jobj.has("informationButton")) {
                            JSONObject jobjInfoBtn = jobj.optJSONObject("informationButton");
                            if (jobjInfoBtn != null) {
                                if (jobjInfoBtn.has("text")) {
                                    mNumberInfoBtnTxt = jobjInfoBtn.optString("text");
                                }

                                if (jobjInfoBtn.has("url")) {
                                    mNumberInfoBtnUrl = jobjInfoBtn.optString("url");
                                }
                            }
                        }

                        if (jobj.has("timeText")) {
                            JSONObject jobjTime = jobj.optJSONObject("timeText");
                            if (jobjTime != null) {
                                if (jobjTime.has("text")) {
                                    mNumberOTPTimerTxt = jobjTime.optString("text");
                                    // The text is split around the {{second}} marker so the screen
                                    // can place the timer between the two halves; for "Valid
                                    // {{second}} more", left becomes "Valid " and right becomes "
                                    // more".
                                    if (mNumberOTPTimerTxt.contains(PREFIX_TIME)) {
                                        String[] arr = mNumberOTPTimerTxt.replace(PREFIX_TIME, "&").split("&");
                                        // split drops trailing empty strings, so a marker at the
                                        // very end yields one piece and both halves keep their old
                                        // values. An '&' already in the text adds extra pieces,
                                        // and only the first two are used.
                                        if (arr != null && arr.length > 1) {
                                            mNumberOTPTimeTxtLeft = arr[0];
                                            mNumberOTPTimeTxtRight = arr[1];
                                        }
                                    }
                                }
                                if (jobjTime.has("second")) {
                                    // optLong gives 0 when the value cannot be read as a number.
                                    mNumberTime = jobjTime.optLong("second");
                                }
                            }
                        }
                    }
                }
                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same error rules and return value as parseNumberData, applied to registerGroup.
     */
    public boolean parseRegData(String data) {
        boolean result = false;
        JSONObject jsonObject = null;
        JSONObject jobj = null;
        if (data != null && data.length() >= 1) {
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    if (jsonObject.has("errCode")) {
                        String errCode = jsonObject.optString("errCode");
                        if (errCode == null || errCode.length() <= 0 || errCode.equals("0")) {
                        } else {
                            return result;
                        }
                    }
                }

                if ((jsonObject != null) && jsonObject.has("registerGroup")) {
                    jobj = jsonObject.optJSONObject("registerGroup");
                    if (jobj != null) {
                        if (jobj.has("registerButton")) {
                            JSONObject jobjRegBtn = jobj.optJSONObject("registerButton");
                            if (jobjRegBtn != null) {
                                if (jobjRegBtn.has("text")) {
                                    mRegOTPRegBtnTxt = jobjRegBtn.optString("text");
                                }
                                if (jobjRegBtn.has("url")) {
                                    mRegOTPRegBtnUrl = jobjRegBtn.optString("url");
                                    // Also published to the static OTPURLDefines.URL_OTP_ACTIVE so
                                    // other code can read it.
                                    OTPURLDefines.URL_OTP_ACTIVE = mRegOTPRegBtnUrl;
                                }
                            }
                        }

                        if (jobj.has("description")) {
                            JSONArray jarr = jobj.optJSONArray("description");
                            if (jarr != null) {
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jobjDes = jarr.optJSONObject(i);
                                    if (jobjDes != null) {
                                        // Index 0 fills the first description, and every later
                                        // non-null entry overwrites the second, so with three
                                        // entries the third one wins.
                                        if (i == 0) {
                                            mRegOTPDescription_1 = jobjDes.optString("text");
                                        } else {
                                            mRegOTPDescription_2 = jobjDes.optString("text");
                                        }
                                    }
                                }
                            }
                        }

                        if (jobj.has("informationButton")) {
                            JSONObject jobjInfoBtn = jobj.optJSONObject("informationButton");
                            if (jobjInfoBtn != null) {
                                if (jobjInfoBtn.has("text")) {
                                    mRegOTPInfoBtnTxt = jobjInfoBtn.optString("text");
                                }

                                if (jobjInfoBtn.has("url")) {
                                    mRegOTPInfoBtnUrl = jobjInfoBtn.optString("url");
                                }
                            }
                        }

                        if (jobj.has("timeText")) {
                            JSONObject jobjTime = jobj.optJSONObject("timeText");
                            if (jobjTime != null) {
                                if (jobjTime.has("text")) {
                                    mRegOTPTimerTxt = jobjTime.optString("text");
                                    if (mRegOTPTimerTxt.contains(PREFIX_TIME)) {
                                        // Same marker split and edge cases as in parseNumberData.
                                        String[] arr = mRegOTPTimerTxt.replace(PREFIX_TIME, "&").split("&");
                                        if (arr != null && arr.length > 1) {
                                            mRegOTPTimeTxtLeft = arr[0];
                                            mRegOTPTimeTxtRight = arr[1];
                                        }
                                    }
                                }
                                if (jobjTime.has("second")) {
                                    mRegTime = jobjTime.optLong("second");
                                }
                            }
                        }
                    }
                }
                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Stricter error rule than the other parsers: errCode must be present and exactly "0" for the
     * etcInfo fields to be read.
     */
    public boolean parseActiveData(Context context, String data) {
        boolean result = false;
        JSONObject jsonObject = null;
        JSONObject jobj = null;

        if (data != null && data.length() >= 1) {
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject != null) {
                    if (jsonObject.has("errCode")) {
                        String errCode = jsonObject.optString("errCode");
                        // An empty errCode also counts as failure here, unlike the other parsers.
                        // Because optString is used, mActiveErrorMsg becomes empty rather than
                        // null when errMsg is absent.
                        if (errCode == null || !errCode.equals("0")) {
                            mActiveErrorMsg = jsonObject.optString("errMsg");
                            return result;
                        }

                        // This sits inside the errCode check, so a reply with no errCode returns
                        // true without touching any active field.
                        if (jsonObject.has("apiResponse")) {
                            jobj = jsonObject.optJSONObject("apiResponse");
                            if (jobj != null) {
                                // jobj is reused to hold etcInfo; a missing apiResponse or etcInfo
                                // leaves all fields unchanged, yet the result is still true.
                                if ((jobj = jobj.optJSONObject("etcInfo")) != null) {
                                    if (jobj.has("ValidityEndtime")) {
                                        mActiveValidityEndTime = jobj.optString("ValidityEndtime");
                                    }

                                    if (jobj.has("Status")) {
                                        mActiveStatus = jobj.optString("Status");
                                    }

                                    if (jobj.has("UserIdentity")) {
                                        mActiveUserIdentity = jobj.optString("UserIdentity");
                                    }

                                    if (jobj.has("ReqId")) {
                                        mActiveRequestId = jobj.optString("ReqId");
                                    }

                                    if (jobj.has("Type")) {
                                        mActiveType = jobj.optString("Type");
                                    }

                                    if (jobj.has("FailureMsg")) {
                                        mActiveFailMsg = jobj.optString("FailureMsg");
                                    }

                                    if (jobj.has("DisplayName")) {
                                        mActiveDisplayName = jobj.optString("DisplayName");
                                    }

                                    if (jobj.has("Card")) {
                                        mActiveCard = jobj.optString("Card");
                                    }
                                }
                            }
                        }
                    }
                }
                result = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * time is in seconds; pass null for update to run the timer without a display.
     */
    public void setTimer(long time, final TextView update) {
        // Cancelling first keeps an earlier timer from writing to the TextView, or firing the
        // finish callback, after this one starts.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        // The time is in seconds (timeText.second) and ticks come every 1000 ms. Only minutes and
        // seconds are shown, with minutes wrapping at 60. Example: 185 s gives minutes 3 and
        // seconds 5, shown as "03 : 05".
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Integer division drops the leftover milliseconds, so 2999 ms left shows as 2
                // seconds.
                long millis = millisUntilFinished / 1000;
                // second holds the whole minutes left; min below is that count modulo 60.
                int second = (int) millis / 60;
                int minute = (int) millis / 3600;
                int hour = (int) millis / 86400;

                long sec = millis % 60;
                long min = second % 60;
                long hr = minute % 24;
                String result;
                String str_sec = String.valueOf(sec);
                String str_min = String.valueOf(min);
                String str_hr = String.valueOf(hr);
                // Single-digit values get a leading zero, so 7 becomes "07".
                if (sec < 10) {
                    if (str_sec != null && str_sec.length() > 2) {
                        str_sec = str_sec.replace("0", "");
                    }
                    str_sec = "0" + str_sec;
                }

                if (min < 10) {
                    if (str_min != null && str_min.length() > 2) {
                        str_min = str_min.replace("0", "");
                    }
                    str_min = "0" + str_min;
                }

                if (hr < 10) {
                    if (str_hr != null && str_hr.length() > 2) {
                        str_hr = str_hr.replace("0", "");
                    }
                    str_hr = "0" + str_hr;
                }
                result = str_min + " : " + str_sec;

                // The timer keeps ticking even when update is null.
                if (update != null) {
                    update.setText(result);
                }
            }

            // Runs once the full time has elapsed but not after cancel, so a timer replaced by
            // setTimer or stopped by destroy never calls the finish callback.
            public void onFinish() {
                if (mOnTimerFinishedCallBack != null) {
                    mOnTimerFinishedCallBack.onTimerFinished();
                }
                if (update != null) {
                    update.setText("00 : 00");
                }
            }
        }.start();
    }

    /**
     * Clears only the three setting texts after a failed download; the login and user fields keep
     * their last values.
     */
    private void initSettingData() {
        mSettingOTPBtnText = null;
        mSettingOTPRowAlret = null;
        mSettingOTPRowTitle = null;
    }

    /**
     * Stops the countdown so it no longer updates its TextView or fires the finish callback; other
     * state is kept.
     */
    public void destroy() {

        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Downloads in the background from the address OTPURLDefines.getOTPSettingInfo builds, then
     * parses the reply on the UI thread.
     */
    public void getOTPSettingInfo(final Context context) {


        new AsyncTask<Void, Void, Boolean>() {
            private String data = null;
            @Override
            protected Boolean doInBackground(Void... nothings) {
                boolean result = true;
                data = downloadStringFromURL(context, OTPURLDefines.getOTPSettingInfo(context));
                // A null or empty reply counts as failure, including a network failure, for which
                // downloadStringFromURL returns null.
                if (data == null || data.length() < 1) {
                    result = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {

                if (result) {
                    result = parseSettingData(context, data);
                } else {
                    initSettingData();
                }

                // Recorded before notifying, so the auth-info callbacks that fire later see the
                // same outcome.
                mIsViewInSetting = result;

                if (mOnJsonParseCallBack != null) {
                    if (mIsViewInSetting) {
                        mOnJsonParseCallBack.onCompleteJsonParse(result);
                    } else {
                        mOnJsonParseCallBack.onCompleteJsonParse(false);
                    }
                }
            }
        }.execute();
    }

    /**
     * Fetches from OTPURLDefines.URL_OTP_AUTH_INFO and feeds the one reply to both parseNumberData
     * and parseRegData, since it can carry authGroup and registerGroup together.
     */
    public void getOTPAuthRegInfo(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            private String data = null;
            @Override
            protected Boolean doInBackground(Void... nothings) {
                // The background step always reports true. A null reply reaches the parsers, which
                // return false on null, and their results are not passed on.
                boolean result = true;
                data = downloadStringFromURL(context, OTPURLDefines.URL_OTP_AUTH_INFO);
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    parseNumberData(data);
                    parseRegData(data);
                }

                // Because result is always true here, the callback reports the settings outcome
                // held in mIsViewInSetting, not whether this reply parsed.
                if (mOnJsonParseCallBack != null) {
                    if (mIsViewInSetting) {
                        mOnJsonParseCallBack.onCompleteJsonParse(result);
                    } else {
                        mOnJsonParseCallBack.onCompleteJsonParse(false);
                    }
                }
            }
        }.execute();
    }

    /**
     * Like the auth part of getOTPAuthRegInfo, but it reads the URL saved in preferences by
     * parseSettingData, so a URL saved on an earlier run is used. No register data is parsed.
     */
    public void getOTPAuthInfo(final Context context) {

        new AsyncTask<Void, Void, Boolean>() {
            private String data = null;

            @Override
            protected Boolean doInBackground(Void... nothings) {
                boolean result = true;
                String url = getAuthUrl(context);
                // With no saved URL, no request is made and the callback gets false.
                if (url == null || url.length() < 1) {
                    result = false;
                } else {
                    data = downloadStringFromURL(context, url);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // A null reply from a failed download makes parseNumberData return false and
                // leaves the fields unchanged.
                if (result) {
                    parseNumberData(data);
                }

                if (mOnJsonParseCallBack != null) {
                    if (mIsViewInSetting) {
                        mOnJsonParseCallBack.onCompleteJsonParse(result);
                    } else {
                        mOnJsonParseCallBack.onCompleteJsonParse(false);
                    }
                }
            }
        }.execute();
    }

    /**
     * HttpClientUtil.request returns the body directly, so this blocks; the tasks above call it
     * from doInBackground. RequestException and NetworkException are printed and give a null
     * return, while unchecked exceptions propagate.
     */
    public static String downloadStringFromURL(Context context, String addr) {

        String result = null;
        try {

            result = HttpClientUtil.request(context, addr, null, encoding, true);

        } catch (RequestException e) {
            e.printStackTrace();
            String toastMsg = "RequestException: " + e.getLocalizedMessage();
        } catch (NetworkException e) {
            e.printStackTrace();
            String toastMsg = "NextworkException: " + e.getLocalizedMessage();
        }

        return result;
    }

    /**
     * Same as above, but with the caller's charset instead of euc-kr.
     */
    public static String downloadStringFromURL(Context context, String addr, String encode) {

        String result = null;
        try {

            result = HttpClientUtil.request(context, addr, null, encode, true);

        } catch (RequestException e) {
            e.printStackTrace();
            String toastMsg = "RequestException: " + e.getLocalizedMessage();
        } catch (NetworkException e) {
            e.printStackTrace();
            String toastMsg = "NextworkException: " + e.getLocalizedMessage();
        }

        return result;
    }

    /**
     * 인증번호를 만들어 준다.
     */
    public String getPIN() {
        // nextInt(999999) gives 0 to 999998, so the PIN is 1 to 999999 with no zero padding; a
        // draw of 41 yields "42". The PIN stays in mPinNo until savePinNumber stores it.
        SecureRandom rand = new SecureRandom();
        mPinNo = "" + Math.abs((rand.nextInt(999999) + 1));
        return mPinNo;
    }

    /**
     * Looks up the account for mUserID, which parseSettingData sets from memberInfo.id, and asks
     * the library for an OTP using that account's PIN_NUMBER attribute. An empty user id or a
     * failed lookup gives false; exceptions during generation are logged through Trace.
     */
    public boolean generateOTP() {
        if (mUserID != null && mUserID.length() >= 1) {
            try {
                mOTPAccount = mOTPLibrary.getAccount(mUserID);
            } catch (Exception e) {
                return false;
            }

            if (mOTPAccount != null) {
                try {
                    Hashtable hashList = new Hashtable();
                    String pinNo = mOTPAccount.getAttribute(PIN_NUMBER);
                    String generatedOTP = mOTPLibrary.generateOTP(mOTPAccount.getId(), pinNo, hashList);
                    if (generatedOTP.equals("")) {

                    } else {

                    }
                } catch (Exception e) {
                    Trace.e(TAG, "generateOTP Exception : " + e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * Builds a response XML from the fields parseActiveData filled, in a fixed order with algoType
     * and cs nested inside algo. Values are inserted as they are, and a field never set appears as
     * the text null.
     */
    public String ActiveStringDataConvertXmlFormat() {
        String retXml = "<response>";

        String status = "<status>" + mActiveStatus + "</status>";
        retXml += status;

        String reqid = "<reqid>" + mActiveRequestId + "</reqid>";
        retXml += reqid;

        String aid = "<aid>" + mActiveUserIdentity + "</aid>";
        retXml += aid;

        String displayName = "<displayName>" + mActiveDisplayName
                + "</displayName>";
        retXml += displayName;

        // Fixed logo address, the same on every call.
        String logoData = "http://m.store.example";
        String logoUrl = String.format("<logoUrl>%s</logoUrl>", logoData);
        retXml += logoUrl;

        String expiry = "<expiry>" + mActiveValidityEndTime + "</expiry>";
        retXml += expiry;

        String algo = "<algo>";
        retXml += algo;

        String algoType = "<algoType>" + mActiveType + "</algoType>";
        retXml += algoType;
        String cs = "<cs>" + mActiveCard + "</cs>";
        retXml += cs;

        String algo_end = "</algo>";
        retXml += algo_end;

        String xml_end = "</response>";
        retXml += xml_end;

        return retXml;
    }

    /**
     * Writes mPinNo synchronously with commit. If getPIN has not run, mPinNo is null, and
     * putString with null removes the key, so getSavedPinNumber then returns empty.
     */
    public void savePinNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_OTP_PIN_NUM, mPinNo);
        editor.commit();
    }

    /**
     * Stores an empty PIN rather than removing the key; isOTPActive reads that as inactive.
     */
    public void initPinNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_OTP_PIN_NUM, "");
        editor.commit();
        mPinNo = "";
    }

    /**
     * Returns empty when nothing was saved.
     */
    public String getSavedPinNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        return pref.getString(PREF_OTP_PIN_NUM, "");
    }

    /**
     * Stored in the same file as the PIN, under PREF_OTP_ID.
     */
    public void saveOTPId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_OTP_ID, id);
        editor.commit();
    }

    public void initOTPId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_OTP_ID, "");
        editor.commit();
    }

    /**
     * Returns empty when no id was saved or after initOTPId.
     */
    public String getSaveId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        return pref.getString(PREF_OTP_ID, "");
    }

    /**
     * Active means any non-empty PIN is saved; the PIN's value itself is not checked.
     */
    public boolean isOTPActive(Context context) {
        String otp = getSavedPinNumber(context);
        return otp != null && otp.length() >= 1;
    }

    /**
     * Called from parseSettingData whenever mOTPInfo has buttonUrl, even an empty one, which
     * getOTPAuthInfo then treats as no URL.
     */
    private void saveAuthUrl(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_OTP_AUTH_URL, url);
        editor.commit();
    }

    /**
     * Returns empty when parseSettingData never saved a URL; getOTPAuthInfo then skips the
     * download.
     */
    private String getAuthUrl(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_OTP, Context.MODE_PRIVATE);
        return pref.getString(PREF_OTP_AUTH_URL, "");
    }

}
