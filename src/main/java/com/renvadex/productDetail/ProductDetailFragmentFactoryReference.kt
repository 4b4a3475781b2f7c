/*
 * Exposes the view model companion's factory as a property reference that reads it on each get.
 */
package com.renvadex.productDetail

import kotlin.jvm.internal.PropertyReference0Impl

// Bound reference to the view model companion's Factory property.
internal class ProductDetailFragmentFactoryReference(receiver: Any?) : PropertyReference0Impl(
      receiver,
      ProductDetailViewModel.Companion::class.java,
      "Factory",
      "getFactory()Landroidx/lifecycle/ViewModelProvider\$Factory;",
      0
    ) {
  override fun get(): Any? {
    // The receiver must be the companion, or the cast throws.
    return (receiver as ProductDetailViewModel.Companion).FACTORY
  }
}
