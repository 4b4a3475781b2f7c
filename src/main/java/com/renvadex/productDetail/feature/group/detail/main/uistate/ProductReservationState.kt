/*
 * Reservation row state carrying raw JSON data, disabled with an empty object by default.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

import org.json.JSONObject

data class ProductReservationState(
    override val enabled: Boolean = false,
    val data: JSONObject = JSONObject()
) : ProductUiState
