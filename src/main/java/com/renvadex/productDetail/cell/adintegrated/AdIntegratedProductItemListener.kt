/*
 * Callbacks for an ad product card's click, impression and like click; the click view may be null.
 */
package com.renvadex.productDetail.cell.adintegrated

import android.view.View

interface AdIntegratedProductItemListener {
    fun onItemClick(item: AdIntegratedProductItem, view: View?)
    fun onItemImpression(item: AdIntegratedProductItem)
    fun onLikeClick(item: AdIntegratedProductItem, view: View)
}
