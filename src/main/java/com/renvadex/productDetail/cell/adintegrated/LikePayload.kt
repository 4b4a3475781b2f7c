/*
 * Wraps a single isLike flag as a value-compared data class.
 */
package com.renvadex.productDetail.cell.adintegrated

data class LikePayload(val isLike: Boolean)
