package com.skplanet.skpad.benefit.presentation.feed.category

/**
 * The listener for the changed category.
 *
 */
interface OnCategoryChangedListener {

    /**
     * onCategoryChanged is called when the category is onChanged
     */
    fun onCategoryChanged(category: FeedCategory)
}
