/*
 * Derives counts and labels from a list of PhotoReviewData, split into items of type 0 and items
 * of type 1.
 */
package com.renvadex.review.vo

import com.renvadex.review.data.PhotoReviewData

data class Attachment (
    val items: List<PhotoReviewData>
) {
    val firstTypeCount = items.count { it.type == 0 }
    val secondTypeCount = items.count { it.type == 1 }

    val remainingSlots = 10 - secondTypeCount
    /**
     * Example: with 9 items of type 0, levelIndex is 1; with 3 such items, it is 2.
     */
    val levelIndex = when (firstTypeCount) {
        10 -> 0
        9 -> 1
        else -> 2
    }
    val canAddMore = items.size < 10 && firstTypeCount < 10
    val isLowCount = canAddMore && secondTypeCount < 2
    val countLabel = "($firstTypeCount/$remainingSlots)"
    val secondCountLabel = "($secondTypeCount/$levelIndex)"
}
