/*
 * Turns a raw ad response string into either a section of ad items or an error with a short
 * reason. parseResponse checks the body, the success markers and the data object, then calls
 * parseItems to keep only usable items. The small getters read single item fields, and
 * hasTitleAndLink uses two of them to decide which items are kept.
 */
package com.renvadex.search.view.personalizedad

import org.json.JSONObject
import unnamed.CountFormatter

object PersonalizedAdParser {
    fun parseResponse(body: String?): AdResult2 {
        return if (body.isNullOrBlank()) {
            AdResult2.Error("empty body")
        } else {
            val root = try {
                JSONObject(body)
            } catch (e: Exception) {
                return AdResult2.Error("invalid json")
            }
            val resultCode = root.optInt("resultCode", -1)
            val status = root.optString("status")
            // Either marker is enough: a numeric resultCode of 200 or a status string of "200"; a
            // missing resultCode defaults to -1 and counts as failure.
            if (resultCode == 200 || "200" == status) {
                val data = root.optJSONObject("data")
                if (data == null) return AdResult2.Error("data missing") else {
                    val items = parseItems(data)
                    // The count is taken after filtering, so 4 raw items where 2 lack a title
                    // leave 2 and give the error "items 2 < 3".
                    if (items.size < 3) return AdResult2.Error("items ${items.size} < 3") else {
                        val adInfo = data.optJSONObject("adInfo")
                        val section = PersonalizedAdSection(
                            title = data.optString("title").takeIf { it.isNotBlank() },
                            items = items,
                            adInfo = adInfo,
                            isAd = data.optBoolean("isAd", false),
                        )
                        return AdResult2.Success(section)
                    }
                }
            } else {
                return AdResult2.Error("result not success")
            }
        }
    }

    fun parseItems(data: JSONObject): List<JSONObject> {
        val itemArray = data.optJSONArray("items")
        // A missing items array yields an empty list, and so the "items 0 < 3" error. Only items
        // with a non-blank title and linkUrl survive, and at most the first 10 of those are kept:
        // 12 valid items give 10.
        return itemArray?.let { CountFormatter.asIterable(it) }?.map { item ->
            item as JSONObject
        }?.filter { item ->
            hasTitleAndLink(item)
        }?.take(10) ?: emptyList()
    }

    fun hasTitleAndLink(item: JSONObject): Boolean {
        return getTitle(item).isNotBlank() && getLinkUrl(item).isNotBlank()
    }

    fun getTitle(item: JSONObject): String {
        return item.optString("title")
    }

    fun getLinkUrl(item: JSONObject): String {
        return item.optString("linkUrl")
    }

    fun isSoldOut(item: JSONObject): Boolean {
        return item.optBoolean("isSoldOut", false)
    }
}
