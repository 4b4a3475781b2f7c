/*
 * Holds one parsed ad section: an optional title, the kept items, raw adInfo and an ad flag.
 */
package com.renvadex.search.view.personalizedad

import org.json.JSONObject

data class PersonalizedAdSection(
    val title: String?,
    val items: List<JSONObject>,
    val adInfo: JSONObject?,
    val isAd: Boolean,
)
