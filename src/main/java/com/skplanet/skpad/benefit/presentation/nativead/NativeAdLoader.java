/*
 * Requests ads for one unit id through AdsLoader and turns each returned Ad into a NativeAd that
 * is also registered in NativeAdPool. The overloads build NativeAdLoaderParams and funnel into
 * loadAds(listener, params), which converts the params into an AdRequestConfig through
 * buildRequestConfig. Single-ad variants wrap their listener in an OnAdsLoadedListener that
 * forwards only the first ad. An empty result is reported to onLoadError as an EMPTY_RESPONSE
 * error, never as an empty success.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.dagger.base.qualifier.UnitId;
import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.core.ad.AdRequestConfig;
import com.skplanet.skpad.benefit.core.ad.AdType;
import com.skplanet.skpad.benefit.core.ad.AdsLoader;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.network.ApiException;
import com.skplanet.skpad.benefit.presentation.common.CompatibilityChecker;

import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

public class NativeAdLoader {

    /**
     * Callback for the single-ad variants; a failure arrives through onLoadError.
     */
    public interface OnAdLoadedListener {
        void onAdLoaded(@NonNull NativeAd nativeAd);
        void onLoadError(@NonNull AdError error);
    }

    public interface OnAdsLoadedListener {
        void onAdsLoaded(@NonNull Collection<NativeAd> nativeAds);
        void onLoadError(@NonNull AdError error);
    }

    public final AdsLoader adsLoader;
    public final CompatibilityChecker compatibilityChecker;
    public final String unitId;

    @Inject
    public NativeAdLoader(@UnitId final String unitId) {
        this.unitId = unitId;
        this.adsLoader = new AdsLoader(unitId);
        this.compatibilityChecker = new CompatibilityChecker();
    }

    /**
     * Supported types are added in the order NATIVE, VAST, IMAGE, SDK, SDK_BANNER_LARGE,
     * WEB_BANNER, TOPDA, HTML. Example: default builder params (every flag false) yield only VAST
     * when video is available and an empty list otherwise; count, revenue types and CPS category
     * are passed on unchanged, including null.
     */
    public final AdRequestConfig buildRequestConfig(NativeAdLoaderParams adLoaderParams) {
        ArrayList<AdType> supportedTypes = new ArrayList<>();

        if (adLoaderParams.isNativeTypesEnabled()) {
            supportedTypes.add(AdType.NATIVE);
        }

        // VAST depends only on the device check, never on the params.
        if (compatibilityChecker.isVideoAvailable()) {
            supportedTypes.add(AdType.VAST);
        }

        if (adLoaderParams.isImageTypeEnabled()) {
            supportedTypes.add(AdType.IMAGE);
        }

        if (adLoaderParams.isSdkTypeEnabled()) {
            supportedTypes.add(AdType.SDK);
        }

        if (adLoaderParams.isSdkBannerLargeTypeEnabled()) {
            supportedTypes.add(AdType.SDK_BANNER_LARGE);
        }

        if (adLoaderParams.isWebBannerTypeEnabled()) {
            supportedTypes.add(AdType.WEB_BANNER);
        }

        if (adLoaderParams.isTopDATypeEnabled()) {
            supportedTypes.add(AdType.TOPDA);
        }

        if (adLoaderParams.isHtmlTypeEnabled()) {
            supportedTypes.add(AdType.HTML);
        }

        return new AdRequestConfig.Builder()
                .count(adLoaderParams.getCount())
                .supportedTypes(supportedTypes)
                .refresh(adLoaderParams.shouldRefresh())
                .revenueTypes(adLoaderParams.getRevenueTypes())
                .cpsCategory(adLoaderParams.getCpsCategory())
                .build();
    }

    /**
     * Asks for one ad with native, web banner, HTML and TopDA types on and refresh on; image
     * follows the argument, while the SDK types stay off.
     */
    public void loadAd(@NonNull final OnAdLoadedListener listener, boolean isImageEnabled) {
        NativeAdLoaderParams params = new NativeAdLoaderParams.Builder()
                .count(1)
                .nativeTypesEnabled(true)
                .imageTypesEnabled(isImageEnabled)
                .refresh(true)
                .webBannerTypeEnabled(true)
                .htmlTypeEnabled(true)
                .topDATypeEnabled(true)
                .build();
        loadAd(listener, params);
    }

    /**
     * Maps the positional arguments onto the builder; SDK banner large stays off, and revenue
     * types and CPS category stay null.
     */
    @Deprecated
    public void loadAds(@NonNull final OnAdsLoadedListener listener, @Nullable final Integer count, boolean isImageEnabled, boolean isSdkEnabled, boolean shouldRefresh) {
        NativeAdLoaderParams params = new NativeAdLoaderParams.Builder()
                .count(count)
                .nativeTypesEnabled(true)
                .imageTypesEnabled(isImageEnabled)
                .sdkTypeEnabled(isSdkEnabled)
                .refresh(shouldRefresh)
                .webBannerTypeEnabled(true)
                .htmlTypeEnabled(true)
                .topDATypeEnabled(true)
                .build();
        loadAds(listener, params);
    }

    /**
     * Same as the two-argument variant with image ads off.
     */
    public void loadAd(@NonNull final OnAdLoadedListener listener) {
        loadAd(listener, false);
    }

    /**
     * Forwards with SDK types off and refresh on.
     */
    public void loadAds(@NonNull final OnAdsLoadedListener listener, @Nullable final Integer count, @Nullable final Boolean isImageEnabled) {
        loadAds(listener, count, isImageEnabled.booleanValue(), false, true);
    }

    /**
     * Image and SDK types off and refresh on.
     */
    public void loadAds(@NonNull final OnAdsLoadedListener listener, @Nullable final Integer count) {
        loadAds(listener, count, false, false, true);
    }

    /**
     * Delegates to loadAds and hands on only the first wrapper, in the collection's iteration
     * order.
     */
    @Deprecated
    public void loadAd(@NonNull final OnAdLoadedListener listener, @Nullable NativeAdLoaderParams params) {

        OnAdsLoadedListener adsLoadedListener = new OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(@NonNull Collection<NativeAd> nativeAds) {
                // loadAds reports an empty result as an error, so on this path the collection has
                // at least one element and get(0) has an item to return.
                NativeAd ad = new ArrayList<>(nativeAds).get(0);
                listener.onAdLoaded(ad);
            }

            @Override
            public void onLoadError(@NonNull AdError error) {
                listener.onLoadError(error);
            }
        };

        loadAds(adsLoadedListener, params);
    }

    @Deprecated
    public void loadAds(@NonNull final OnAdsLoadedListener listener, @Nullable NativeAdLoaderParams params) {
        // Null params fall back to builder defaults: null count, every type flag false and refresh
        // false.
        final NativeAdLoaderParams _params = params == null
                ? new NativeAdLoaderParams.Builder().build()
                : params;
        adsLoader.load(new AdsLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(@NonNull Collection<Ad> ads) {
                ArrayList<NativeAd> nativeAds = new ArrayList<>();
                for (Ad ad : ads) {
                    // Each ad is wrapped with this loader's unit id and pooled before the listener
                    // sees it, so a later setParticipated for that id reaches it.
                    NativeAd nativeAd = new NativeAd(ad, unitId);
                    NativeAdPool.getInstance().add(nativeAd);
                    nativeAds.add(nativeAd);
                }
                if (!nativeAds.isEmpty()) {
                    listener.onAdsLoaded(nativeAds);
                } else {
                    listener.onLoadError(new AdError(ApiException.ErrorType.EMPTY_RESPONSE));
                }
            }

            @Override
            public void onError(AdError error) {
                listener.onLoadError(error);
            }
        }, buildRequestConfig(_params));
    }
}
