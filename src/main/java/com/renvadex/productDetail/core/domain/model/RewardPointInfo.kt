/*
 * Bundles reward point display data; every field is nullable, and both lists are untyped.
 */
package com.renvadex.productDetail.core.domain.model

data class RewardPointInfo(
    val text: String?,
    val point: String?,
    val itemArray: List<*>?,
    val guidance: List<*>?,
    val saveLimitText: TextMessage?,
    val buttonInfo: RewardButtonInfo?
)
