/*
 * Reads a unit with benefit settings straight from the repository, typed by passing
 * BenefitSettings::class.
 */
package com.skplanet.lib.unit.domain

import com.skplanet.lib.unit.domain.model.Unit
import com.skplanet.lib.unit.domain.model.settings.BenefitSettings
import com.skplanet.lib.unit.domain.repository.UnitRepository
import javax.inject.Inject

/**
 * 혜택에 사용되는 유닛 정보를 가져오는 유스케이스
 */
class GetBenefitUnitUseCase @Inject constructor(
    private val unitRepository: UnitRepository
) {
    fun execute(benefitUnitId: String): Unit<BenefitSettings>? {
        // Runs synchronously with no scheduler switch and returns null when the repository has no
        // such unit.
        return unitRepository.getUnit(benefitUnitId, BenefitSettings::class)
    }
}
