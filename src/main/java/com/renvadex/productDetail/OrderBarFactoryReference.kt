/*
 * Reflective handle on the order bar view model's Factory property, bound to the receiver passed
 * in at construction.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.feature.orderbar.OrderBarViewModel
import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference to the order bar view model factory.
private class OrderBarFactoryReference(
    orderBarViewModel: Any?
) : PropertyReference0Impl(
    orderBarViewModel,
    OrderBarViewModel.Companion::class.java,
    "Factory",
    "getFactory()Landroidx/lifecycle/ViewModelProvider\$Factory;",
    0
) {
    /**
     * Reads factory from the bound receiver, and throws ClassCastException if that receiver is not
     * OrderBarViewModel.Companion.
     */
    override fun get(): Any? = (receiver as OrderBarViewModel.Companion).factory
}
