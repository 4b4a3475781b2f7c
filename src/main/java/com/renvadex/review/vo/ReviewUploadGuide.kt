/*
 * Pairs a display name with an optional JSON object of sub-contents.
 */
package com.renvadex.review.vo

import org.json.JSONObject

data class ReviewUploadGuide(
    val displayObjectName: String = "",
    val uploadGuideSubContents: JSONObject? = null
)
