/*
 * Answers the askPushPermission scheme. It reads a callback name from the URL-encoded JSON path,
 * checks whether notifications are enabled for the app, and runs that callback in script with true
 * or false. It returns false when there is no Activity, the callback is missing or badly formed,
 * or an error occurs.
 */
package com.renvadex.manager.scheme.handler;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.util.AppLog;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 푸시권한요청을 위한 Scheme 핸들러.
 * <p>
 * 알림 허용 여부를 callback 으로 지정된 스크립트 함수에 전달한다.
 */
public final class AskPushPermissionSchemeHandler implements SchemeHandler {
    @NonNull
    public final String logTag;

    public final String callbackKey;

    @NonNull
    public final String charset;

    @NonNull
    public final String schemeName;

    /**
     * 푸시권한요청을 처리하는 URL 스키마로 "askPushPermission"을 반환한다.
     */
    @NonNull
    @Override
    public String getPrefix() {
        return this.schemeName;
    }

    @Override
    public boolean handlePath(@NonNull SchemeRequest schemeRequest, @NonNull String path) {
        Activity activity = schemeRequest.getActivity();
        // NotificationManagerCompat needs a Context, so a request without an Activity is refused
        // before any parsing.
        if (activity == null) {
            return false;
        }

        try {
            // Invalid percent-encoding or JSON throws here and ends in the catch, which returns
            // false.
            String rawCallback = new JSONObject(URLDecoder.decode(path, this.charset))
                    .optString(this.callbackKey);
            // Only a plain name or a dotted path matches, such as app.onPush. A value like foo()
            // fails the match and returns false, so it never reaches the script text.
            if (rawCallback.length() == 0
                    || !rawCallback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                return false;
            }

            boolean isGranted = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            HbComponentManager hbManager = HbComponentManager.getInstance();
            if (hbManager != null) {
                // For app.onPush with notifications on, this runs app.onPush(true). When there is
                // no manager, nothing runs but true is still returned.
                hbManager.evaluateScript(rawCallback + "(" + isGranted + ")");
            }
            return true;
        } catch (Exception e) {
            AppLog.Companion.error(this.logTag, e);
            return false;
        }
    }

    public AskPushPermissionSchemeHandler() {
        this.schemeName = "askPushPermission";
        this.charset = "utf-8";
        this.callbackKey = "callback";
        this.logTag = "AskPushPermissionSchemeHandler";
    }
}
