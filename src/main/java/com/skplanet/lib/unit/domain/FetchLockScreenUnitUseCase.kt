/*
 * Fetches a unit with lock-screen settings from the repository as a Single, passing
 * LockScreenSettings::class to type the result, and delivers it on the injected main scheduler.
 */
package com.skplanet.lib.unit.domain

import com.skplanet.lib.unit.MainScheduler
import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.LockScreenSettings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import io.reactivex.Scheduler
import io.reactivex.Single
import javax.inject.Inject

/**
 * 보상형잠금화면에 사용되는 유닛 정보를 가져오는 유스케이스
 */
class FetchLockScreenUnitUseCase @Inject constructor(
    private val unitRepository: UnitRepository,
    @MainScheduler private val scheduler: Scheduler
) {
    fun execute(lockScreenUnitId: String): Single<Unit<LockScreenSettings>> {
        // Only observeOn is applied, so subscribers get the unit or its error on the main
        // scheduler, while the repository still decides where the fetch runs.
        return unitRepository.fetchUnit(lockScreenUnitId, LockScreenSettings::class)
            .observeOn(scheduler)
    }
}
