/*
 * Builds an InputOptions form model from a JSON object, turning each entry of its items array into
 * an Item, and both types can also be serialized with kotlinx.serialization.
 */
package com.renvadex.productDetail.model

import kotlinx.serialization.Serializable
import org.json.JSONObject

//필요 정보를 입력받는 form
@Serializable
data class InputOptions(
        val placeholder: String,
        val items: List<Item>?
) {
    companion object {
        fun parse(inputOptions: JSONObject): InputOptions {
            val placeholder = inputOptions.optString("placeholder")
            // items stays null when the key is absent or is not an array, while an empty array
            // gives an empty list.
            val items = inputOptions.optJSONArray("items")?.let { itemsJsonarray ->
                (0 until itemsJsonarray.length()).map {
                    itemsJsonarray.optJSONObject(it)
                }.map { item ->
                    val name = item.optString("name")
                    val itemPlaceholder = item.optString("placeholder")
                    // Missing keys fall back to the org.json defaults: an empty string for the
                    // text fields and 0 for optItemNo.
                    val optItemNo = item.optLong("optItemNo")
                    val optClfCd = item.optString("optClfCd")

                    Item(
                            name = name,
                            placeholder = itemPlaceholder,
                            optItemNo = optItemNo,
                            optClfCd = optClfCd
                    )
                }
            }


            return InputOptions(
                    placeholder = placeholder,
                    items = items
            )
        }
    }

    @Serializable
    data class Item(
            val name: String,
            val placeholder: String,
            val optItemNo: Long,
            val optClfCd: String
    )
}
