/*
 * Callable object that forwards a media type to the view model's onCaptureClicked handler.
 */
package com.renvadex.review.ui.product

import com.renvadex.review.util.MediaType2

private class AttachShotFunction(private val receiver: ProductReviewViewModel) : (MediaType2) -> Unit {
    override fun invoke(type: MediaType2) {
        receiver.onCaptureClicked(type)
    }
}
