package com.renvadex.review.data

/**
 * A sticker already on disk, as recorded in sticker_info.json.
 */
data class CachedSticker(
    val name: String,
    val updateDate: String,
    val size: String
)
