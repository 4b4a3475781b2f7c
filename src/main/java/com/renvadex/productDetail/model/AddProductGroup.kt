/*
 * Models groups of add-on products and builds them from org.json arrays. The outer fromJsonArray
 * walks each group object, reads its number and name, and hands its items array to
 * Item.fromJsonArray, which maps each entry to an Item. Both types are kotlinx-serializable data
 * classes. Items can also format a price with digit grouping for display.
 */
package com.renvadex.productDetail.model

import com.renvadex.util.Logger as ErrorLogger
import java.util.IllegalFormatException
import kotlinx.serialization.Serializable
import org.json.JSONArray

@Serializable
data class AddProductGroup(
    val groupNo: Long,
    val groupName: String,
    val items: List<Item>?
    ) {

    @Serializable
    data class Item(
        val name: String,
        val productNo: Long,
        val mainProductNo: Long,
        val productComponentNo: Long,
        val price: Long,
        val priceUnit: String,
        val stockNo: Long
    ) {

        // -1 means no price and yields an empty string
        fun convertPriceToStringWithComma(value: Long): String {
            return if (value != -1L) {
                try {
                    // The "%,d" pattern groups digits with the default locale's separator, so
                    // 1234567 becomes "1,234,567" under an English locale; it formats the
                    // argument, not the item's own price.
                    String.format("%,d", value)
                } catch (e: IllegalFormatException) {
                    ErrorLogger.e(e)
                    ""
                }
            } else {
                ""
            }
        }

        companion object {
            fun fromJsonArray(items: JSONArray): List<AddProductGroup.Item> {
                // Each array element becomes one Item in the same order. Absent keys fall back to
                // the org.json defaults, 0 for numbers and an empty string for text, so a missing
                // field does not stop parsing.
                return (0 until items.length()).map { items.optJSONObject(it) }.map {
                    val itemName: String            = it.optString("name")
                    val productNo: Long             = it.optLong("productNo")
                    val mainProductNo: Long         = it.optLong("mainProductNo")
                    val productComponentNo: Long    = it.optLong("productComponentNo")
                    val price: Long                 = it.optLong("price")
                    val priceUnit: String           = it.optString("priceUnit")
                    val stockNo: Long               = it.optLong("stockNo")

                    AddProductGroup.Item(
                        itemName,
                        productNo,
                        mainProductNo,
                        productComponentNo,
                        price,
                        priceUnit,
                        stockNo
                    )
                }
            }
        }
    }

    companion object {
        fun fromJsonArray(addProductGroups: JSONArray): List<AddProductGroup> {
            // One group is produced per array element, keeping the array's order and length.
            return (0 until addProductGroups.length()).map { addProductGroups.optJSONObject(it) }.map {
                val groupNo: Long       = it.optLong("groupNo")
                val groupName: String   = it.optString("groupName")
                // items stays null when the key is absent or not an array, while an empty array
                // gives an empty list.
                val items               = it.optJSONArray("items")?.let { items ->
                    Item.fromJsonArray(items)
                }

                AddProductGroup(
                    groupNo,
                    groupName,
                    items
                )
            }
        }
    }
}
