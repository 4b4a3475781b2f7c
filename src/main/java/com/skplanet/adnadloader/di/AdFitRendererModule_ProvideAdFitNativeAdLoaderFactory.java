/*
 * Wraps AdFitRendererModule.provideAdFitNativeAdLoader, which makes an AdFitNativeAdLoader from an
 * Android Context and the ad load data. get reads both inputs from their providers on every call,
 * and the static method lets a component pass them in directly.
 */
package com.skplanet.adnadloader.di;

import android.content.Context;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.skplanet.adnadloader.AdnAdLoadData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory implements Factory {
    public final Provider contextProvider;
    public final Provider dataProvider;

    /**
     * Context provider first, load data provider second, the same order the static provide method
     * uses.
     */
    public AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(Provider<Context> provider, Provider<AdnAdLoadData> provider2) {
        contextProvider = provider;
        dataProvider = provider2;
    }

    public static AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory create(Provider<Context> provider, Provider<AdnAdLoadData> provider2) {
        return new AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(provider, provider2);
    }

    public static AdFitNativeAdLoader provideAdFitNativeAdLoader(Context context, AdnAdLoadData adnAdLoadData) {
        // Throws instead of returning null if the module yields no loader, so AdFitAdLoader always
        // receives one.
        return (AdFitNativeAdLoader)Preconditions.checkNotNullFromProvides(AdFitRendererModule.INSTANCE.provideAdFitNativeAdLoader(context, adnAdLoadData));
    }

    // javax.inject.Provider
    @Override
    public AdFitNativeAdLoader get() {
        // Each call fetches fresh inputs and asks the module for a new loader.
        return provideAdFitNativeAdLoader((Context)this.contextProvider.get(), (AdnAdLoadData)this.dataProvider.get());
    }
}
