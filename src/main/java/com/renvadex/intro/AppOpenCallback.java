/*
 * Handles the response to the app-open request by logging an analytics event, then starts two
 * follow-up requests. The first ends in StunNoOpCallback. The second, the preload request, goes
 * through PreloadCallback, which starts one more request ending in PreloadNoOpCallback.
 */
package com.renvadex.intro;

import android.os.Bundle;

import com.renvadex.manager.UrlPropertiesManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppOpenCallback implements Callback {
    public final Intro intro;

    public AppOpenCallback(Intro intro) {
        this.intro = intro;
    }

    @Override
    public void onResponse(Call d, Response response) {
        try {
            // "HH" gives the 24-hour hour of day, so a response at 14:05 logs "14".
            SimpleDateFormat sdfNow = new SimpleDateFormat("HH");
            String time = sdfNow.format(new Date(System.currentTimeMillis()));
            Bundle bundle = new Bundle();
            bundle.putString("홈_진입_실패", "홈 진입 실패");
            bundle.putString("시간", time);
            bundle.putString("네트워크", NetworkUtils.getNetworkType(intro));
            FirebaseAnalytics.getInstance(Intro.instance).logEvent("app_open", bundle);

            String url = "http://stun.shop.example/stun.jsp";
            // All steps share one try block, so an exception while starting this call skips the
            // preload request and is only logged.
            ApiCalls.startCall(url, 0, false, new StunNoOpCallback(this));

            String url2 = UrlPropertiesManager.getInstance().getUrl("URL_PRELOAD_HTML");
            ApiCalls.startCall(url2, 0, false, new PreloadCallback(this));
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    @Override
    public void onFailure(Call d, Throwable t) {
        // When the app-open request fails, this only logs and no follow-up request starts.
        Logger.logInfo("App-MainActivity", "ok");
    }
}
