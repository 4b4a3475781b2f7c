/*
 * Holds a process-wide singleton whose config and core are filled in by the given component when
 * it is constructed. Only the first init call creates the instance; later calls, even with another
 * component, are ignored. getInstance throws until init has run, and launcher starts as a
 * DefaultLauncher that callers may replace.
 */
package com.skplanet.skpad.benefit

import com.skplanet.skpad.benefit.config.SKPAdBenefitBaseConfig
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.di.SKPAdBenefitBaseComponent
import com.skplanet.skpad.benefit.presentation.DefaultLauncher
import com.skplanet.skpad.benefit.presentation.Launcher
import javax.inject.Inject

class SKPAdBenefitBase(val benefitBaseComponent: SKPAdBenefitBaseComponent) {
    @Inject
    lateinit var config: SKPAdBenefitBaseConfig

    @Inject
    lateinit var core: SKPAdBenefitCore

    var launcher: Launcher = DefaultLauncher()

    init {
        // Injection must happen here, before anything reads config or core, since reading an unset
        // lateinit property throws.
        benefitBaseComponent.inject(this)
    }

    companion object {

        /**
         * Java callers see this getter as instanceOrThrow, which throws if init has not run.
         */
        @get:JvmName("instanceOrThrow")
        lateinit var instance: SKPAdBenefitBase

        @JvmStatic
        fun init(skpAdBenefitBaseComponent: SKPAdBenefitBaseComponent) {
            // This check makes repeated init calls keep the first instance and its component.
            if (!::instance.isInitialized) {
                instance = SKPAdBenefitBase(skpAdBenefitBaseComponent)
            }
        }

        @JvmStatic
        fun getInstance(): SKPAdBenefitBase {
            // Throws IllegalStateException when init has not run.
            if (!::instance.isInitialized) error("SKPAdBenefitBase is not initialized")
            return instance
        }
    }

}
