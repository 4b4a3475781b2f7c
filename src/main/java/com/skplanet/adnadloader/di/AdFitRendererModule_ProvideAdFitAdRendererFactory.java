/*
 * Turns AdFitRendererModule.provideAdFitAdRenderer into a Provider: get pulls an AdFitAdLoader
 * from the stored provider and hands it to the module's singleton, which returns a Single that
 * emits an SdkRenderer. DaggerSdkRendererFactoryComponent calls the static method directly.
 */
package com.skplanet.adnadloader.di;

import com.skplanet.adnadloader.SdkRenderer;
import com.skplanet.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Single;
import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitAdRendererFactory implements Factory {
    public final Provider loaderProvider;

    public AdFitRendererModule_ProvideAdFitAdRendererFactory(Provider<AdFitAdLoader> provider) {
        loaderProvider = provider;
    }

    public static AdFitRendererModule_ProvideAdFitAdRendererFactory create(Provider<AdFitAdLoader> provider) {
        return new AdFitRendererModule_ProvideAdFitAdRendererFactory(provider);
    }

    public static Single<SdkRenderer> provideAdFitAdRenderer(AdFitAdLoader adFitAdLoader) {
        // checkNotNullFromProvides throws if the module returns null, so callers never get a null
        // Single.
        return (Single<SdkRenderer>)Preconditions.checkNotNullFromProvides(AdFitRendererModule.INSTANCE.provideAdFitAdRenderer(adFitAdLoader));
    }

    // javax.inject.Provider
    @Override
    public Single<SdkRenderer> get() {
        return provideAdFitAdRenderer((AdFitAdLoader)this.loaderProvider.get());
    }
}
