/*
 * Pushes reloaded product data from the option drawer to the product page two fragment levels up,
 * the parent of this fragment's parent. A ProductDetailFragment gets the raw reload data. A
 * ProductGroupDetailFragment gets the data decoded as VariationsResponse and mapped to variations,
 * or null when the data is empty or does not parse. Any other grandparent type is skipped.
 * OnClearPdpUiState is sent after every emission.
 */
package com.renvadex.productDetail.feature.optiondrawer.fragment

import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.core.data.model.VariationsMapper
import com.renvadex.productDetail.core.data.model.VariationsResponse
import com.renvadex.productDetail.feature.group.detail.ProductGroupDetailFragment
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction
import com.renvadex.productDetail.feature.optiondrawer.state.selection.PdpUiState
import com.renvadex.util.AppLog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class SelectionResultCollector(
    private val fragment: OptionSelectionFragment
) : FlowCollector<PdpUiState> {
    override suspend fun emit(PdpUiState: PdpUiState) {
        if (PdpUiState.shouldReloadPdp) {
            // Each requireParentFragment call throws IllegalStateException if there is no parent
            // at that level.
            when (val pdpFragment = fragment.requireParentFragment().requireParentFragment()) {
                is ProductDetailFragment -> {
                    pdpFragment.applyAppDetail(PdpUiState.reloadData, false)
                }
                is ProductGroupDetailFragment -> {
                    // Null data, data whose length() is 0, or an empty string form all become
                    // null, which skips decoding below.
                    val jsonStr = PdpUiState.reloadData
                        ?.takeIf { it.length() > 0 }?.toString()
                        ?.takeIf { it.isNotEmpty() }

                    // Unknown keys are ignored so extra fields do not fail decoding. Any decoding
                    // error is logged and gives null.
                    val response = jsonStr?.runCatching {
                        val json = Json {
                            ignoreUnknownKeys = true
                        }
                        json.decodeFromString(VariationsResponse.serializer().nullable, jsonStr)
                    }?.onFailure {
                        AppLog.e("Extensions", "toModel error : ${it.stackTraceToString()}")
                    }?.getOrNull()

                    // applyVariations is called even when the response is null, so the group page
                    // receives null on empty or invalid data.
                    with(
                        response?.let {
                            VariationsMapper.toVariations(
                                it
                            )
                        }
                    ) {
                        pdpFragment.applyVariations(this)
                    }
                }
            }
        }
        fragment.viewModel.handleEvent(OptionDrawerAction.OnClearPdpUiState)
    }
}
