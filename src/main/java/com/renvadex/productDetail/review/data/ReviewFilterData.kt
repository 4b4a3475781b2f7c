/*
 * Builds the review filter groups from a JSON response, carrying each group's expand and
 * add-control flags over from the previous list by matching on name. createFilters walks the
 * variation, point and theme sections in that order and passes each JSON group to create, which
 * turns its "list" array into Items. The two lookup helpers supply the carried-over flags and
 * return true for a group not seen before.
 */
package com.renvadex.productDetail.review.data

import androidx.annotation.DrawableRes
import com.renvadex.DrawableIds
import org.json.JSONObject

data class ReviewFilterData(
    val name: String,
    var isExpanded: Boolean,
    var isShowAdd: Boolean,
    val items: List<Item>,
) {
    data class Item(
        val apiUrl: String,
        val name: String,
        val isChecked: Boolean,
        val count: Int,
        val isEnabled: Boolean,
        val buttonType: ButtonType
    )

    enum class ButtonType(@DrawableRes val resourceId: Int) {
        RADIO(DrawableIds.ic_radio_s),
        CHECKBOX(DrawableIds.ic_checkbox_circle_s)
    }

    companion object Factory {
        /**
         * Returns null when "list" is absent or empty, so createFilters drops such groups; entries
         * that are not JSON objects are skipped. Example: a multi-select group of eight options
         * with no earlier state gets isShowAdd true, and one of six gets false.
         */
        fun create(data: JSONObject, currentData: List<ReviewFilterData>, isMultiSelect: Boolean): ReviewFilterData? =
            data.optJSONArray("list")?.takeIf { it.length() > 0 }?.let { list ->
                val listCount = list.length()
                ReviewFilterData(
                    name = data.optString("name"),
                    isExpanded = isExpandedInList(currentData, data),
                    // the add control is only offered for multi-select lists with more than six options
                    isShowAdd = isShowAddInList(currentData, data) && listCount > 6 && isMultiSelect,
                    items = (0 until listCount).map { index ->
                        list.optJSONObject(index)?.let { item ->
                            val count = item.optInt("count")
                            // An option with count 0 is disabled. buttonType is matched
                            // case-insensitively, so "radio" gives RADIO, while a missing or
                            // unknown value falls back to CHECKBOX.
                            Item(
                                apiUrl = item.optString("apiUrl"),
                                name = item.optString("name"),
                                isChecked = item.optBoolean("select"),
                                count = count,
                                isEnabled = count > 0,
                                buttonType = runCatching { ButtonType.valueOf(item.optString("buttonType").uppercase()) }.getOrNull() ?: ButtonType.CHECKBOX
                            )
                        }
                    }.filterNotNull()
                )
            }

        /**
         * Matching is by name only, so when several earlier groups share a name, the first one's
         * state is used.
         */
        fun isExpandedInList(list: List<ReviewFilterData>, data: JSONObject): Boolean = list.find { it.name == data.optString("name")}?.isExpanded ?: true

        fun isShowAddInList(list: List<ReviewFilterData>, data: JSONObject): Boolean = list.find { it.name == data.optString("name")}?.isShowAdd ?: true

        fun createFilters(data: JSONObject, currentData: List<ReviewFilterData>): List<ReviewFilterData>{
            val filters: ArrayList<ReviewFilterData> = arrayListOf()

            data.optJSONObject("variationFilter")?.optJSONArray("variations")?.let { variations ->
                (0 until variations.length()).forEach { index ->
                    variations.optJSONObject(index)?.let { createFilterData ->
                        create(createFilterData, currentData, true)?.let { filter ->
                            filters.add(filter)
                        }
                    }
                }
            }

            // Point and theme groups are added only when their "display" flag is true. The theme
            // group is built as single-select, so it never gets the add control.
            data.optJSONObject("pointFilter")?.takeIf { it.optBoolean("display") }?.let { pointFilter ->
                create(pointFilter, currentData, true)?.let { filter ->
                    filters.add(filter)
                }
            }

            data.optJSONObject("themeFilter")?.takeIf { it.optBoolean("display") }?.let { themeFilter ->
                create(themeFilter, currentData, false)?.let { filter ->
                    filters.add(filter)
                }
            }

            return filters
        }
    }
}
