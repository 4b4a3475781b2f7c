/*
 * Opens the mission web screen for an ad's landing URI. Each launch path builds a LandingInfo from
 * the LaunchInfo URI and starts MissionWebActivity with it and a NativeAd as intent extras. The
 * two shorter interface overloads pass nulls down to the four-argument one, which first requests
 * the ad's or article's LANDING event. The overload that takes a NativeAd uses that ad directly
 * and requests no event.
 */
package com.skplanet.skpad.benefit.presentation.cpqe;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.presentation.LaunchInfo;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.browser.LandingInfo;
import com.skplanet.skpad.browser.SKPAdJavascriptInterface;

import java.io.Serializable;
import java.util.List;

public class MissionLauncher implements Serializable, Launcher {
    private static final String LOG_TAG = "MissionLauncher";

    @Override
    public void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo, @Nullable LauncherEventListener eventListener, @Nullable List<Class<? extends SKPAdJavascriptInterface>> jsInterfaceClasses) {
        if (launchInfo.getAd() != null) {
            // An ad takes precedence over an article when both are set.
            launchInfo.getAd().getEvent(Event.Type.LANDING);
        } else if (launchInfo.getArticle() != null) {
            launchInfo.getArticle().getEvent(Event.Type.LANDING);
        }
        // getUri must be non-null here; its string form becomes the URL the web view loads.
        LandingInfo landingInfo = new LandingInfo(launchInfo.getUri().toString());
        Intent intent = new Intent(context, MissionWebActivity.class);
        // NEW_TASK lets the start succeed from a context that is not an activity. CLEAR_TOP closes
        // activities stacked above an existing MissionWebActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MissionWebActivity.EXTRA_LANDING_INFO, landingInfo);
        // These keys match what MissionWebActivity reads in onCreate. A null ad here makes that
        // screen finish itself in onResume.
        intent.putExtra(MissionWebActivity.EXTRA_NATIVE_AD, launchInfo.getAd());
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    public void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo, @Nullable LauncherEventListener eventListener) {
        launch(context, launchInfo, eventListener, null);
    }

    @Override
    public void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo) {
        launch(context, launchInfo, null);
    }

    /**
     * Builds the same intent as the interface path, but with the ad given explicitly and no
     * LANDING event request.
     */
    public void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo, @NonNull NativeAd nativeAd, @Nullable LauncherEventListener eventListener) {
        LandingInfo landingInfo = new LandingInfo(launchInfo.getUri().toString());
        Intent intent = new Intent(context, MissionWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(MissionWebActivity.EXTRA_LANDING_INFO, landingInfo);
        intent.putExtra(MissionWebActivity.EXTRA_NATIVE_AD, nativeAd);
        ContextCompat.startActivity(context, intent, null);
    }
}
