/*
 * Builds an AdFitAdLoader from an AdFitNativeAdRequest and an AdFitNativeAdLoader, each taken from
 * its own Provider, so every get call yields a new loader built on whatever those providers
 * return. The static create and newInstance let wiring code build the factory or the loader
 * without going through Provider objects.
 */
package com.skplanet.adnadloader.adfit;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitAdLoader_Factory implements Factory {
    public final Provider loaderProvider;
    public final Provider requestProvider;

    /**
     * Request provider first, loader provider second, the same order newInstance takes its
     * arguments.
     */
    public AdFitAdLoader_Factory(Provider<AdFitNativeAdRequest> provider, Provider<AdFitNativeAdLoader> provider2) {
        requestProvider = provider;
        loaderProvider = provider2;
    }

    public static AdFitAdLoader_Factory create(Provider<AdFitNativeAdRequest> provider, Provider<AdFitNativeAdLoader> provider2) {
        return new AdFitAdLoader_Factory(provider, provider2);
    }

    public static AdFitAdLoader newInstance(AdFitNativeAdRequest adFitNativeAdRequest, AdFitNativeAdLoader adFitNativeAdLoader) {
        return new AdFitAdLoader(adFitNativeAdRequest, adFitNativeAdLoader);
    }

    // javax.inject.Provider
    @Override
    public AdFitAdLoader get() {
        // Casts are needed because the fields are held as raw Provider.
        return newInstance((AdFitNativeAdRequest)this.requestProvider.get(), (AdFitNativeAdLoader)this.loaderProvider.get());
    }
}
