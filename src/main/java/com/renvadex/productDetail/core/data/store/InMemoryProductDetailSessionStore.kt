/*
 * Holds one product-detail session state in memory, tied to the stock number of the item the
 * repository reports as selected. Reads, stream emissions, updates and clears all derive that
 * stock number first and pass the stored state through changeStockNo before using or replacing it.
 * Updates use compare-and-set, so concurrent callers do not lose each other's writes.
 */
package com.renvadex.productDetail.core.data.store

import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState
import com.renvadex.productDetail.core.domain.model.getPositiveQuantity
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class InMemoryProductDetailSessionStore(
    private val repository: ProductStateRepository,
) : ProductDetailStore {
    /**
     * Wrapped in a data class so that distinctUntilChanged compares scopes by their stock number.
     */
    private data class SessionScope(val stockNo: Long?)

    private val state = MutableStateFlow(ProductDetailSessionState())
    private val sessionState = repository.selectedFlow().map { scopeFromSelection(it) }.distinctUntilChanged()

    /**
     * Writes made by updateFromScope trigger this combine again; the identity check there ends the
     * cycle once changeStockNo returns the instance it was given.
     */
    override fun getSellerStream(): Flow<ProductDetailSessionState> =
        combine(state, sessionState) { _, scope -> updateFromScope(scope) }

    override fun setListener(function: ProductDetailSessionState.() -> ProductDetailSessionState) {
        val scope = currentScope()
        // Retry until the state is swapped without a concurrent change in between
        while (true) {
            val current = state.value
            val next = function(current.changeStockNo(scope.stockNo))
            // With no selection the previous tag is kept; for example, validForStockNo 42 stays 42
            // when the scope's stockNo is null.
            val stockValidForNo = scope.stockNo ?: current.validForStockNo
            if (state.compareAndSet(current, next.copy(validForStockNo = stockValidForNo))) {
                return
            }
        }
    }

    override fun clear() {
        val scope = currentScope()
        state.value = ProductDetailSessionState(validForStockNo = scope.stockNo)
    }

    /**
     * This is not a pure read, because it can write the realigned state back to the flow.
     */
    override fun get(): ProductDetailSessionState = updateFromScope(currentScope())

    private fun currentScope(): SessionScope = scopeFromSelection(repository.getSelected())

    // Aligns the stored state with the current stock number, publishing it only when it changed
    private fun updateFromScope(scope: SessionScope): ProductDetailSessionState {
        val current = state.value
        val next = current.changeStockNo(scope.stockNo)
        if (next !== current) {
            state.value = next
        }
        return next
    }

    private fun scopeFromSelection(selection: AppDetailData?): SessionScope {
        // A null selection or a null appDetail gives a null stock number.
        val stockNo = selection?.appDetail?.getPositiveQuantity()
        return SessionScope(stockNo = stockNo)
    }
}
