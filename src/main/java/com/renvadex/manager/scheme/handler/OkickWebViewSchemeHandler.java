/*
 * Answers the okickWebView scheme by starting GoldenEggActivity from Intro.instance, with the path
 * under the extra key okickWebView. The request's own Activity is not used. Any exception is
 * logged and the method returns false.
 */
package com.renvadex.manager.scheme.handler;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.renvadex.goldenegg.GoldenEggActivity;
import com.renvadex.intro.Intro;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.util.AppLog;

/**
 * okickWebView scheme 호출 시 GoldenEggActivity 를 실행하는 핸들러
 */
public final class OkickWebViewSchemeHandler implements SchemeHandler {
    public final String logTag = "OkickWebViewSchemeHandler";
    public final String schemeName = "okickWebView";

    @Override
    public String getPrefix() {
        return schemeName;
    }

    @Override
    public boolean handlePath(@NonNull SchemeRequest request, @NonNull String uriFrag) {
        try {
            Intent intent = new Intent(Intro.instance, GoldenEggActivity.class);
            intent.putExtra("okickWebView", uriFrag);
            Intro.instance.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.Companion.error(logTag, e);
            return false;
        }
    }
}
