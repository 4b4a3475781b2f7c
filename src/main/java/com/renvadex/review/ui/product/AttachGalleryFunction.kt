package com.renvadex.review.ui.product

import com.renvadex.review.util.MediaType

/**
 * Routes a media type to the view model's media picker handler.
 */
private class AttachGalleryFunction(private val receiver: ProductReviewViewModel) : (MediaType) -> Unit {
    override fun invoke(type: MediaType) {
        receiver.onMediaPickerButtonClick(type)
    }
}
