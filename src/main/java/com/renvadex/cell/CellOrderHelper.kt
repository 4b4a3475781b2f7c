/*
 * Orders JSON card items by a saved list of keys built from type, code and extraText. mergeOrdered
 * edits fixedKeys in place: it drops keys whose items are gone and adds keys for new items to the
 * end or the front. Callers therefore keep the updated order for the next call.
 */
package com.renvadex.cell

import org.json.JSONArray
import org.json.JSONObject

/**
 * 저장된 키 순서에 맞춰 카드 리스트를 정렬하고 새 항목을 앞이나 뒤에 추가하는 유틸 클래스.
 */
object CellOrderHelper {

    /**
     * Example: fixedKeys [A, B, C] with items keyed B and D and append true leaves fixedKeys [B,
     * D] and returns those two items. If several items share a key, the last one wins.
     */
    fun mergeOrdered(source: JSONArray, fixedKeys: MutableList<String>, append: Boolean): JSONArray {
        val items = LinkedHashMap<String, JSONObject>()
        for (index in 0 until source.length()) {
            val item = source.optJSONObject(index) ?: continue
            items[buildKey(item)] = item
        }

        val newKeys = moveCategoryFirst(uniqueRetained(fixedKeys, items.keys))
        if (newKeys.isNotEmpty()) {
            if (append) {
                fixedKeys.addAll(newKeys)
            } else {
                // Prepending the reversed list puts new keys [X, Y] in front as [Y, X].
                fixedKeys.addAll(0, newKeys.asReversed())
            }
        }

        val mergedList = fixedKeys.mapNotNull { items[it] }
        return JSONArray(mergedList)
    }

    fun buildKey(item: JSONObject): String {
        return "${item.optString("type")}_${item.optString("code")}_${item.optString("extraText")}"
    }

    private fun uniqueRetained(orderedKeys: MutableList<String>, validKeys: Set<String>): List<String> {
        orderedKeys.retainAll(validKeys)
        val retained = HashSet(orderedKeys)
        val missing = ArrayList<String>()
        for (key in validKeys) {
            // add returns true only for keys not already kept, so missing keys come out in source
            // order.
            if (retained.add(key)) {
                missing.add(key)
            }
        }
        return missing
    }

    private fun moveCategoryFirst(keys: List<String>): List<String> {
        // Swaps only when exactly two new keys arrive as ATTRIBUTE or BRAND followed by CATEGORY.
        // With append false, the later reversal puts CATEGORY second again.
        if (keys.size != 2) return keys
        val first = keys[0]
        val second = keys[1]
        val firstIsAttrOrBrand = first.startsWith("ATTRIBUTE") || first.startsWith("BRAND")
        val secondIsCategory = second.startsWith("CATEGORY")
        return if (firstIsAttrOrBrand && secondIsCategory) {
            listOf(second, first)
        } else {
            keys
        }
    }
}
