package com.renvadex.view.pager

import com.renvadex.subfragment.product.cell.ProductCellTopGalleryPager

/**
 * Looping adapter of the product top gallery. videoPageIndex is the page of the product movie,
 * or -1 without one; currentPosition is the raw pager position last selected.
 */
class GalleryPagerAdapter(private val pager: ProductCellTopGalleryPager) : LoopPagerAdapter(pager) {
    var currentPosition = 0
    val videoPageIndex: Int
        get() = pager.getLastPhotoIndex()
}
