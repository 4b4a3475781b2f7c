/*
 * Holds the collaborators shared by one benefit scope, plus the server endpoints used by the whole
 * process. Dependency injection builds the instance through its constructor. The constructor
 * stores each collaborator and then asks the AuthManager to load the ad id, and callers reach the
 * collaborators through getters. The endpoint strings are static, so setServerType rewrites them
 * for every instance at once, and getters such as getServerUrl read whatever value is current.
 * User preferences persist in the DataStore, while the user profile is delegated to the
 * AuthManager.
 */
package com.skplanet.skpad.benefit.core;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.skplanet.dagger.base.qualifier.AppId;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.header.HeaderBuilder;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.core.models.UserPreferences;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.skplanet.skpad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher;
import com.skplanet.skpad.benefit.di.SKPAdBenefitScope;

import java.util.Map;

import javax.inject.Inject;

@SKPAdBenefitScope
public class SKPAdBenefitCore {

    public final Context applicationContext;
    public final String appId;
    public final DataStore dataStore;
    public final AuthManager authManager;
    public final VersionContext versionContext;
    public final HeaderBuilder headerBuilder;
    public final GetUserContextUsecase getUserContextUsecase;
    public final SetPointInfoUsecase setPointInfoUsecase;
    public final CampaignEventDispatcher campaignEventDispatcher;
    public final VideoEventDispatcher videoEventDispatcher;

    /**
     * Endpoints are mutable statics shared by the whole process. In this class only base, inquiry
     * and auth are ever reassigned, through the change methods; adChoiceUrl and vocReportUrl keep
     * their declared values.
     */
    public static String baseUrl  = "https://screen.prd.adplatform.example";
    public static String inquiryUrl  = "https://ad.prd.adplatform.example/offerwall/inquiry";
    public static String authUrl  = "https://auth.prd.adplatform.example";
    public static String adChoiceUrl  = "https://web.adplatform.example/block";
    public static String vocReportUrl  = "https://web.adplatform.example/voc";

    @Inject
    public SKPAdBenefitCore(@NonNull Context applicationContext,
                            @AppId @NonNull String appId,
                            @NonNull DataStore dataStore,
                            @NonNull AuthManager authManager,
                            @NonNull VersionContext versionContext,
                            @NonNull GetUserContextUsecase getUserContextUsecase,
                            @NonNull SetPointInfoUsecase setPointInfoUsecase,
                            @NonNull HeaderBuilder headerBuilder,
                            @NonNull CampaignEventDispatcher campaignEventDispatcher,
                            @NonNull VideoEventDispatcher videoEventDispatcher) {
        this.applicationContext = applicationContext;
        this.appId = appId;
        this.dataStore = dataStore;
        this.authManager = authManager;
        this.versionContext = versionContext;
        this.headerBuilder = headerBuilder;
        this.getUserContextUsecase = getUserContextUsecase;
        this.setPointInfoUsecase = setPointInfoUsecase;
        this.campaignEventDispatcher = campaignEventDispatcher;
        this.videoEventDispatcher = videoEventDispatcher;
        // Runs last, after every field is assigned, so each construction triggers an ad id load on
        // the injected AuthManager.
        authManager.loadAdId();
    }

    /**
     * Rewrites the three environment-dependent hosts from their current values, so switching works
     * in any direction: calling with "alp" after "dev" turns a host part screen.dev. into
     * screen.alp. Any value other than dev or alp, compared case-insensitively and including null,
     * switches back to prd.
     */
    public static void setServerType(Context context, String serverType) {
        changeBaseUrl(context, getServerUrlFromServerType(baseUrl, "screen.", serverType));
        changeInquiryUrl(context, getServerUrlFromServerType(inquiryUrl, "ad.", serverType));
        changeAuthUrl(context, getServerUrlFromServerType(authUrl, "auth.", serverType));
    }

    /**
     * Logs the new value and overwrites the shared static, so every later getBaseUrl or
     * getServerUrl call in the process sees it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void changeBaseUrl(@NonNull Context context, @NonNull String baseUrl_) {
        SKPAdLog.d("SKPAdBenefitCore", "changeBaseUrl called!! baseUrl:" + baseUrl_);
        baseUrl = baseUrl_;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void changeInquiryUrl(@NonNull Context context, @NonNull String inquiryUrl_) {
        SKPAdLog.d("SKPAdBenefitCore", "changeInquiryUrl called!! inquiryUrl:" + inquiryUrl_);
        inquiryUrl = inquiryUrl_;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void changeAuthUrl(@NonNull Context context, @NonNull String authUrl_) {
        SKPAdLog.d("SKPAdBenefitCore", "changeAuthUrl called!! authUrl:" + authUrl_);
        authUrl = authUrl_;
    }

    /**
     * Built on each call from the current baseUrl, so it follows any earlier setServerType or
     * changeBaseUrl.
     */
    public static String getServerUrl() {
        return baseUrl + "/api/v3";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getInquiryUrl() {
        return inquiryUrl;
    }

    public static String getAuthUrl() {
        return authUrl;
    }

    public static String getAdChoiceUrl() {
        return adChoiceUrl;
    }

    public static String getVocReportUrl() {
        return vocReportUrl;
    }

    /**
     * Drops the last character of prefix, its trailing dot, and swaps the environment label that
     * follows that host segment. With prefix "auth." and serverType "dev", serverUrlPrefix is
     * "auth", so "auth.prd." and "auth.alp." both become "auth.dev." and the rest of the URL is
     * untouched. Only URLs containing that exact segment change, and an empty prefix makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String getServerUrlFromServerType(String serverUrl, String prefix, String serverType) {
        String serverUrlPrefix = prefix.substring(0, prefix.length() - 1);
        if ("dev".equalsIgnoreCase(serverType)) {
            return serverUrl.replace(serverUrlPrefix.concat(".prd."), serverUrlPrefix.concat(".dev."))
                            .replace(serverUrlPrefix.concat(".alp."), serverUrlPrefix.concat(".dev."));
        } else if ("alp".equalsIgnoreCase(serverType)) {
            return serverUrl.replace(serverUrlPrefix.concat(".dev."), serverUrlPrefix.concat(".alp."))
                            .replace(serverUrlPrefix.concat(".prd."), serverUrlPrefix.concat(".alp."));
        } else {
            // Fallback for null and unknown types: both other labels map to prd.
            return serverUrl.replace(serverUrlPrefix.concat(".dev."), serverUrlPrefix.concat(".prd."))
                            .replace(serverUrlPrefix.concat(".alp."), serverUrlPrefix.concat(".prd."));
        }
    }

    /**
     * Do not use this method.
     */
    @Deprecated
    @NonNull
    public static IntentFilter getSessionReadyIntentFilter() {
        return new IntentFilter("com.skplanet.skpad.benefit.core.auth.SESSION_READY_INTENT_FILTER");
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public AuthManager getAuthManager() {
        return authManager;
    }

    @NonNull
    public Map<String, String> getRequestHeader() {
        return headerBuilder.buildDefaultHeaders(applicationContext);
    }

    @NonNull
    public Map<String, String> getRequestHeaderWithAuthToken() {
        // Returns headers carrying the token when AuthManager has one; a null token falls back to
        // the same default headers as getRequestHeader instead of failing.
        String authToken = getAuthManager().getAuthToken();
        return (authToken != null)
                ? headerBuilder.buildHeadersWithAuthToken(applicationContext, authToken)
                : headerBuilder.buildDefaultHeaders(applicationContext);
    }

    @NonNull
    public Context getApplicationContext() {
        return applicationContext;
    }

    @NonNull
    public VideoEventDispatcher getVideoEventDispatcher() {
        return videoEventDispatcher;
    }

    @NonNull
    public CampaignEventDispatcher getCampaignEventDispatcher() {
        return campaignEventDispatcher;
    }

    @Nullable
    public UserPreferences getUserPreferences() {
        // This getter and setUserPreferences use the same "user-preferences" DataStore key, so
        // changing it in one place alone would leave stored preferences unread.
        return dataStore.get("user-preferences", UserPreferences.class);
    }

    public void setUserPreferences(@Nullable UserPreferences userPreferences) {
        dataStore.set("user-preferences", userPreferences);
    }

    @NonNull
    public VersionContext getVersionContext() {
        return versionContext;
    }

    @NonNull
    public UserProfile getUserProfile() {
        // Profile state lives in AuthManager, not in this class, and setUserProfile forwards to
        // updateUserProfile.
        return authManager.getUserProfile();
    }

    public void setUserProfile(@Nullable UserProfile userProfile) {
        authManager.updateUserProfile(userProfile);
    }
}
