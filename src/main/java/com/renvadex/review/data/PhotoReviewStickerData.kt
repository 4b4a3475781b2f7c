/*
 * Holds a sticker's optional thumbnail bitmap, its path and a selected flag that callers can
 * toggle.
 */
package com.renvadex.review.data

import android.graphics.Bitmap

data class PhotoReviewStickerData(
    var bmpThumbnail: Bitmap?,
    val path: String,
    var stateSelected: Boolean
                                 )
{
    /**
     * Getter-only alias, so it follows any reassignment of bmpThumbnail.
     */
    val thumbnail: Bitmap? get() = bmpThumbnail
    fun isSelected() = stateSelected
    fun setSelected(selected: Boolean) { stateSelected = selected }

    override fun toString(): String {
        return "PhotoReviewStickerData(bmpThumbnail=$bmpThumbnail, path=$path, stateSelected=$stateSelected)"
    }
}
