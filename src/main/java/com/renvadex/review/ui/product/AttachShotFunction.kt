package com.renvadex.review.ui.product

import com.renvadex.review.util.MediaType

/**
 * Routes a media type to the view model's capture handler.
 */
private class AttachShotFunction(private val receiver: ProductReviewViewModel) : (MediaType) -> Unit {
    override fun invoke(type: MediaType) {
        receiver.onCaptureButtonClick(type)
    }
}
