/*
 * Model of a unit's settings answer: its id, its type, and optional rewards, limits and ratio maps
 * keyed by string.
 */
package com.skplanet.lib.apiclient.feature.unit

class UnitResponse(val id: Long, val type: UnitType?, val settings: Settings)

/**
 * Every field is nullable, so any of them may be missing.
 */
class Settings(
    val baseReward: Int?,
    val baseInitPeriod: Int?,
    val baseHourLimit: Int?,
    val feedRatio: Map<String, Int>?,
    val firstScreenRatio: Map<String, Int>?,
    val pagerRatio: Map<String, Int>?,
    val pageLimit: Int?,
    val hourLimit: Int?
)

enum class UnitType {
    NATIVE, LOCKSCREEN, BENEFIT_FEED, BENEFIT_NATIVE, BENEFIT_POP, BENEFIT_INTERSTITIAL, ADAPTER_REWARDED_VIDEO, UNKNOWN
}
