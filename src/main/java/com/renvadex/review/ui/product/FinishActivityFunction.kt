/*
 * Callable object that finishes the given product review activity when invoked.
 */
package com.renvadex.review.ui.product

private class FinishActivityFunction(private val receiver: ProductReviewActivity) : () -> Unit {
    override fun invoke() {
        receiver.finish()
    }
}
