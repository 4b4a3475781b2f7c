/*
 * Drives the option-selection drawer: it loads the product's variations for the current selection
 * entry and turns them into the screen state for the option list. The entry lives in the
 * SavedStateHandle, so saving a new entry or bumping the retry counter restarts the load through
 * flatMapLatest. Callbacks built inside the load send user actions back through handleEvent, which
 * routes each action to one of four one-shot UI flows: group reload, smart option, navigation and
 * alert. After each successful load it may push a PDP reload, update the chosen stock number and
 * add the order item.
 */
package com.renvadex.productDetail.feature.optiondrawer.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.data.model.ProductDetailResponseMapper
import com.renvadex.productDetail.core.domain.model.AreaUrls
import com.renvadex.productDetail.core.domain.model.Option
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionListRequest
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.model.OrderItemUtils
import com.renvadex.productDetail.core.domain.model.ProductVariations
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductDataSource
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.domain.usecase.FetchOptionSelectionUseCase
import com.renvadex.productDetail.core.ui.ErrorUtils
import com.renvadex.productDetail.core.ui.option.model.OptionCard
import com.renvadex.productDetail.core.ui.option.model.OptionItemMapper
import com.renvadex.productDetail.core.ui.option.model.OptionMapper
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.feature.optiondrawer.event.OptionDrawerAction
import com.renvadex.productDetail.feature.optiondrawer.state.selection.AlertUiState
import com.renvadex.productDetail.feature.optiondrawer.state.selection.NavigateUiState
import com.renvadex.productDetail.feature.optiondrawer.state.selection.OptionSelectionMapper
import com.renvadex.productDetail.feature.optiondrawer.state.selection.PdpUiState
import com.renvadex.productDetail.feature.optiondrawer.state.selection.SelectionUiState
import com.renvadex.productDetail.feature.optiondrawer.state.selection.SmartOptionUiState
import com.renvadex.util.JsonConfigDefault
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * The constructor names do not match the injected types: productRepository is an OrderRepository
 * and orderRepository is a ProductDataSource. The factory below wires them that way.
 */
internal class OptionSelectionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val fetchOptionSelectionUseCase: FetchOptionSelectionUseCase,
    private val addOrderUseCase: CartUpdateUseCase,
    private val productRepository: OrderRepository,
    private val orderRepository: ProductDataSource,
    private val variationRepository: ProductStateRepository
) : ViewModel() {

    /**
     * Reads the same key that saveEntry writes, so every saved entry makes this flow emit and
     * starts a new load.
     */
    private val entryFlow = savedStateHandle.getStateFlow(
        "ARGS_OPTION_SELECTION_ENTRY",
        OptionSelectionEntry()
    )
    /**
     * These four flows hold one-shot UI signals; the UI reacts to a flag and then sends the
     * matching OnClear… action to reset it.
     */
    private val _groupState = MutableStateFlow(PdpUiState())
    val groupState = _groupState.asStateFlow()

    private val _selectedId = MutableStateFlow(SmartOptionUiState())
    val selectedId = _selectedId.asStateFlow()

    private val _optionState = MutableStateFlow(NavigateUiState())
    val optionState = _optionState.asStateFlow()

    private val _message = MutableStateFlow(AlertUiState())
    val message = _message.asStateFlow()

    // Incremented on retry so the selection is loaded again
    private val counter = MutableStateFlow(0)

    /**
     * A change in either the counter or the entry cancels the running load and starts another; for
     * example, a retry moves the counter from 0 to 1, giving a new Pair with the same entry. Each
     * load shows Idle first, and any exception becomes an Error state instead of ending the outer
     * flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val optionSelectionUiState: StateFlow<SelectionUiState> = combine(counter, entryFlow, ::Pair)
        .flatMapLatest { (_, entry) ->
            loadVariations(entry)
                .onStart { emit(SelectionUiState.Idle) }
                .catch {
                    emit(SelectionUiState.Error(ErrorUtils.toErrorState(it)))
                }
        }
        .stateIn(viewModelScope, sharingStarted, SelectionUiState.Idle)

    private fun incrementCounter() {
        counter.update { it + 1 }
    }

    fun clearGroupSelection() {
        _groupState.update{ it.copy(shouldReloadPdp = false) }
    }

    fun setGroupSelected(event: OptionDrawerAction.OnUpdatePdp) {
        _groupState.update {
            it.copy(shouldReloadPdp = true, reloadData = event.jsonObject)
        }
    }

    fun setSelectedId(event: OptionDrawerAction.OnUpdateSmartOption) {
        _selectedId.update { it.copy(stockNo = event.stockNo) }
    }

    fun clearSelectedId() {
        // -1L is the value this state uses for "no stock selected".
        _selectedId.update { it.copy(stockNo = -1L) }
    }

    /**
     * Runs in viewModelScope, so the work stops when the ViewModel is cleared.
     */
    fun addOrderItem() {
        viewModelScope.launch {
            val orderTrayApiResponse = orderRepository.clearItems()
            // A null response or missing orderInfo falls back to stock number 0 for the lookup.
            val item = orderTrayApiResponse?.orderInfo?.stockNo ?: 0.toLong()
            val orderItem = OrderItemUtils.findItemById(
                productRepository.getList(),
                item
            )
            // Only a match in productRepository.getList() raises the alert; navigation to the
            // order drawer is still requested afterwards in both cases.
            if (orderItem != null) {
                val message = "이미 담긴 옵션입니다.\n옵션을 확인해주세요."
                handleEvent(OptionDrawerAction.OnShowAlert(message))
            }
            handleEvent(OptionDrawerAction.OnNavigateToOrderDrawer)
            // The upsert runs after navigation is requested and only when clearItems returned a
            // response.
            if (orderTrayApiResponse != null) {
                addOrderUseCase.upsertItem(orderTrayApiResponse.orderInfo)
            }
        }
    }

    /**
     * Every UI action and every callback built in loadVariations passes through this single
     * dispatcher.
     */
    fun handleEvent(event: OptionDrawerAction) {
        when (event) {
            is OptionDrawerAction.OnUpdatePdp -> setGroupSelected(event)
            is OptionDrawerAction.NavigateToOptionList -> showOptionList(event)
            is OptionDrawerAction.OnUpdateOptionSelection -> saveEntry(event)
            is OptionDrawerAction.OnClearNavigateUiState -> hideOptionList()
            OptionDrawerAction.OnNavigateToOrderDrawer -> markLoaded()
            OptionDrawerAction.OnClearPdpUiState -> clearGroupSelection()
            OptionDrawerAction.OnClearSmartOptionUiState -> clearSelectedId()
            OptionDrawerAction.OnClearAlert -> clearErrorMessage()
            OptionDrawerAction.OnRetry -> incrementCounter()
            is OptionDrawerAction.OnUpdateSmartOption -> setSelectedId(event)
            is OptionDrawerAction.OnShowAlert -> showErrorMessage(event)
            is OptionDrawerAction.AddOrderItem -> addOrderItem()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun loadVariations(entry: OptionSelectionEntry): Flow<SelectionUiState> {
        val variationsFlow = flow {
            // With an order-tray URL, the body comes from removeItem and a failure throws into the
            // outer catch. Otherwise it is built from the currently selected detail; if there is
            // none, the let gives null and toString() turns it into the text "null".
            val json = if (entry.orderTrayApiUrl.isNotEmpty()) {
                orderRepository.removeItem(entry.orderTrayApiUrl).getOrThrow()
            } else {
                variationRepository.selected?.appDetail?.let {
                    ProductDetailResponseMapper.toOrderJson(it)
                }.toString()
            }
            // The group flag defaults to false when the key is absent.
            val isGroupProduct = savedStateHandle.get<Boolean>("ARGS_IS_GROUP_DETAIL") ?: false
            val optionListApiUrl = AreaUrls.buildAreaUrl(
                OptionListRequest(
                    url = entry.optionSelectionApiUrl,
                    isAtf = false,
                    isGroupDetail = isGroupProduct
                )
            )

            // The built URL is passed as prdNo and the JSON body as ct; getOrThrow sends a failure
            // to the Error state.
            val variations: ProductVariations = fetchOptionSelectionUseCase.fetchOptionSelection(
                prdNo = optionListApiUrl,
                ct = json
            ).getOrThrow()

            emit(variations)
        }

        // The upstream emits once per load, so this block runs once per fetched variations value.
        return variationsFlow.transformLatest { variations ->
            val groupProductUiState = variations.groupInfo?.let {
                OptionSelectionMapper.toSelectionItem(
                    it,
                    entry,
                    ::handleEvent
                )
            }

            // Checking an option saves a new entry with the option's link. That write restarts the
            // whole load, keeping the order-tray URL and the selectable flag.
            val onCheckChanged: (Option.OptionItem) -> Unit = { option ->
                handleEvent(
                    OptionDrawerAction.OnUpdateOptionSelection(
                        OptionSelectionEntry(
                            optionSelectionApiUrl = option.link,
                            orderTrayApiUrl = entry.orderTrayApiUrl,
                            isFromSelectableOption = entry.isFromSelectableOption
                        )
                    )
                )
            }

            // Clicking an option opens the option list for its link; isGroupProduct is always
            // false here.
            val onOptionClicked: (Option.OptionItem) -> Unit = { option ->
                handleEvent(
                    OptionDrawerAction.NavigateToOptionList(
                        optionListEntry = OptionListEntry(
                            optionListApiUrl = option.link,
                            isFromSelectableOption = entry.isFromSelectableOption
                        ),
                        isGroupProduct = false
                    )
                )
            }

            // virtualOptions is either null or a list holding exactly one card with one item.
            val virtualOptions = variations.virtualOption?.let { option ->
                OptionItemMapper.toOptionItem(option, onCheckChanged)
            }?.let { optionItem ->
                listOf(OptionCard(items = listOf(optionItem)))
            }
            // A virtual option replaces the regular option list completely.
            val options = virtualOptions ?: OptionMapper.toOptions(
                variations.optionInfo.options,
                onOptionClicked,
                onCheckChanged
            )

            emit(
                SelectionUiState.Success(
                    options = options,
                    isDisabledOption = variations.optionInfo.hasSelectedDisabledItem(),
                    groupProductUiState = groupProductUiState,
                )
            )

            // Without groupInfo this is true. With it, the group prdNo from orderInfo must equal
            // the selected detail's prdNo; two nulls also count as equal.
            val isSameGroupProduct = variations.groupInfo?.run {
                variations.orderInfo.groupInfo?.prdNo == variationRepository.selected?.appDetail?.prdNo
            } ?: true

            // The PDP is only asked to reload when the drawer was opened from a selectable option
            // and the group is unchanged.
            if (entry.isFromSelectableOption && isSameGroupProduct) {
                emitVariationsEvent(variations)
            }

            // Runs after every successful load, so the smart option always follows the latest
            // stock number.
            handleEvent(
                OptionDrawerAction.OnUpdateSmartOption(
                    stockNo = variations.orderInfo.stockNo
                )
            )

            // A present virtual option means the item is added to the order straight away, without
            // further user choice.
            if (!virtualOptions.isNullOrEmpty()) {
                handleEvent(OptionDrawerAction.AddOrderItem)
            }
        }
    }

    private fun emitVariationsEvent(variations: ProductVariations) {
        val variationResponse = variations.run {
            ProductDetailResponseMapper.toVariations(this)
        }
        // A new Json instance is built on each call, using the shared default configuration.
        val json = Json(builderAction = JsonConfigDefault.instance::configure)
        val jsonString = json.encodeToString(variationResponse)

        // The kotlinx string is reparsed into an org.json JSONObject; if parsing fails, the PDP
        // update is dropped.
        kotlin.runCatching {
            JSONObject(jsonString)
        }.getOrNull()?.let { jsonObject ->
            handleEvent(OptionDrawerAction.OnUpdatePdp(jsonObject))
        }
    }

    fun showErrorMessage(event: OptionDrawerAction.OnShowAlert) {
        _message.update { it.copy(shouldShowAlert = true, message = event.message) }
    }
    fun clearErrorMessage() {
        // Clearing also resets the text to empty, so a stale message is not reused.
        _message.update { it.copy(shouldShowAlert = false, message = "") }
    }

    /**
     * Sets only the order-drawer flag; hideOptionList clears it together with the option-list
     * flag.
     */
    fun markLoaded() {
        _optionState.update { it.copy(shouldNavigateToOrderDrawer = true) }
    }

    /**
     * Stores the entry beside the flag so the UI reads the navigation target from the same state.
     */
    fun showOptionList(event: OptionDrawerAction.NavigateToOptionList) {
        _optionState.update {
            it.copy(
                shouldNavigateToOptionList = true,
                optionListEntry = event.optionListEntry,
                isGroupProduct = event.isGroupProduct
            )
        }
    }

    fun hideOptionList() {
        _optionState.update {
            it.copy(
                shouldNavigateToOptionList = false,
                shouldNavigateToOrderDrawer = false
            )
        }
    }

    fun saveEntry(event: OptionDrawerAction.OnUpdateOptionSelection) {
        // Writing this key drives entryFlow and therefore reloads optionSelectionUiState.
        savedStateHandle["ARGS_OPTION_SELECTION_ENTRY"] = event.optionSelectionEntry
    }

    companion object {
        /**
         * Each dependency comes from the component; the repository parameters receive the
         * component's differently named sources, as listed.
         */
        fun createFactory(component: ProductDetailComponent): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    OptionSelectionViewModel(
                        savedStateHandle = createSavedStateHandle(),
                        fetchOptionSelectionUseCase = component.fetchOptionSelectionUseCase,
                        addOrderUseCase = component.cartUpdateUseCase,
                        productRepository = component.orderRepository,
                        orderRepository = component.productDataSource,
                        variationRepository = component.productStateRepository
                    )
                }
            }
        }
    }
}
