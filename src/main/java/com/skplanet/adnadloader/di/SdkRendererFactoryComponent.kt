/*
 * Dagger component that exposes the ADFIT renderer Single. Its factory binds the Context and
 * AdnAdLoadData that AdFitRendererModule needs, so each new component serves one ad load.
 */
package com.skplanet.adnadloader.di

import android.content.Context

import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.SdkRenderer

import dagger.BindsInstance
import dagger.Component

import io.reactivex.Single
import javax.inject.Named

@Component(modules = [AdFitRendererModule::class])
interface SdkRendererFactoryComponent {

    @Named(AdFitRendererModule.ADFIT)
    fun getAdFitRenderer(): Single<SdkRenderer>

    @Component.Factory
    interface Factory {

        fun create(
            @BindsInstance context: Context,
            @BindsInstance adnAdLoadData: AdnAdLoadData
        ): SdkRendererFactoryComponent

    }

}
