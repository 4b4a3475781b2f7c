/*
 * Translates the API unit type enum into the domain enum value by value and treats a missing type
 * as UNKNOWN.
 */
package com.skplanet.lib.unit.data.mapper

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.apiclient.feature.unit.UnitType as ApiUnitType
import com.skplanet.lib.unit.domain.model.UnitType
import javax.inject.Inject

class UnitTypeMapper @Inject constructor() {

    companion object {
        private const val TAG = "UnitTypeMapper"
    }

    fun transform(unitType: ApiUnitType?): UnitType {
        // A null type is logged and mapped to UNKNOWN instead of failing the whole unit.
        return if (unitType == null) {
            SKPAdLog.e(TAG, "NOT_EXPECTED_UNIT_TYPE")
            UnitType.UNKNOWN
        } else {
            // This when is used as an expression, so it must cover every API value. A new API type
            // will not compile until it is mapped here.
            when (unitType) {
                ApiUnitType.NATIVE -> UnitType.NATIVE
                ApiUnitType.LOCKSCREEN -> UnitType.LOCKSCREEN
                ApiUnitType.BENEFIT_FEED -> UnitType.BENEFIT_FEED
                ApiUnitType.BENEFIT_NATIVE -> UnitType.BENEFIT_NATIVE
                ApiUnitType.BENEFIT_POP -> UnitType.BENEFIT_POP
                ApiUnitType.BENEFIT_INTERSTITIAL -> UnitType.BENEFIT_INTERSTITIAL
                ApiUnitType.ADAPTER_REWARDED_VIDEO -> UnitType.ADAPTER_REWARDED_VIDEO
                ApiUnitType.UNKNOWN -> UnitType.UNKNOWN
            }
        }
    }
}
