/*
 * Holds a native ad creative's fields as mutable properties, and build() turns them into a map
 * keyed by snake_case names. Callers set the fields they need and then call build. Fields left
 * unset keep their defaults: empty strings, zero width and height, filterable false and type
 * NATIVE.
 */
package com.skplanet.lib.mock.builder

class CreativeNativeBuilder : HashMap<String, Any>() {
    var filterable: Boolean = false
    var height: Int = 0
    var width: Int = 0

    var type: String = "NATIVE"
    var landingType: String = ""
    var adchoiceUrl: String = ""
    var callToAction: String = ""
    var shortActionDescription: String = ""
    var clickUrl: String = ""
    var pbUrl: String = ""
    var imageUrl: String = ""
    var iconUrl: String = ""
    var background: String = ""
    var title: String = ""
    var description: String = ""
    var videoId: String = ""

    /**
     * Each call returns a new map, so later property changes leave earlier results as they were.
     * Entries put into this builder's own inherited HashMap are not copied into the result.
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
            "image_url" to imageUrl,
            "icon_url" to iconUrl,
            "width" to width,
            "height" to height,
            "background" to background,
            "title" to title,
            "description" to description,
            "video_id" to videoId
        )
    }
}
