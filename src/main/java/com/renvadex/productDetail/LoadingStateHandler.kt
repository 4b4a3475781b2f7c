/*
 * Shows or hides the fragment's loading indicator to match the given flag.
 */
package com.renvadex.productDetail

suspend fun applyLoadingState(fragment: ProductDetailFragment, isLoading: Boolean) {
    if (isLoading) fragment.showLoading() else fragment.hideLoading()
}
