/*
 * Exposes the option-input state for one order item, chosen by a stock number held in saved state,
 * and passes option changes to the update use case. The stock number flow drives the state: the
 * item list is read once from the repository when the view model is built, each stock number is
 * looked up in it, and any match is mapped to the input state. Events enter through handleEvent,
 * which starts the update in viewModelScope using the current stock number.
 */
package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.createSavedStateHandle

import com.renvadex.productDetail.core.domain.model.OrderItemUtils
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.usecase.UpdateOptionsUseCase
import com.renvadex.productDetail.feature.optiondrawer.event.OptionInputEvent
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputMapper
import com.renvadex.productDetail.feature.optiondrawer.state.input.OptionInputState2
import com.renvadex.productDetail.ProductDetailComponent

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OptionInputViewModel(
    handle: SavedStateHandle,
    private val useCase: UpdateOptionsUseCase,
    private val repository: OrderRepository
) : ViewModel() {

    /**
     * Defaults to 0 when the key is absent, and 0 fails the positive check in setOrderInputOption,
     * so no update is sent.
     */
    private val stockNoFlow: StateFlow<Long> = handle.getStateFlow("ARGS_STOCK_NO", 0L)

    /**
     * Starts as an empty OptionInputState2. Because mapNotNull drops ids with no matching item,
     * the state keeps its last value in that case. The upstream stops 5 seconds after the last
     * collector leaves.
     */
    val state: StateFlow<OptionInputState2>

    init {
        // Read once here, so every stock number is looked up in this same list object.
        val orderItemList = repository.getList()
        // Resolves the order item for the current stock number and maps it to the input state
        state = stockNoFlow
            .mapNotNull { id -> OrderItemUtils.findItemById(orderItemList, id) }
            .map { item -> OptionInputMapper.toOptionInputState(item) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), OptionInputState2())
    }

    fun handleEvent(event: OptionInputEvent) {
        // Any event other than SetOrderOptions throws NoWhenBranchMatchedException.
        when (event) {
            is OptionInputEvent.SetOrderOptions -> {
                setOrderInputOption(event)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun setOrderInputOption(event: OptionInputEvent.SetOrderOptions) {
        viewModelScope.launch {
            // Uses the flow's current value rather than a stock number carried by the event.
            val stockNo = stockNoFlow.value
            // Only valid (positive) stock numbers are updated
            if(stockNo > 0L) {
                useCase.updateOptions(stockNo, event.options)
            }
        }
    }

    companion object {

        /**
         * createSavedStateHandle builds the handle from the creation extras, so ARGS_STOCK_NO
         * comes from the owner's saved state or default arguments.
         */
        fun factory(component: ProductDetailComponent): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    OptionInputViewModel(
                        createSavedStateHandle(),
                        component.updateOptionsUseCase,
                        component.orderRepository,
                    )
                }
            }
        }
    }
}
