package com.renvadex.productDetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the given extras if any, else the owner's default creation extras, else empty extras.
internal class ProductDetailFragmentExtrasLambda(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val extrasPromise = extrasProducer
    // A null producer or null result falls through to the owner's defaults; owners without
    // HasDefaultViewModelProviderFactory get CreationExtras.Empty.
    return extrasPromise?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
