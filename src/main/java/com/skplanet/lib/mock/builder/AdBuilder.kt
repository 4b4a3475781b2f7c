/*
 * Mutable builder used inside the mock DSL to produce one AdEntity. Callers set the public fields
 * directly. creativeNative and creativeVideo run a nested builder whose map becomes rawCreative,
 * while creatives appends maps from a Creatives block. build reads whatever the fields hold at
 * that moment.
 */
package com.skplanet.lib.mock.builder

import com.skplanet.lib.apiclient.feature.ad.AdEntity

class AdBuilder {
    var actionReward = 0
    var adReportData: String? = null
    var callToAction: String? = null
    var clickTrackers: List<String>? = null
    var extra: Map<String, String>? = null
    var failTrackers: List<String>? = null
    var id = 0
    var impressionTrackers: List<String>? = null
    var integrationType: String? = null
    var landingReward = 0
    var landingType = 0
    var meta: Map<String, String>? = null
    var name: String? = null
    var network: String? = null
    var payload: String? = null
    var preferredBrowser: String? = null
    var rawCreative: Map<String, Any>? = null
    var revenueType: String? = null
    var rewardStatus: String? = null
    var ttl = 0
    var unlockReward = 0
    private val creatives = mutableListOf<Map<String, Any>>()

    /**
     * creativeNative and creativeVideo both overwrite rawCreative, so whichever of them runs last
     * decides the ad's data.
     */
    fun creativeNative(block: (CreativeNativeBuilder).() -> Unit) {
        CreativeNativeBuilder().apply(block).build().also {
            rawCreative = it
        }
    }

    fun creativeVideo(block: (CreativeVideoBuilder).() -> Unit) {
        CreativeVideoBuilder().apply(block).build().also {
            rawCreative = it
        }
    }

    /**
     * Appends rather than replaces, so several creatives blocks accumulate in call order.
     */
    fun creatives(block: (Creatives).() -> Unit) {
        creatives.addAll(Creatives().apply(block))
    }

    fun build(): AdEntity {
        // rawCreative maps to data and callToAction maps to cta. The builder's creatives list is
        // passed to the entity as is.
        return AdEntity(
            id = id,
            data = rawCreative,
            cta = callToAction,
            clickTrackers = clickTrackers,
            failTrackers = failTrackers,
            impressionTrackers = impressionTrackers,
            revenueType = revenueType,
            payload = payload,
            extra = extra,
            landingType = landingType,
            actionReward = actionReward,
            landingReward = landingReward,
            meta = meta,
            network = network,
            ttl = ttl,
            unlockReward = unlockReward,
            adReportData = adReportData,
            rewardStatus = rewardStatus,
            name = name,
            integrationType = integrationType,
            preferredBrowser = preferredBrowser,
            creatives = creatives,
        )
    }
}
