/*
 * Builds a review list from two chained requests. The first response is parsed, and an unparseable
 * body becomes an empty JSONObject. Its variationFilter.listUrl is then fetched. When that second
 * response has a non-empty variations array, the first object's variationFilter is replaced by an
 * object holding only that array.
 */
package com.renvadex.productDetail.review.data

import com.renvadex.retrofit.ApiClient
import io.reactivex.Single
import org.json.JSONObject

object ReviewRepository {

    fun getReviewListWithVariationFilter(reviewListUrl: String): Single<JSONObject> {
        return ApiClient.getInstance().getObservable(reviewListUrl, -1, true)
            .map {
                try {
                    JSONObject(it)
                } catch (e: Throwable) {
                    JSONObject()
                }
            }
            .flatMap { reviewNotOptionsListJson ->
                val extraUrl = reviewNotOptionsListJson.optJSONObject("variationFilter")?.optString("listUrl")

                ApiClient.getInstance().getObservable(extraUrl ?: "", -1, true)
                    .map { extraReviewListJsonString ->
                        val variationsOptionsJson = try {
                            // An unparseable second body becomes null, and the first response is
                            // then returned unchanged.
                            JSONObject(extraReviewListJsonString)
                        } catch (e: Throwable) {
                            null
                        }

                        val variations = variationsOptionsJson
                            ?.optJSONArray("variations")
                            ?.takeIf { it.length() > 0 }

                        if (variations != null) {
                            // put changes the first response in place and returns it, so both
                            // branches emit the same object. listUrl is dropped from the filter.
                            reviewNotOptionsListJson.put("variationFilter", JSONObject().put("variations", variations))
                        } else {
                            reviewNotOptionsListJson
                        }
                    }
            }
    }
}
