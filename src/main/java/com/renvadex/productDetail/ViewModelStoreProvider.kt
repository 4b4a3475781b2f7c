/*
 * Returns the lazy owner's ViewModelStore, resolving the owner on the first call and reusing it
 * afterward.
 */
package com.renvadex.productDetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
