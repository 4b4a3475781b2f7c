/*
 * Describes one option row for display: its image, title, delivery and notice text, API URL, log
 * data and a click callback that receives a String.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

import org.json.JSONObject

data class SelectableOptionUiState(
    override val enabled: Boolean = false,
    val imageUrl: String = "",
    val title: String = "",
    val deliveryText: CharSequence? = null,
    val noticeText: String = "",
    val apiUrl: String = "",
    val logData: JSONObject? = null,
    val onClick: (String) -> Unit = {}
) : ProductUiState
