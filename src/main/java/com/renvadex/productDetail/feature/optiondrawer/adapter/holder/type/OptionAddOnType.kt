/*
 * Pairs each option add-on row kind with the layout resource its header or body view holder
 * inflates.
 */
package com.renvadex.productDetail.feature.optiondrawer.adapter.holder.type

import androidx.annotation.LayoutRes
import com.renvadex.LayoutIds

enum class OptionAddOnType(@LayoutRes val layoutResourceId: Int) {
    HEADER(LayoutIds.holder_option_add_on_header),
    BODY(LayoutIds.holder_option_add_on_body)
}
