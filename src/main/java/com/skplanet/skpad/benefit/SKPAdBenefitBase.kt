package com.skplanet.skpad.benefit

import com.braze.fd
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

    /**
     * Injection runs during construction; reading config or core before this point would throw,
     * because both are lateinit.
     */
    init {
        benefitBaseComponent.inject(this)
    }

    companion object {

        @JvmField
        var instance: SKPAdBenefitBase? = null

        @JvmStatic
        fun init(skpAdBenefitBaseComponent: SKPAdBenefitBaseComponent) {
            // Only the first call creates the instance; later calls with another component are
            // ignored.
            if (instance == null) {
                instance = SKPAdBenefitBase(skpAdBenefitBaseComponent)
            }
        }

        @JvmStatic
        fun getInstance(): SKPAdBenefitBase? {
            // Returns null rather than throwing when init has not run, so callers must check.
            return instance ?: let {
                fd.a("SKPAdBenefitBase is not initialized")
                null
            }
        }
    }

}
