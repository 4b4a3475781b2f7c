/*
 * Sealed request state: Loading, Success holding the response JSON, two result arrays and a page
 * id, or Fail holding the Retrofit call and its Throwable.
 */
package com.renvadex.subfragment.home

import org.json.JSONArray
import org.json.JSONObject

sealed class MaxDiscountPriceInfo {
    object Loading : MaxDiscountPriceInfo()

    data class Success(
        val resJson: JSONObject?,
        val resData: JSONArray?,
        val puiData: JSONArray?,

        val pageId: String?,
    ) : MaxDiscountPriceInfo()
    data class Fail(
        val call: retrofit2.Call<*>?,
        val t: Throwable,
    ) : MaxDiscountPriceInfo()
}
