/*
 * Maps each UiState to its cells list and hands that list to the downstream collector, in arrival
 * order.
 */
package com.renvadex.productDetail

import kotlinx.coroutines.flow.FlowCollector

class ProductListMapCollector(
    private val downstream: FlowCollector<List<*>>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) = downstream.emit(value.cells)
}
