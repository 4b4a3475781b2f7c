/*
 * Flow of cells lists built from a UiState flow, where each collect starts a fresh upstream
 * collection wrapped in ProductListMapCollector.
 */
package com.renvadex.productDetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductListMapFlow(
    private val upstream: Flow<UiState>
) : Flow<List<*>> {
    override suspend fun collect(collector: FlowCollector<List<*>>) =
        upstream.collect(ProductListMapCollector(collector))
}
