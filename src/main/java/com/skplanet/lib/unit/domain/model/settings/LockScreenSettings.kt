/*
 * Settings subtype a Unit carries for the lock screen: integer limits plus two String-to-Int ratio
 * maps.
 */
package com.skplanet.lib.unit.domain.model.settings

data class LockScreenSettings(
    val baseReward: Int,
    val baseInitPeriod: Int,
    val baseHourLimit: Int,
    val firstScreenRatio: Map<String, Int>,
    val pagerRatio: Map<String, Int>,
    val pageLimit: Int,
    val hourLimit: Int
) : Settings()
