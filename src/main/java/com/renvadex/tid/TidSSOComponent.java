/*
 * Runs a TidAuthLib login and forwards its result to a web page as a query string appended to a
 * redirect URI. requestLogin stores redirect_uri and state from the page's JSON in static fields,
 * then starts the SDK login. The SDK callback builds either an error query or a token query that
 * echoes state, and deliverResult loads redirectNextUri?query into the login activity, the top
 * popup browser or the current browser. getInstance clears both static fields on every call, so
 * requestLogin must be the last step before the callback arrives. initSdk selects the SDK client
 * and server when T ID login is enabled.
 */
package com.renvadex.tid;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renvadex.data.DataManager;
import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;
import com.skt.tid.TidAuthLib;
import com.skt.tid.network.AuthRepository;
import com.skt.tid.network.response.ErrorResponse;
import com.skt.tid.network.response.TidAuthInfo;
import com.skt.tid.view.AuthInfoResult;

import org.json.JSONObject;

public class TidSSOComponent {

    public enum RequestType{
        LOGIN
    }

    /**
     * These fields are static, so every instance and caller shares one pending redirect and state.
     */
    public static TidSSOComponent instance;
    public static String redirectNextUri;
    public static String state;

    public static synchronized TidSSOComponent getInstance(){
        if(instance == null){
            instance = new TidSSOComponent();
        }
        // The fields are wiped even when the instance already exists. Calling getInstance between
        // requestLogin and the SDK callback therefore makes deliverResult return without loading
        // anything.
        redirectNextUri = "";
        state = "";
        return instance;
    }

    /**
     * Thin wrappers used by the login callback in requestLogin; they delegate to the build and
     * deliver methods below.
     */
    public static String toErrorQuery(ErrorResponse errorResponse) {
        return buildErrorQuery(errorResponse);
    }

    public static String toTokenQuery(TidAuthInfo tidAuthInfo) {
        return buildTokenQuery(tidAuthInfo);
    }

    public static void postResult(Activity activity, String query){
        deliverResult(activity, query);
    }

    public TidSSOComponent() {
        super();
    }

    public static String buildErrorQuery(@NonNull ErrorResponse errorResponse) {
        StringBuilder sb = new StringBuilder();
        try {
            // If reading the error code throws, it does so in this log line before anything is
            // appended, so the result is an empty string.
            AppLog.logDebug("TidSSOComponent", "errorCode: " + errorResponse.getErrorCode());
            sb.append("error=");
            sb.append(errorResponse.getErrorCode());
        } catch (Exception e) {
            AppLog.logException("TidSSOComponent", e);
        }
        return sb.toString();
    }

    public static String buildTokenQuery(@NonNull TidAuthInfo tidAuthInfo) {

        // Produces a query of the form
        // accessToken=A&refreshToken=R&expiresIn=3600&idToken=I&sub=S&subsId=U&state=X. Values are
        // appended as returned, and a null getter result appends the text "null".
        StringBuilder sb = new StringBuilder();
        try {
            // Token values are logged as *** while expiresIn, sub, subsId and state are logged as
            // read.
            AppLog.logDebug("TidSSOComponent", "accessToken: ***");
            sb.append("accessToken=");
            sb.append(tidAuthInfo.getAccessToken());

            AppLog.logDebug("TidSSOComponent", "refreshToken: ***");
            sb.append("&");
            sb.append("refreshToken=");
            sb.append(tidAuthInfo.getRefreshToken());

            AppLog.logDebug("TidSSOComponent", "expiresIn: " + tidAuthInfo.getExpiresIn());
            sb.append("&");
            sb.append("expiresIn=");
            sb.append(tidAuthInfo.getExpiresIn());

            AppLog.logDebug("TidSSOComponent", "idToken: ***");
            sb.append("&");
            sb.append("idToken=");
            sb.append(tidAuthInfo.getIdToken());

            AppLog.logDebug("TidSSOComponent", "sub: " + tidAuthInfo.getSub());
            sb.append("&");
            sb.append("sub=");
            sb.append(tidAuthInfo.getSub());

            AppLog.logDebug("TidSSOComponent", "subsId: " + tidAuthInfo.getSubsId());
            sb.append("&");
            sb.append("subsId=");
            sb.append(tidAuthInfo.getSubsId());

            AppLog.logDebug("TidSSOComponent", "state: " + state);
            sb.append("&");
            sb.append("state=");
            // Echoes the state that requestLogin stored from the page's JSON.
            sb.append(state);
        } catch (Exception e) {
            AppLog.logException("TidSSOComponent", e);
        }
        return sb.toString();

    }

    public static void deliverResult(Activity activity, String query) {
        try {
            // Nothing is delivered unless both values are non-empty. requestLogin sets state to
            // empty when the JSON has no state key, so such a request never gets a result.
            if (StringUtil.isEmpty(redirectNextUri) || StringUtil.isEmpty(state)) {
                return;
            }
            // For example, redirect /login/done and query error=E give /login/done?error=E.
            String nextUrl = redirectNextUri + "?" + query;
            // Targets are tried in order: the login activity, then a visible popup browser, then
            // the current browser. If none of these exists, the result is dropped.
            if(activity instanceof AppLoginActivity){
                ((AppLoginActivity) activity).runScript(nextUrl);
            }else{
                if (PopupBrowserManager.getInstance().isTopVisible()) {
                    PopupBrowserManager.getInstance().getTopBrowser().loadUrl4(nextUrl);
                    return;
                }
                BrowserComponent currBrowser = HbComponentManager.getInstance().getCurrentBrowser();
                if(currBrowser != null){
                    currBrowser.loadUrl(nextUrl);
                }
            }
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    public void requestLogin(final Activity activity, TidSSOComponent.RequestType requestType, JSONObject jsonObject) {
        try{
            // optString returns an empty string for a missing key, so a missing redirect_uri keeps
            // the previous value, which is empty after getInstance.
            String redirect_uri = jsonObject.optString("redirect_uri");
            if(StringUtil.isNotEmpty(redirect_uri)){
                redirectNextUri = redirect_uri;
            }

            // state is always overwritten, so a value from an earlier request never leaks into
            // this one.
            if (jsonObject.has("state")){
                state = jsonObject.optString("state");
            }else{
                state = "";
            }
            AppLog.logDebug("TidSSOComponent", "jsonObject : " + jsonObject + ", state : " + state + ", redirectNextUri : " + redirectNextUri);
            // A null requestType throws NullPointerException here, and the catch below logs it.
            switch (requestType) {
                case LOGIN:
                    // Both outcomes go through postResult with the activity captured here, which
                    // decides the delivery target.
                    TidAuthLib.getInstance(activity).login(null, new AuthInfoResult() {
                        @Override
                        public void onFailure(ErrorResponse errorResponse) {
                            TidSSOComponent.postResult(activity, TidSSOComponent.toErrorQuery(errorResponse));
                        }

                        @Override
                        public void onResponse(TidAuthInfo tidAuthInfo) {
                            // success
                            TidSSOComponent.postResult(activity, TidSSOComponent.toTokenQuery(tidAuthInfo));
                        }
                    });
                    break;
            }
        }catch(Exception e){
            AppLog.logThrowable(e);
        }
    }

    public void initSdk(){
        // Does nothing unless DataManager reports T ID login as enabled.
        if(DataManager.getInstance().isTidLoginEnabled()){
            try{
                // The SELECT_TID_SERVER preference defaults to true, which selects the production
                // client and server; false selects staging. A null Intro.instance throws, which is
                // caught below and leaves the SDK uninitialised.
                if(SharedPreferencesUtil.getBoolean(Intro.instance.getApplicationContext(),"SELECT_TID_SERVER", true)){
                    TidAuthLib.initSDK(Intro.instance.getApplicationContext(), "YOUR_TID_PROD_CLIENT_ID");
                    TidAuthLib.getInstance(Intro.instance.getApplicationContext()).setServer(AuthRepository.SERVER.PROD);
                } else {
                    TidAuthLib.initSDK(Intro.instance.getApplicationContext(), "YOUR_TID_STG_CLIENT_ID");
                    TidAuthLib.getInstance(Intro.instance.getApplicationContext()).setServer(AuthRepository.SERVER.STG);
                }

                // SDK logging follows the app's debug flag.
                if(AppLog.debugEnabled){
                    TidAuthLib.getInstance(Intro.instance.getApplicationContext()).setEnableLog(true);
                }

            }catch (Exception e){
                AppLog.logThrowable(e);
            }
        }
    }

}
