/*
 * Fetches ads for one unit id and remembers per-unit server hints between fetches. A caller
 * creates the loader, which the injection component fills in, then calls load with a listener and
 * an AdRequestConfig. fetchAds converts the config into AdRequestParams, reusing the paging key
 * saved from the previous successful response unless refresh is set. It then subscribes to
 * FetchAdUseCase, writes the auto-loading settings and the new paging key into loadingSettings,
 * and reports through the listener. Because loadingSettings is static, every loader instance and
 * every static getter share it.
 */
package com.skplanet.skpad.benefit.core.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.skplanet.adnadloader.SdkIntegrationChecker;
import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.ad.domain.model.AdResult;
import com.skplanet.skpad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.network.ApiException;
import com.skplanet.skpad.benefit.di.SKPAdBenefitBaseComponent;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsLoader {

    public String appId;
    public Context context;

    public FetchAdUseCase fetchAdUseCase;
    public SKPAdSessionRepository sessionRepository;
    public final String unitId;

    /**
     * Keys are the unit id joined to a suffix, for example "u1auto_loading_limit". Paging keys
     * also include the revenue types, so unit "u1" with "cpc" uses "u1cpcpaging_key", and a null
     * revenue type gives "u1nullpaging_key".
     */
    public static Map loadingSettings =  new HashMap();

    public AdsLoader(String unitId) {
        this(unitId, SKPAdBenefitBase.getInstance().getBenefitBaseComponent());
    }

    public AdsLoader(String unitId, SKPAdBenefitBaseComponent component) {
        this.unitId = unitId;
        // None of the non-final fields is assigned in this class, so fetchAds relies on this call
        // having set fetchAdUseCase.
        component.inject(this);
    }

    public static Map getLoadingSettings() {

        return loadingSettings;
    }

    /**
     * Returns null when no fetch for this unit has stored settings yet, or when the last response
     * carried none.
     */
    public static Boolean getAutoLoadingEnabled(Context context, String unitId) {
        return (Boolean)loadingSettings.get(unitId + "auto_loading_enabled");
    }

    public static Boolean getAutoLoadingIsLast(Context context, String unitId) {
        return (Boolean)loadingSettings.get(unitId + "auto_loading_is_last");
    }

    public static Integer getAutoLoadingLimit(Context context, String unitId) {
        return (Integer)loadingSettings.get(unitId + "auto_loading_limit");
    }

    public static String getPagingKey(String unitId, String revenueTypes) {
        return (String)loadingSettings.get(unitId + revenueTypes + "paging_key");
    }

    public void load(@NonNull OnAdsLoadedListener listener, @NonNull AdRequestConfig requestConfig) {
        fetchAds(listener, requestConfig);
    }

    public final void fetchAds(OnAdsLoadedListener listener, AdRequestConfig config) {
        final AdRequestParams params = buildRequestParams(config);


        fetchAdUseCase.fetchAds(params).subscribe(
                adResult -> {
                    // Settings either replace or erase the three auto-loading entries, so a
                    // response without settings clears values left by an earlier one instead of
                    // keeping them.
                    if (adResult.getSettings() != null) {
                        loadingSettings.put(unitId + "auto_loading_enabled",adResult.getSettings().getAutoLoadingEnabled());
                        loadingSettings.put(unitId + "auto_loading_limit",adResult.getSettings().getAutoLoadingLimit());
                        loadingSettings.put(unitId + "auto_loading_is_last",adResult.getSettings().getAutoLoadingIsLast());

                        SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() auto_loading_enabled:" + adResult.getSettings().getAutoLoadingEnabled());
                        SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() auto_loading_limit:" + adResult.getSettings().getAutoLoadingLimit());
                        SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() getAutoLoadingIsLast:" + adResult.getSettings().getAutoLoadingIsLast());
                    } else {
                        loadingSettings.remove(unitId + "auto_loading_enabled");
                        loadingSettings.remove(unitId + "auto_loading_limit");
                        loadingSettings.remove(unitId + "auto_loading_is_last");
                    }

                    // A null ad collection is reported as EMPTY_RESPONSE and leaves the stored
                    // paging key untouched. A non-null but empty collection still goes to
                    // onAdsLoaded.
                    if (adResult.getAds() == null) {
                        if (SKPAdLog.isEnabled()) {
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() success!! " + "ads is empty:");
                        }
                        listener.onError(new AdError(ApiException.ErrorType.EMPTY_RESPONSE));
                    } else {
                        if (SKPAdLog.isEnabled()) {
                            Gson gson = new Gson();
                            Collection<Ad> ads = adResult.getAds();

                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() success!! " + "ads.size:" + ads.size());
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() success!! " + "adResult:" + gson.toJson(adResult));
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() unitId:" + unitId + " " + "shouldRefresh:" + config.shouldRefresh());
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() unitId:" + unitId + " " + "getRevenueTypes:" + params.getRevenueTypes());
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() unitId:" + unitId + " " + "getSupportedTypes:" + params.getSupportedTypes());
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() unitId:" + unitId + " " + "oldOagingKey:" + params.getPagingKey());
                            SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() unitId:" + unitId + " " + "newPagingKey:" + adResult.getPagingKey());

                            for (Ad ad : ads) {
                                SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() " + "id:" + ad.getId() + " " + "reward:" + ad.getReward() + " " + "RewardStatus:" + (ad.getRewardStatus() == null ? "null" : ad.getRewardStatus()) + " " + "unitId:" + unitId);
                            }
                        }
                        // Stored before the listener runs, so a load started from inside
                        // onAdsLoaded already pages forward, and a null key in the response
                        // overwrites the old one. Example: with refresh true the request carries
                        // no key, the response returns key K, and the next non-refresh load sends
                        // K.
                        loadingSettings.put(unitId + config.getRevenueTypes() + "paging_key", adResult.getPagingKey());
                        listener.onAdsLoaded(adResult.getAds());
                    }
                },
                throwable -> {
                    if (SKPAdLog.isEnabled()) {
                        SKPAdLog.d("AdsLoader", "fetchAdUseCase.fetchAds() Failed to download ads!! unitId:" + unitId, throwable);
                    }
                    // Any error the use case signals reaches the listener wrapped in AdError, and
                    // the settings and paging key are left unchanged.
                    listener.onError(new AdError(throwable))
        ;
                });
    }

    @NonNull
    public final AdRequestParams buildRequestParams(AdRequestConfig config) {

                // The paging key is looked up with the same unit and revenue-types concatenation
                // that fetchAds writes, so the two places must change together.
                return new AdRequestParams.Builder(unitId, buildSupportedTypesJson(config.getSupportedTypes()))
                .size(config.getCount())
                .pagingKey(config.shouldRefresh() ? null : getPagingKey(unitId, config.getRevenueTypes()))
                .revenueTypes(config.getRevenueTypes())
                .cpsCategory(config.getCpsCategory())
                .connectionTimeout(config.getConnectionTimeout())
                .build();
    }

    /**
     * Converts the list to an array and hands encoding to AdType.buildJsonString, with a new
     * SdkIntegrationChecker on each call. An empty list yields a zero-length array.
     */
    public final String buildSupportedTypesJson(List<AdType> adTypes) {
        AdType[] adTypeArray = new AdType[adTypes.size()];
        SdkIntegrationChecker sdkIntegrationChecker = new SdkIntegrationChecker();

        return AdType.buildJsonString(
                adTypes.toArray(adTypeArray), sdkIntegrationChecker);
    }

    /**
     * For each result fetchAds receives, exactly one of these methods is called.
     */
    public interface OnAdsLoadedListener {

        void onAdsLoaded(@NonNull Collection<Ad> ads);

        void onError(@NonNull AdError error);
    }
}
