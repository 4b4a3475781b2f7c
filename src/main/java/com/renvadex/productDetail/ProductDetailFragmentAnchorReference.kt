/*
 * Wraps the fragment's anchorIfEmpty as a no-argument function value, for places that expect a
 * Function0.
 */
package com.renvadex.productDetail

import kotlin.Unit
import kotlin.jvm.internal.AdaptedFunctionReference

// Bound reference to anchorIfEmpty, called with its default argument.
internal class ProductDetailFragmentAnchorReference(receiver: Any?) : AdaptedFunctionReference(
      0,
      receiver,
      ProductDetailFragment::class.java,
      "anchorIfEmpty",
      "anchorIfEmpty(Lkotlin/jvm/functions/Function0;)V",
      0
    ), Function0<Unit> {
  /**
   * The bound receiver must be a ProductDetailFragment, or the cast throws.
   */
  override fun invoke() {
    (receiver as ProductDetailFragment).anchorIfEmpty()
  }
}
