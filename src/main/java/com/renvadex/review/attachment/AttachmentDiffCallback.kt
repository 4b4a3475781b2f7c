/*
 * Tells DiffUtil how to match `PhotoReviewData` items. It pairs items by `isSameItem` and then
 * compares their contents with `equals`, so a matched item whose fields changed is rebound in
 * place.
 */
package com.renvadex.review.attachment

import androidx.recyclerview.widget.DiffUtil
import com.renvadex.review.data.PhotoReviewData

internal class AttachmentDiffCallback : DiffUtil.ItemCallback<PhotoReviewData>() {
    override fun areItemsTheSame(old: PhotoReviewData, new: PhotoReviewData): Boolean {
        return old.isSameItem(new)
    }

    override fun areContentsTheSame(old: PhotoReviewData, new: PhotoReviewData): Boolean {
        return old == new
    }
}
