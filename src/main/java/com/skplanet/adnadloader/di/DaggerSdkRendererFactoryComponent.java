/*
 * Wires the AdFit renderer by hand: factory() returns a FactoryImpl whose create null-checks the
 * Context and AdnAdLoadData and captures them in a ComponentImpl. getAdFitRenderer builds the
 * whole chain on each call with no caching: a request and a native loader from
 * AdFitRendererModule, joined into a new AdFitAdLoader, then wrapped as a Single of SdkRenderer.
 * It calls the generated factories' static methods directly instead of creating Provider objects.
 */
package com.skplanet.adnadloader.di;

import android.content.Context;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;
import com.skplanet.adnadloader.AdnAdLoadData;
import com.skplanet.adnadloader.SdkRenderer;
import com.skplanet.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Preconditions;

import io.reactivex.Single;
public final class DaggerSdkRendererFactoryComponent {
    public static SdkRendererFactoryComponent.Factory factory() {
        FactoryImpl factoryImpl = new FactoryImpl();
        return factoryImpl;
    }

    public static final class FactoryImpl implements SdkRendererFactoryComponent.Factory {
        // com.skplanet.adnadloader.di.SdkRendererFactoryComponent$Factory
        @Override
        public SdkRendererFactoryComponent create(Context context, AdnAdLoadData adnAdLoadData) {
            // Fails at creation rather than later, when the module methods would first receive the
            // null input.
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(adnAdLoadData);
            return new ComponentImpl(context, adnAdLoadData);
        }

        public FactoryImpl() {
            super();
        }

    }

    public static final class ComponentImpl implements SdkRendererFactoryComponent {
        public final Context context;
        public final AdnAdLoadData data;
        public final ComponentImpl self;

        public ComponentImpl(Context context, AdnAdLoadData data) {
            self = this;
            this.data = data;
            this.context = context;
        }


        public final AdFitAdLoader getAdFitAdLoader() {
            // Java evaluates arguments left to right, so the request is built before the native
            // loader; each call creates new objects.
            return new AdFitAdLoader(getAdFitNativeAdRequest(), getAdFitNativeAdLoader());
        }

        public final AdFitNativeAdLoader getAdFitNativeAdLoader() {
            return AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory.provideAdFitNativeAdLoader(context, data);
        }

        public final AdFitNativeAdRequest getAdFitNativeAdRequest() {
            return AdFitRendererModule_ProvideAdFitNativeAdRequestFactory.provideAdFitNativeAdRequest(data);
        }

        // com.skplanet.adnadloader.di.SdkRendererFactoryComponent
        @Override
        public Single<SdkRenderer> getAdFitRenderer() {
            // Every call builds a new loader chain, so two calls never share an AdFitAdLoader.
            return AdFitRendererModule_ProvideAdFitAdRendererFactory.provideAdFitAdRenderer(getAdFitAdLoader());
        }

    }

}
