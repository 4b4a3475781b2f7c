/*
 * Wraps AdFitRendererModule.provideAdFitNativeAdRequest, which builds an AdFitNativeAdRequest from
 * the ad load data alone. get reads that data from its provider each call; the static method lets
 * a component pass the data directly.
 */
package com.skplanet.adnadloader.di;

import com.kakao.adfit.ads.na.AdFitNativeAdRequest;
import com.skplanet.adnadloader.AdnAdLoadData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdRequestFactory implements Factory {
    public final Provider dataProvider;

    public AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(Provider<AdnAdLoadData> provider) {
        dataProvider = provider;
    }

    public static AdFitRendererModule_ProvideAdFitNativeAdRequestFactory create(Provider<AdnAdLoadData> provider) {
        return new AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(provider);
    }

    public static AdFitNativeAdRequest provideAdFitNativeAdRequest(AdnAdLoadData adnAdLoadData) {
        // A null request from the module throws here rather than reaching AdFitAdLoader.
        return (AdFitNativeAdRequest)Preconditions.checkNotNullFromProvides(AdFitRendererModule.INSTANCE.provideAdFitNativeAdRequest(adnAdLoadData));
    }

    // javax.inject.Provider
    @Override
    public AdFitNativeAdRequest get() {
        return provideAdFitNativeAdRequest((AdnAdLoadData)this.dataProvider.get());
    }
}
