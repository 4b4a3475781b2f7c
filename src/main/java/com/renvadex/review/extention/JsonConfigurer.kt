/*
 * Supplies a Json builder setup that makes decoding skip unknown keys.
 */
package com.renvadex.review.extention

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
