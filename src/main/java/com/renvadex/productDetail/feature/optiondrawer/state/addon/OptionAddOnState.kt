/*
 * Models rows of an add-on list as either a group header or a product body, each tagged with its
 * OptionAddOnType so a list can tell the two apart. Click handlers are stored in the state as
 * lambdas.
 */
package com.renvadex.productDetail.feature.optiondrawer.state.addon

import com.renvadex.productDetail.feature.optiondrawer.adapter.holder.type.OptionAddOnType

sealed class OptionAddOnState(open val addOnViewType: OptionAddOnType) {
    /**
     * Header row for an add-on group, and its onClick takes a Boolean argument. Lambdas are data
     * class properties, so a freshly built lambda makes two otherwise equal states unequal.
     */
    data class HeaderState(
        override val addOnViewType: OptionAddOnType = OptionAddOnType.HEADER,
        val addProductGroupNo: Long = 0L,
        val isExpand: Boolean = false,
        val name: String = "",
        val onClick: (Boolean) -> Unit = {},
    ) : OptionAddOnState(addOnViewType)

    /**
     * Product row where price and priceUnit are kept as separate strings, and isVisible is false
     * unless it is set.
     */
    data class BodyState(
        override val addOnViewType: OptionAddOnType = OptionAddOnType.BODY,
        val productNo: Long = 0L,
        val name: String = "",
        val price: String = "",
        val priceUnit: String = "",
        val onClick: () -> Unit = {},
        val isVisible: Boolean = false
    ) : OptionAddOnState(addOnViewType)
}
