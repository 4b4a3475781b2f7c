/*
 * Decides whether metadata JSON values count as empty, and checks that for every "value" in an
 * array.
 */
package com.renvadex.review.ui.product.metadata

import org.json.JSONArray
import org.json.JSONObject

internal object MetadataValues {
    /**
     * Blank strings, the literal "[]", zero, empty arrays and any other type count as blank; 5 or
     * "A" does not.
     */
    fun isBlankValue(value: Any) = when (value) {
        is String -> value.isBlank() || value == "[]"
        is Int -> value == 0
        is JSONArray -> value.length() == 0
        else -> true
    }

    fun isEmptyValue(json: JSONObject, key: String) =
        json.opt(key)?.let {
            isBlankValue(it)
        } ?: true

    /**
     * An empty array returns true both here and in allNonEmpty.
     */
    fun allEmpty(jsonArray: JSONArray): Boolean {
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.optJSONObject(i)
            if (isEmptyValue(json, "value").not()) {
                return false
            }
        }
        return true
    }

    fun allNonEmpty(jsonArray: JSONArray): Boolean {
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.optJSONObject(i)
            if (isEmptyValue(json, "value")) {
                return false
            }
        }
        return true
    }
}
