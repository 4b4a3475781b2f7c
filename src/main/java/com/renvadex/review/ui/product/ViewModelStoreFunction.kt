/*
 * Callable object that returns the given activity's ViewModelStore each time it is invoked.
 */
package com.renvadex.review.ui.product

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreFunction(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
