/*
 * Exposes the four unit use cases, two for fetching and two for getting lock-screen and benefit
 * units. A nested Builder takes an ApiClientComponent and a UnitModule, and build() then returns
 * the component.
 */
package com.skplanet.lib.unit

import com.skplanet.lib.apiclient.ApiClientComponent
import com.skplanet.lib.unit.domain.FetchBenefitUnitUseCase
import com.skplanet.lib.unit.domain.FetchLockScreenUnitUseCase
import com.skplanet.lib.unit.domain.GetBenefitUnitUseCase
import com.skplanet.lib.unit.domain.GetLockScreenUnitUseCase

interface UnitComponent {
    fun fetchLockScreenUnitUseCase(): FetchLockScreenUnitUseCase
    fun fetchBenefitUseCase(): FetchBenefitUnitUseCase
    fun getLockScreenUnitUseCase(): GetLockScreenUnitUseCase
    fun getBenefitUseCase(): GetBenefitUnitUseCase

    /**
     * Each setter returns the Builder, so the calls can be chained, ending with build().
     */
    interface Builder {
        fun build(): UnitComponent

        fun apiClientComponent(apiClientComponent: ApiClientComponent): Builder
        fun unitModule(unitModule: UnitModule): Builder
    }
}
