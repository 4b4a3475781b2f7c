/*
 * Adds an invoke call reporting a review-header action with given data.
 */
package com.renvadex.productDetail.cell

import com.renvadex.productDetail.Item
import com.renvadex.productDetail.listener.ItemActionListener

internal fun ItemActionListener.invoke(headerData: Any?) = onItemAction(Item.REVIEW_HEADER, 0, 0, headerData)
