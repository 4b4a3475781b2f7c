/*
 * Pairs a flag requesting a PDP reload with the JSON data for that reload.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.selection

import org.json.JSONObject

data class PdpUiState(
    val shouldReloadPdp: Boolean = false,
    val reloadData: JSONObject = JSONObject(), // 빈 객체로 기본값 설정
)
