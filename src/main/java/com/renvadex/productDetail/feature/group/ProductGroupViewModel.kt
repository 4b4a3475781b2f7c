/*
 * Keeps the selected group index in SavedStateHandle under ARGS_POSITION and turns it into a
 * ProductGroupUiState flow, fetching the groups again on each index change. Rows call back into
 * onPageSelected, which writes the index and so triggers the map again. loadDetailInfo reads the
 * same index, fetches that group's detail and sends it through uiEvents.
 */
package com.renvadex.productDetail.feature.group

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.feature.group.detail.DetailInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProductGroupViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val repository: ProductGroupRepository
) : ViewModel() {

    val positionState = savedStateHandle.getStateFlow("ARGS_POSITION", 0)

    /**
     * Each emitted position rebuilds every row, passing each row's index and the current position
     * to the factory.
     */
    val uiState = positionState.map {
        repository.fetchGroups().mapIndexed { index, productGroup ->
            ProductGroupItemUiStateFactory.create(productGroup, index, it, ::onPageSelected)
        }.let { uiStateList ->
            ProductGroupUiState(
                items = uiStateList,
                selectedPosition = it,
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = ProductGroupUiState(selectedPosition = positionState.value)
    )

    /**
     * Channel() with no arguments is a rendezvous channel: send suspends until a collector
     * receives, so each event goes to one receiver.
     */
    val uiEvents = Channel<DetailInfo>()

    fun loadDetailInfo() {
        viewModelScope.launch {
            val selectedPosition = savedStateHandle.get<Int>("ARGS_POSITION") ?: 0
            // An index past the end, for example 5 with three groups, makes getOrNull return null,
            // and the coroutine ends without sending anything.
            val group = repository.fetchGroups().getOrNull(selectedPosition) ?: return@launch

            // A failed detail request is ignored and no event is sent
            val detailInfo = runCatching {
                repository.getProductGroupDetail(group)
            }.getOrNull()

            if (detailInfo != null) {
                uiEvents.send(DetailInfo(group.groupProductDetailLink, detailInfo.appDetailJson))
            }
        }
    }

    fun onPageSelected(position: Int) {
        // Writing this key updates positionState, which runs the uiState map again.
        savedStateHandle["ARGS_POSITION"] = position
    }

    companion object {
        fun factory(productDetailComponent: ProductDetailComponent): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    ProductGroupViewModel(
                        savedStateHandle = createSavedStateHandle(),
                        repository = productDetailComponent.productGroupRepository
                    )
                }
            }
        }
    }
}
