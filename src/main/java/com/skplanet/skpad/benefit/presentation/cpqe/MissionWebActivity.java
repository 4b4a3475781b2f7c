/*
 * Shows a mission landing page in a web view and turns postback requests from that page into
 * reward requests. onCreate reads the landing info and ad from the intent or saved state, builds
 * the web view with three JavaScript bridges and loads the landing URL. When page script calls
 * requestPostbackContext, the activity may first run a ConversionTracker, then builds a postback
 * URL and sends a RewardRequest through the campaign event dispatcher. Progress and outcome are
 * published as ONREQUESTED, ONSUCCESS or ONFAILED through MissionEventManager.
 */
package com.skplanet.skpad.benefit.presentation.cpqe;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.ad.ClickUrlBuilder;
import com.skplanet.skpad.benefit.core.ad.EventRequestListener;
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest;
import com.skplanet.skpad.benefit.core.ad.reward.RewardError;
import com.skplanet.skpad.benefit.core.js.OfferWallJavascriptInterface;
import com.skplanet.skpad.benefit.core.js.SKPAdBenefitJavascriptInterface;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.core.utils.LayoutUtils;
import com.skplanet.skpad.benefit.nativead.R;
import com.skplanet.skpad.benefit.presentation.common.ConversionTracker;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;
import com.skplanet.skpad.browser.LandingInfo;
import com.skplanet.skpad.browser.SKPAdJavascriptInterface;
import com.skplanet.skpad.browser.SKPAdWebChromeClient;
import com.skplanet.skpad.browser.SKPAdWebView;

public class MissionWebActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared with MissionLauncher.
     */
    public static final String EXTRA_LANDING_INFO = "EXTRA_LANDING_INFO";
    public static final String EXTRA_NATIVE_AD = "EXTRA_NATIVE_AD";
    private static final String LOG_TAG = "MissionWebActivity";

    public LandingInfo landingInfo;
    public ProgressBar progressBar;
    public SKPAdWebView webView;
    public FrameLayout browserLayout;
    /**
     * Last pair accepted by requestPostbackContext. Because they start as empty strings, the first
     * call with real URLs passes the duplicate check.
     */
    public String lastConversionUrl = "";
    public String lastPbUrl = "";

    public CPQEJavascriptInterface cpqeInterface;
    public SKPAdBenefitJavascriptInterface benefitInterface;
    public OfferWallJavascriptInterface offerWallInterface;

    public NativeAd nativeAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SKPAdLog.d(LOG_TAG, "onCreate()");
        setContentView(R.layout.skpad_cqpe_web_activity);
        LayoutUtils.applyStatusBarMode(this, getWindow());
        LayoutUtils.applyInsetsArea(this);
        browserLayout = findViewById(R.id.browserLayout);
        if (getIntent() != null) {
            landingInfo = getIntent().getParcelableExtra(EXTRA_LANDING_INFO);
            nativeAd = (NativeAd) getIntent().getSerializableExtra(EXTRA_NATIVE_AD);
        }
        // Read after the intent, so on recreation the saved copies replace the intent extras.
        if (savedInstanceState != null) {
            landingInfo = savedInstanceState.getParcelable("com.skplanet.skpad.benefit.presentation.cpqe.KEY_LANDING_INFO");
            nativeAd = (NativeAd) savedInstanceState.getSerializable("com.skplanet.skpad.benefit.presentation.cpqe.KEY_AD");
        }
        initWebView();
    }

    private void initWebView() {
        SKPAdLog.d(LOG_TAG, "initWebView()");
        webView = new SKPAdWebView(this);
        progressBar = findViewById(R.id.browserProgressBar);
        webView.clearCache(true);
        // JavaScript and DOM storage are enabled for the mission page. Compatibility mode lets an
        // HTTPS page load some HTTP content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Bridges are attached before loadUrl because the WebView only exposes added objects from
        // the next page load, so the landing page sees them on its first load.
        addJavaScriptInterfaces();
        webView.setWebChromeClient(newWebChromeClient());
        webView.loadUrl(getLandingUrl());
        browserLayout.addView(webView);
        // Called after addView so the progress bar moves to the top of its parent's drawing order
        // once the web view is inserted.
        progressBar.bringToFront();
    }

    private void addJavaScriptInterfaces() {
        SKPAdLog.d(LOG_TAG, "addJavaScriptInterfaces() webView:" + webView);
        if (webView == null) {
            return;
        }
        cpqeInterface = new CPQEJavascriptInterface(webView);
        benefitInterface = new SKPAdBenefitJavascriptInterface(webView);
        offerWallInterface = new OfferWallJavascriptInterface(webView);
        webView.addJavascriptInterface(cpqeInterface, cpqeInterface.getInterfaceName());
        webView.addJavascriptInterface(benefitInterface, benefitInterface.getInterfaceName());
        webView.addJavascriptInterface(offerWallInterface, offerWallInterface.getInterfaceName());
    }

    /**
     * With an empty or null conversion URL, the reward request goes out at once. Otherwise a
     * ConversionTracker is created for the ad, and its callback decides in onConversionEvent
     * whether to request the reward.
     */
    private void requestReward(String conversionUrl, String pbUrl) {
        SKPAdBenefitCore sdk = SKPAdBenefitBase.getInstance().getCore();
        String userId = getPubUserId();

        SKPAdLog.d(LOG_TAG, "CPQEEventManager.registerEventListener:onSuccess() called! conversionUrl:" + conversionUrl + " pbUrl:" + pbUrl);
        if (TextUtils.isEmpty(conversionUrl)) {
            sendRewardRequest(sdk, userId, pbUrl);
            return;
        }

        new ConversionTracker(
                nativeAd, (event) -> onConversionEvent(sdk, userId, pbUrl, event), userId, conversionUrl);
    }

    private String getLandingUrl() {
        // about:blank is loaded when no landing info arrived. onResume then finishes the screen in
        // that case.
        String url = Uri.parse("about:blank").toString();
        if (landingInfo != null) {
            url = landingInfo.getLandingUrl();
        }
        return url;
    }

    private String getPubUserId() {
        return SKPAdBenefitBase.getInstance().getCore().getAuthManager().getUserProfile().getUserId();
    }

    /**
     * Bridge exposed to page script under the name SKPAdCpxPostbackNative. The WebView calls its
     * methods on a background thread, not the main thread.
     */
    public class CPQEJavascriptInterface extends SKPAdJavascriptInterface {

        public static final String INTERFACE_NAME = "SKPAdCpxPostbackNative";
        public final Context context;

        /**
         * Instantiate the interface with a valid WebView reference.
         *
         * @param webView The WebView instance whereupon to attach the interface.
         */
        public CPQEJavascriptInterface(@NonNull WebView webView) {
            super(webView);
            context = webView.getContext();
        }

        @NonNull
        @Override
        public String getInterfaceName() {
            return INTERFACE_NAME;
        }

        @JavascriptInterface
        public void requestCloseContext() {
            SKPAdLog.d("CPQEJavascriptInterface", "requestCloseContext");
            MissionWebActivity.this.finish();
        }

        @JavascriptInterface
        public void requestPostbackContext(String conversionUrl, String pbUrl) {
            SKPAdLog.d("CPQEJavascriptInterface", "requestPostbackContext() conversionUrl:" + conversionUrl + " pbUrl:" + pbUrl);

            // Drops only a repeat of the immediately previous pair. For example, ("a","b") twice
            // sends once, while ("a","b"), ("a","c"), ("a","b") sends three times. A null
            // conversionUrl never matches, because equals returns false for null.
            if (lastConversionUrl.equals(conversionUrl) && lastPbUrl.equals(pbUrl)) {
                SKPAdLog.d("CPQEJavascriptInterface", "registerEventListener:accept() called! duplicated!! lastConversionUrl:" + lastConversionUrl + " lastPbUrl:" + lastPbUrl);
                return;
            }
            lastConversionUrl = conversionUrl;
            lastPbUrl = pbUrl;
            requestReward(conversionUrl, pbUrl);
        }
    }

    public final void onConversionEvent(SKPAdBenefitCore sdk, String userId, String pbUrl, ConversionTracker.ConversionEvent event) {
        SKPAdLog.d(LOG_TAG, "[requestReward] onConversionEvent() called! event:" + event);

        // A Success event publishes ONFAILED with ALREADY_PARTICIPATED and sends no reward
        // request; every other event goes on to sendRewardRequest.
        if (ConversionTracker.ConversionEvent.Success != event) {
            sendRewardRequest(sdk, userId, pbUrl);
        } else {
            MissionEventManager.sendEventWithResult(MissionEventManager.RewardEvent.ONFAILED, RewardResult.ALREADY_PARTICIPATED);
        }
    }

    /**
     * Needs nativeAd and its Ad to be present. Builds the RewardRequest from the ad unit, the
     * creative's click URL, the user and device ids and the landing reward, then dispatches it
     * with a listener that maps the outcome to bus events.
     */
    public final void sendRewardRequest(SKPAdBenefitCore sdk, String userId, String pbUrl) {
        NativeAd nativeAd = this.nativeAd;
        String unitId = nativeAd.getUnitId();
        UserProfile userProfile = SKPAdBenefitBase.getInstance().getCore().getUserProfile();
        Creative creative = nativeAd.getAd().getCreative();
        int deviceId = userProfile.getUserDeviceId();
        RewardRequest rewardRequest = new RewardRequest(
                unitId,
                creative.getClickUrl(),
                userId,
                deviceId,
                nativeAd.getAd().getLandingReward(),
                null
        );

        // Example: an ad with reward 50 builds the postback with 50, or with 0 once isParticipated
        // is true.
        int reward = nativeAd.isParticipated() ? 0 : nativeAd.getAd().getReward();

        // pbUrl becomes null when the creative is missing or the page sent none, and that null
        // goes on to the dispatcher.
        pbUrl = buildPbUrl(nativeAd.getAd(), reward, pbUrl);
        // ONREQUESTED is published before the dispatch, so listeners see it ahead of the ONSUCCESS
        // or ONFAILED raised by the request listener.
        MissionEventManager.sendEvent(MissionEventManager.RewardEvent.ONREQUESTED);
        sdk.getCampaignEventDispatcher().requestReward(rewardRequest, pbUrl, createEventRequestListener(((long) nativeAd.getAd().getId())));
    }

    public final SKPAdWebChromeClient newWebChromeClient() {
        SKPAdLog.d(LOG_TAG, "newWebChromeClient() ");
        SKPAdWebChromeClient skpAdWebChromeClient = new SKPAdWebChromeClient();
        skpAdWebChromeClient.setProgressListener(new SKPAdWebChromeClient.SKPAdWebChromeProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                progressBar.setProgress(progress);
                // Example: 45 shows the bar, while 100 or any negative value hides it.
                if (progress >= 0 && progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        return skpAdWebChromeClient;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SKPAdLog.d(LOG_TAG, "onPause()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SKPAdLog.d(LOG_TAG, "onLowMemory()");
        // Frees the web view's cache, including disk files, when the system reports low memory.
        webView.clearCache(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        SKPAdLog.d(LOG_TAG, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        SKPAdLog.d(LOG_TAG, "onResume()");
        // Either value missing, whether from the intent or saved state, ends the screen: the page
        // needs the landing info and reward requests need the ad.
        if (landingInfo == null || nativeAd == null) {
            SKPAdLog.d(LOG_TAG, "onResume() emergency finish cause! landingInfo or nativeAd is null");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        SKPAdLog.d(LOG_TAG, "onSaveInstanceState()");
        // Null values are not stored, so after recreation onCreate reads them back as null and
        // onResume finishes the screen.
        if (landingInfo != null) {
            outState.putParcelable("com.skplanet.skpad.benefit.presentation.cpqe.KEY_LANDING_INFO", landingInfo);
        }
        if (nativeAd != null) {
            outState.putSerializable("com.skplanet.skpad.benefit.presentation.cpqe.KEY_AD", nativeAd);
        }
    }

    /**
     * Failure becomes ONFAILED with a RewardResult derived from the error; success becomes
     * ONSUCCESS.
     */
    public final EventRequestListener createEventRequestListener(Long adId) {
        return new EventRequestListener() {
            @Override
            public void onFailure(RewardError error) {
                SKPAdLog.d(LOG_TAG, "EventRequestListener:onFailure(), error:" + error.getErrorType());
                MissionEventManager.sendEventWithResult(MissionEventManager.RewardEvent.ONFAILED, RewardResult.getNativeAdRewardResultFromException(error));
            }

            @Override
            public void onSuccess() {
                SKPAdLog.d(LOG_TAG, "EventRequestListener:onSuccess()");
                MissionEventManager.sendEvent(MissionEventManager.RewardEvent.ONSUCCESS);
            }
        };
    }

    /**
     * Returns null when the ad has no creative or the page sent an empty postback URL. Otherwise
     * the builder adds campaign extra and payload, VDID, reward and device id.
     */
    public final String buildPbUrl(Ad ad, int reward, String pbUrl) {
        if (ad.getCreative() == null) {
            return null;
        }
        if (TextUtils.isEmpty(pbUrl)) {
            return null;
        }
        UserProfile userProfile = SKPAdBenefitBase.getInstance().getCore().getUserProfile();
        // Device id falls back to 0 when no user profile is available.
        int deviceId = userProfile == null ? 0 : userProfile.getUserDeviceId();
        String gaId = SKPAdBenefitBase.getInstance().getCore().getAuthManager().getVDID();

        ClickUrlBuilder clickUrlBuilder = new ClickUrlBuilder(pbUrl)
                .campaignExtra(ad.getExtraByJsonString())
                .campaignPayload(ad.getPayload())
                .vdid(gaId)
                .setReward(reward)
                .deviceId(deviceId);

        String sessionId = SKPAdBenefitBase.getInstance().getCore().getAuthManager().getUserProfile().getSessionKey();
        // The session key is added only when it is non-empty.
        if (sessionId != null && !sessionId.isEmpty()) {
            clickUrlBuilder.sessionId(sessionId);
        }

        String clickUrl = clickUrlBuilder.build();
        // The __pub_id__ placeholder is replaced after building, so every occurrence in the final
        // URL gets the user id, including any in the added parameters.
        clickUrl = clickUrl.replace("__pub_id__", userProfile.getUserId());
        SKPAdLog.d(LOG_TAG, "[buildPBUrl] org:" + pbUrl + " new:" + clickUrl);
        return clickUrl;
    }
}
