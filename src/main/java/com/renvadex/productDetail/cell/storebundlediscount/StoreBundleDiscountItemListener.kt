package com.renvadex.productDetail.cell.storebundlediscount

import android.view.View

/**
 * 함께구매하여 더 저렴하게: 아이템 리스너
 */
internal interface StoreBundleDiscountItemListener {

    /**
     * impression 트래킹
     */
    fun onItemImpression(item: StoreBundleDiscountItem)

    /**
     * 아이템 클릭
     */
    fun onItemClick(item: StoreBundleDiscountItem, view: View)

    /**
     * 장바구니 클릭
     */
    fun onCartClick(item: StoreBundleDiscountItem, view: View)
}
