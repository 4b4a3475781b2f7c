package com.renvadex.productDetail

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Supplies the ViewModelStoreOwner produced by the wrapped owner producer.
internal class ProductDetailFragmentOwnerLambda(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
  /**
   * Calls the producer on every invoke; no result is cached here.
   */
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke()
  }
}
