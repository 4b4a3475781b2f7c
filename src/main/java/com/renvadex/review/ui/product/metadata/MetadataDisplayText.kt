package com.renvadex.review.ui.product.metadata

import org.json.JSONArray

/**
 * The entered metadata values joined for display, in the order of the values; entries whose value
 * is empty (MetadataValues.isEmptyValue) are left out. Example: 170 and [1,3] give "170, [1,3]".
 */
fun metadataDisplayText(values: JSONArray): String =
    (0 until values.length())
        .mapNotNull { values.optJSONObject(it) }
        .filterNot { MetadataValues.isEmptyValue(it, "value") }
        .joinToString(", ") { it.opt("value").toString() }
