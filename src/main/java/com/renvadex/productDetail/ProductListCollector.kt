/*
 * Collects lists of cells and asks the fragment to refresh its item list on each emission,
 * ignoring the list's contents.
 */
package com.renvadex.productDetail

import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector(
    private val fragment: ProductDetailFragment,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) = onListChanged(value)

    private suspend fun onListChanged(list: List<*>) {
        ProductDetailFragment.refreshItemList(fragment)
    }
}
