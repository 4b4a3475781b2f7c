/*
 * The kinds a Unit.type can hold, with UNKNOWN among them.
 */
package com.skplanet.lib.unit.domain.model

enum class UnitType {
    NATIVE,
    LOCKSCREEN,
    BENEFIT_FEED,
    BENEFIT_POP,
    BENEFIT_NATIVE,
    BENEFIT_INTERSTITIAL,
    ADAPTER_REWARDED_VIDEO,
    UNKNOWN
}
