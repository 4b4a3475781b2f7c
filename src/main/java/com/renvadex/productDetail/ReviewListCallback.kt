/*
 * Function object that passes each received JSON object to the fragment's setReviewData.
 */
package com.renvadex.productDetail

import org.json.JSONObject

class ReviewListCallback(
    private val fragment: ProductDetailFragment,
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        fragment.setReviewData(json)
    }
}
