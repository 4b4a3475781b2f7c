/*
 * Fetches a unit with benefit settings from the repository as a Single, passing
 * BenefitSettings::class so the result is typed to those settings, and delivers it on the injected
 * main scheduler.
 */
package com.skplanet.lib.unit.domain

import com.skplanet.lib.unit.MainScheduler
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * 혜택에 사용되는 유닛 정보를 가져오는 유스케이스
 */
class FetchBenefitUnitUseCase @Inject constructor(
    private val unitRepository: UnitRepository,
    @MainScheduler private val scheduler: Scheduler
) {
    fun execute(benefitUnitId: String): Single<Unit<BenefitSettings>> {
        // observeOn moves only downstream delivery, success or error, to the scheduler; it does
        // not change where the repository does the fetch.
        return unitRepository.fetchUnit(benefitUnitId, BenefitSettings::class)
            .observeOn(scheduler)
    }
}
