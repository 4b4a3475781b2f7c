/*
 * Bundles the product search and selection callbacks for the register screen into one value. Every
 * handler defaults to a private no-op from the companion, so a caller sets only the handlers it
 * needs. Because this is a data class, copy() can swap one handler and keep the rest.
 */
package com.renvadex.mediatool.presentation.screen.register.event

import com.renvadex.mediatool.domain.models.Product
import com.renvadex.mediatool.presentation.screen.register.RegisterFilter

data class ProductUiEvent(
    val onResetSearchData: () -> Unit = ::ignoreResetSearch,
    val onKeywordSearch: (String) -> Unit = ::ignoreKeywordSearch,
    val onAddProduct: (Product) -> Unit = ::ignoreAddProduct,
    val onRemoveProduct: (Product) -> Unit = ::ignoreRemoveProduct,
    val onSearchMore: () -> Unit = ::ignoreSearchMore,
    val onProductsChanged: () -> Unit = ::ignoreProductsChanged,
    val onTabSearch: (RegisterFilter) -> Unit = ::ignoreTabSearch,
    val onCancel: () -> Unit = ::ignoreCancel,
    val onMessage: (String) -> Unit = ::ignoreMessage
) {
    /**
     * The constructor defaults refer to these no-ops as ::name. Each parameter list must match its
     * property's function type, or that default won't compile.
     */
    companion object {
        private fun ignoreResetSearch() {}
        private fun ignoreKeywordSearch(query: String) {}
        private fun ignoreAddProduct(product: Product) {}
        private fun ignoreRemoveProduct(product: Product) {}
        private fun ignoreSearchMore() {}
        private fun ignoreProductsChanged() {}
        private fun ignoreTabSearch(filter: RegisterFilter) {}
        private fun ignoreCancel() {}
        private fun ignoreMessage(message: String) {}
    }
}
