/*
 * Supplies the CreationExtras used to create a view model, preferring whatever the caller's
 * producer returns.
 */
package com.renvadex.productDetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Uses the producer's result if it is not null. Otherwise it uses the owner's default
        // extras when the owner has a default factory, and falls back to CreationExtras.Empty. The
        // lazy owner is resolved only when the producer is missing or returns null.
        return extrasProducer?.invoke() ?: owner.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
