/*
 * Holds the landing-page browser state so it survives configuration changes. Landing info and
 * dialog visibility are exposed as LiveData. The WebView, the time tracker, counters and flags are
 * plain public fields that the screen reads and writes directly. setLandingInfo and onCleared both
 * wipe the per-landing fields through resetState. showGuideDialogIfNeeded answers a back press in
 * order: WebView history first, then a guide dialog while a reward is still unclaimed. The
 * onboarding flag lives in shared preferences and reads true until markOnboardingCompleted stores
 * false.
 */
package com.skplanet.skpad.browser;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel for Landing Page (SKPAdBrowserActivity)
 * Manages lifecycle-aware state for WebView, tracking tools, and dialog state across config changes.
 */
public class SKPAdBrowserViewModel extends ViewModel {
    public static final String PREF_NAME = "SKPAdBrowserPreference";
    /**
     * Stored value false means onboarding is done; when the key is absent, shouldShowOnboardingUI
     * reads true.
     */
    public static final String KEY_ONBOARDING = "com.skplanet.skpad.browser.KEY_ONBOARDING";
    public final MutableLiveData<LandingInfo> landingInfo = new MutableLiveData<>();
    /**
     * Starts false, is set true when the guide dialog is requested, and returns to false after
     * either dialog button.
     */
    public final MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>(false);

    public SKPAdWebView webView;
    public LandingTimeTracker landingTimeTracker;
    /**
     * Non-null only while the guide dialog is pending; both wrapper callbacks set it back to null.
     */
    public OnDialogEventListener dialogEventListener = null;

    public boolean pageLoaded = false;
    public boolean rewardClaimed = false;
    public boolean guideShown = false;

    public int retryCount = 0;
    public int errorCount = 0;
    public int pageLoadCount = 0;
    public long bonusMillis = 0;
    public boolean landingCompleted = false;
    public boolean browserOpened = false;
    public final MutableLiveData<Boolean> backPressed = new MutableLiveData<>();

    public interface OnDialogEventListener {
        void onCancelClicked();
        void onConfirmClicked();
    }

    public SKPAdBrowserViewModel() {
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The close event is published before resetState drops the WebView and tracker references.
        SKPAdBrowserEventManager.publish(SKPAdBrowserEventManager.BrowserEvent.BROWSER_CLOSED);
        resetState();
    }

    /**
     * Clears only the per-landing fields. pageLoadCount, bonusMillis, landingCompleted,
     * browserOpened, dialogVisible and backPressed keep their values. LiveData.setValue must run
     * on the main thread.
     */
    public void resetState() {
        webView = null;
        landingTimeTracker = null;
        landingInfo.setValue(null);
        pageLoaded = false;
        rewardClaimed = false;
        guideShown = false;
        retryCount = 0;
        errorCount = 0;
    }

    @Nullable
    public OnDialogEventListener getDialogEventListener() {
        return dialogEventListener;
    }

    public LiveData<LandingInfo> getLandingInfo() {
        return landingInfo;
    }

    public boolean hasLandingReward() {
        LandingInfo info = getLandingInfo().getValue();
        // Example: a reward of 100 that is not yet claimed gives true; once rewardClaimed is set,
        // or the reward is 0, it gives false.
        return info != null && info.getLandingReward() > 0 && !rewardClaimed;
    }

    public void markOnboardingCompleted(@NonNull Context context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_ONBOARDING, false).apply();
    }

    public void setLandingInfo(LandingInfo newLandingInfo) {
        // This is a reference comparison, so passing the same instance again keeps the current
        // state, and null is ignored.
        if (newLandingInfo != null && landingInfo.getValue() != newLandingInfo) {
            // Reset runs first because resetState also sets landingInfo to null; the new value is
            // stored afterwards.
            resetState();
            landingInfo.setValue(newLandingInfo);
        }
    }

    public boolean shouldShowOnboardingUI(@NonNull Context context) {
        return context.getSharedPreferences(SKPAdBrowserViewModel.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(SKPAdBrowserViewModel.KEY_ONBOARDING, true);
    }

    public boolean showGuideDialogIfNeeded(@Nullable OnDialogEventListener dialogListener) {
        // Back navigation inside the page takes priority, so the dialog appears only when the
        // history is exhausted.
        if ((webView != null) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        else if (hasLandingReward()) {
            dialogVisible.setValue(true);
            // Wraps the caller's listener so each button also clears the pending listener and
            // hides the dialog, even when dialogListener is null.
            this.dialogEventListener = new OnDialogEventListener() {
                @Override
                public void onCancelClicked() {
                    if (dialogListener != null) {
                        dialogListener.onCancelClicked();
                    }
                    dialogEventListener = null;
                    dialogVisible.setValue(false);
                }

                @Override
                public void onConfirmClicked() {
                    if (dialogListener != null) {
                        dialogListener.onConfirmClicked();
                    }
                    dialogEventListener = null;
                    dialogVisible.setValue(false);
                }
            };
            return true;
        }
        // False means neither WebView history nor an unclaimed reward consumed the back press.
        return false;
    }

}
