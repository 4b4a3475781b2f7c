/*
 * Builds the add-on section of a product option drawer. The stock number in saved state is
 * resolved to order info, and that info is combined with the one expanded group into a flat list
 * of header and body rows. Row clicks come back through handleEvent, which either toggles
 * expansion or adds the item through the use case and sets a navigation flag. If the item is
 * already in the repository's orders, it raises an alert instead. The alert and navigation flows
 * stay set until the UI sends OnClearAlert or OnDismiss.
 */
package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.domain.model.ExpandInfo
import com.renvadex.productDetail.core.domain.model.OrderInfo
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.usecase.AddOptionUseCase
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent.OnBodyItemClick
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent.OnHeaderItemClick
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerEvent.OnShowAlert
import com.renvadex.productDetail.feature.optiondrawer.state.addon.AddOnUiState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.AlertUiState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.OptionAddOnState
import com.renvadex.productDetail.feature.optiondrawer.state.addon.NavigateUiState

import unnamed.CountFormatter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class OptionAddOnViewModel(
    handle: SavedStateHandle,
    private val addOnUseCase: AddOptionUseCase,
    internal val optionRepository: OrderRepository
) : ViewModel() {

    /**
     * Holds one group number with an expanded flag, so at most one group is open at a time;
     * opening another group replaces the previous one.
     */
    private val selectionState =
        MutableStateFlow(ExpandInfo())

    /**
     * Reads the stock number saved under ARGS_STOCK_NO, with 0 when absent. The value stays null
     * until that number resolves to order info, because numbers with no match emit nothing.
     */
    private val detailFlow: StateFlow<OrderInfo?> = OptionAddOnViewModelMapNotNullFlow(
        handle.getStateFlow(ARGS_STOCK_NO, 0L),
        this
    )
        .stateIn(
            scope = viewModelScope,
            started = sharingStarted,
            initialValue = null
        )

    private val drawerState = MutableStateFlow(NavigateUiState())
    val drawerStateFlow: StateFlow<NavigateUiState> = drawerState.asStateFlow()

    private val addOnState = MutableStateFlow(AlertUiState())
    val addOnStateFlow: StateFlow<AlertUiState> = addOnState.asStateFlow()

    /**
     * Recomputed whenever the selection or the order info changes. Until order info arrives it
     * holds the empty initial state.
     */
    val uiStateFlow: StateFlow<AddOnUiState> = buildUiState().stateIn(
        scope = viewModelScope,
        started = sharingStarted,
        initialValue = AddOnUiState()
    )

    /**
     * Does nothing if order info is not loaded, has no add-on groups, or no item in any group has
     * this stock number; the first match in group order wins. For example, if the orders already
     * hold an entry whose add-on has stock number 7, clicking item 7 shows an alert with an empty
     * message instead of adding it twice.
     */
    fun selectAddOn(stockNo: Long) {
        val selectedOrderItems = optionRepository.getOrders()
        ((detailFlow.value)?.addProductGroups)?.let {
            val addOnItemInfo = it.flatMap { group ->
                group.items ?: emptyList()
            }.firstOrNull { addOnItem ->
                addOnItem.stockNo == stockNo
            }
            addOnItemInfo?.let {
                selectedOrderItems.firstOrNull { it.addOn.stockNo == addOnItemInfo.stockNo }?.let {
                    handleEvent(OnShowAlert(""))
                } ?: run {
                    // Here it is the matched add-on item; the drawer flag is set only after the
                    // use case has run.
                    addOnUseCase.addOption(it)
                    openDrawer()
                }
            }
        }
    }

    fun handleEvent(optionDrawerEvent: OptionDrawerEvent) {
        when (optionDrawerEvent) {
            is OnHeaderItemClick -> {
                updateQuantity(optionDrawerEvent)
            }

            is OnBodyItemClick -> {
                selectAddOn(optionDrawerEvent.stockNo)
            }

            OptionDrawerEvent.OnDismiss -> {
                closeDrawer()
            }

            OptionDrawerEvent.OnClearAlert -> {
                addOnState.update {
                    it.copy(shouldShowAlert = false, message = "")
                }
            }

            // Retry events are accepted but change no state.
            OptionDrawerEvent.OnRetry -> Unit
            is OnShowAlert -> {
                addOnState.update {
                    it.copy(shouldShowAlert = true, message = optionDrawerEvent.message)
                }
            }
        }
    }

    /**
     * Stores the clicked group and inverts the flag carried by the event. A header sending false
     * for group 5 opens group 5 and closes whichever group was open before.
     */
    private fun updateQuantity(
        optionDrawerEvent: OnHeaderItemClick
    ) {
        selectionState.update {
            it.copy(
                addProductGroupNo = optionDrawerEvent.expandInfo.addProductGroupNo,
                isExpand = !optionDrawerEvent.expandInfo.isExpand
            )
        }
    }

    /**
     * For each group in order, emits a header followed by one body row per item; a null group list
     * gives no rows and a group with null items gives only its header. Body rows are emitted even
     * when collapsed, with isVisible true only for the expanded group, so row count depends on the
     * data alone.
     */
    private fun buildUiState(): Flow<AddOnUiState> {
        return combine(
            selectionState,
            detailFlow.filterNotNull()
        ) { addonItemInfo, orderInfo ->
            val result: MutableList<OptionAddOnState> = ArrayList()
            orderInfo.addProductGroups?.forEach { group ->
                result.addAll(buildList {
                    add(
                        OptionAddOnState.HeaderState(
                            addProductGroupNo = group.groupNo,
                            isExpand = addonItemInfo.isExpand && addonItemInfo.addProductGroupNo == group.groupNo,
                            name = group.groupName,
                            onClick = {
                                handleEvent(
                                    OnHeaderItemClick(
                                        ExpandInfo(
                                            addProductGroupNo = group.groupNo,
                                            isExpand = it,
                                        )
                                    )
                                )
                            }
                        )
                    )
                    // A price CountFormatter cannot format is shown as an empty string.
                    group.items?.forEach { item ->
                        val price = CountFormatter.format(item.price) ?: ""
                        add(
                            OptionAddOnState.BodyState(
                                productNo = item.productNo,
                                name = item.name,
                                price = price,
                                priceUnit = item.priceUnit,
                                onClick = {
                                    handleEvent(OnBodyItemClick(item.stockNo))
                                },
                                isVisible = addonItemInfo.isExpand && (addonItemInfo.addProductGroupNo == group.groupNo),
                            )
                        )
                    }
                })
            }
            AddOnUiState(result)
        }
    }

    /**
     * The flag stays true until an OnDismiss event clears it, so the UI must dismiss before the
     * next add can trigger navigation again.
     */
    private fun openDrawer() {
        drawerState.update {
            it.copy(shouldNavigateToOrderDrawer = true)
        }
    }

    private fun closeDrawer() {
        drawerState.update {
            it.copy(shouldNavigateToOrderDrawer = false)
        }
    }

    companion object {
        private const val ARGS_STOCK_NO = "ARGS_STOCK_NO"

        /**
         * Builds the SavedStateHandle from the creation extras, so the arguments given to the view
         * model supply ARGS_STOCK_NO; the use case and repository come from the component.
         */
        fun create(
            component: ProductDetailComponent,
            extras: CreationExtras
        ): OptionAddOnViewModel {
            val savedStateHandle = extras.createSavedStateHandle()
            return OptionAddOnViewModel(
                handle = savedStateHandle,
                addOnUseCase = component.addOptionUseCase,
                optionRepository = component.orderRepository
            )
        }

        /**
         * Registers a single initializer, so the returned factory can build only this view model,
         * wired to the given component.
         */
        fun createFactory(
            component: ProductDetailComponent
        ): ViewModelProvider.Factory {
            return InitializerViewModelFactoryBuilder().apply {
                addInitializer(OptionAddOnViewModel::class) {
                    create(component, this)
                }
            }.build()
        }
    }
}
