/*
 * Declares suspending fetches of a URL, returned as a JSON object by fetchText or a JSON array by
 * fetchTextAlt.
 */
package com.renvadex.productDetail.core.domain.repository

import org.json.JSONArray
import org.json.JSONObject

interface ProductTextRepository {
    suspend fun fetchText(url: String): JSONObject

    suspend fun fetchTextAlt(url: String): JSONArray
}
