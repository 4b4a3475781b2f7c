/*
 * Carries only optional JSON log data.
 */
package com.renvadex.productDetail.core.domain.model

import org.json.JSONObject

data class Share(
    val brazeLog : JSONObject?
)
