/*
 * Builds the selectable option list for a product group detail and passes the picked option's
 * variations to the caller's updateVariations.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

import com.renvadex.productDetail.core.domain.model.ProductGroupDetail
import com.renvadex.productDetail.core.ui.option.model.toTypedOptions

data class OptionUiState(
    override val enabled: Boolean = false,
    val options: List<SelectableOptionUiState> = emptyList()
) : ProductUiState {
    companion object {
        fun from(productGroupDetail: ProductGroupDetail, updateVariations: (Any?) -> Unit): OptionUiState {
            val options = productGroupDetail.detail().product().options()
            // The list is shown only when items exist and the selection value is still empty. Once
            // anything is selected, the list is disabled.
            if (options == null || options.items().isEmpty() || options.selection().value().isNotEmpty()) {
                return OptionUiState(enabled = false)
            }

            return OptionUiState(
                true,
                toTypedOptions(
                    options.items(),
                    {},
                    { option -> updateVariations(option.variations()) }
                )
            )
        }
    }
}
