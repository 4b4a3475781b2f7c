/*
 * Reads a unit with lock-screen settings straight from the repository, typed by passing
 * LockScreenSettings::class.
 */
package com.skplanet.lib.unit.domain

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.LockScreenSettings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import javax.inject.Inject

/**
 * 보상형잠금화면에 사용되는 유닛 정보를 가져오는 유스케이스
 */
class GetLockScreenUnitUseCase @Inject constructor(
    private val unitRepository: UnitRepository
) {
    fun execute(lockScreenUnitId: String): Unit<LockScreenSettings>? {
        // Runs synchronously on the caller's thread with no scheduler, and returns null when the
        // repository has no such unit.
        return unitRepository.getUnit(lockScreenUnitId, LockScreenSettings::class)
    }
}
