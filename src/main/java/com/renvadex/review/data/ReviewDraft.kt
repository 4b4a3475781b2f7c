package com.renvadex.review.data

import org.json.JSONArray

/**
 * What the product review screen has entered so far: the star rating, one answer index per
 * question (-1 for none), the text, the attached media and the metadata values.
 */
class ReviewDraft {
    val answers: MutableList<Int> = ArrayList()
    var rating: Int = -1
    var text: String = ""
    var mediaList: MutableList<PhotoReviewData> = ArrayList()
    var metadata: JSONArray? = null

    /** The form ReviewUploader sends: the text as content, the rating as the satisfaction index. */
    fun toReviewList(): ReviewList = ReviewList().also {
        it.content = text
        it.totalCount = rating
        it.rawJson = metadata
    }
}
