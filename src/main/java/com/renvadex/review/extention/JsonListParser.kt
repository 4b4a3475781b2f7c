package com.renvadex.review.extention

import org.json.JSONArray

/** Reads a JSON array of strings into a list, in order. */
object JsonListParser {
    fun parseList(array: JSONArray): List<String> = (0 until array.length()).map { array.optString(it) }
}
