/*
 * When the morph animation finishes, this listener passes the activity's bound metadata check box
 * to updateMetadataCheckBox so the box is refreshed.
 */
package com.renvadex.review.ui.product

import com.renvadex.review.util.MorphAnimation

class AgreementCheckListener(private val activity: ProductReviewActivity) : MorphAnimation.FinishListener {
    override fun onFinish() {
        with(activity) {
            updateMetadataCheckBox(binding.metadataCheckBox)
        }
    }
}
