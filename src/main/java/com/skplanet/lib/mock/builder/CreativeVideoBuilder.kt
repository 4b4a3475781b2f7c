/*
 * Holds a video ad creative's fields as mutable properties, including the VAST tag and click data,
 * and build() turns them into a map keyed by snake_case names. Callers assign properties and then
 * call build. The defaults are empty strings, an empty tracking list, autoplay 0, filterable
 * false, type VIDEO and template VERTICAL.
 */
package com.skplanet.lib.mock.builder

class CreativeVideoBuilder : HashMap<String, Any>() {
    /**
     * Kept as an Int, so the map carries a number such as 0 or 1 rather than a boolean.
     */
    var autoplay: Int = 0
    var filterable: Boolean = false

    var type: String = "VIDEO"
    var landingType: String = ""
    var adchoiceUrl: String = ""
    var callToAction: String = ""
    var shortActionDescription: String = ""
    var clickUrl: String = ""
    var pbUrl: String = ""
    var templateType: String = "VERTICAL"
    var description: String = ""
    var thumbnailUrl: String = ""
    var title: String = ""
    var iconUrl: String = ""

    var vastTag: String = ""
    var vastClickThrough: String = ""
    /**
     * The map stores this list reference itself under vast_click_trackings.
     */
    var vastClickTrackings: List<String> = emptyList()

    var adnetworkCampaignId: String = ""
    /**
     * Each call builds a fresh map from the properties. Values stored through the inherited
     * HashMap methods are not part of it.
     */
    fun build(): Map<String, Any> {
        return mapOf(
            "type" to type,
            "landing_type" to landingType,
            "adchoice_url" to adchoiceUrl,
            "filterable" to filterable,
            "call_to_action" to callToAction,
            "short_action_description" to shortActionDescription,
            "click_url" to clickUrl,
            "pb_url" to pbUrl,
            "template_type" to templateType,
            "description" to description,
            "autoplay" to autoplay,
            "thumbnail_url" to thumbnailUrl,
            "title" to title,
            "icon_url" to iconUrl,
            "vast_tag" to vastTag,
            "vast_click_through" to vastClickThrough,
            "vast_click_trackings" to vastClickTrackings,
            "adnetwork_campaign_id" to adnetworkCampaignId
        )
    }
}
