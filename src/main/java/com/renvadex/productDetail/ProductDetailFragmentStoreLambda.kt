/*
 * Supplies a lazily created owner's view model store as a no-argument function.
 */
package com.renvadex.productDetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Resolves the ViewModelStore from the lazily created owner.
internal class ProductDetailFragmentStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    // The first call creates the owner, and later calls reuse it.
    return ownerLazy.value.viewModelStore
  }
}
