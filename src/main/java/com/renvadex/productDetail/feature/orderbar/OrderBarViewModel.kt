package com.renvadex.productDetail.feature.orderbar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.KEY_NET_FUNNEL_MANAGER
import com.renvadex.productDetail.KEY_PRODUCT_DETAIL_PROVIDER
import com.renvadex.productDetail.OperationResult
import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGate
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.domain.usecase.PurchaseItemUseCase
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.core.ui.viewmodel.StatefulContractViewModel
import com.renvadex.util.AppLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class OrderBarViewModel(
    private val appDetailRepository: ProductStateRepository,
    private val optionRepository: OrderRepository,
    private val orderUseCase: PurchaseItemUseCase,
    private val purchaseUseCase: CartUpdateUseCase,
    private val authManager: AuthSession,
    private val quaviFenManager: QuaviFenGate
) : StatefulContractViewModel<OrderBarContract.State, OrderBarAction, OrderBarEffect, OrderBarUiState>() {

    private val tag = OrderBarViewModel::class.simpleName

    /**
     * Emits only once the selected detail data is non-null; until then state keeps the initial
     * value with no appDetailData, so drawer actions return early.
     */
    override val state: StateFlow<OrderBarContract.State> = combine(
        mutableUiState,
        appDetailRepository.selectedFlow().filterNotNull(),
        ::reduceAppDetailData
    ).stateIn(viewModelScope, sharingStarted, createInitialState())

    override fun handleAction(action: OrderBarAction) = onEvent(action)

    override fun createInitialState() = OrderBarContract.State()

    override fun mapToUiModel(internalState: OrderBarContract.State) = createOrderBarState(internalState)

    fun onEvent(event: OrderBarAction) {
        logDebug("onEvent: $event")
        // OpenDrawer and OpenDrawerWithoutGift take the same path here; only OpenGiftDrawer passes
        // showGift = true.
        when (event) {
            is OrderBarAction.OpenGiftDrawer -> handleOpenDrawer(state.value, true)
            is OrderBarAction.OpenDrawer -> handleOpenDrawer(state.value, false)
            is OrderBarAction.OpenDrawerWithoutGift -> handleOpenDrawer(state.value, false)
            is OrderBarAction.ImmediatePurchase -> handleImmediatePurchase(state.value)
            is OrderBarAction.SmartOptionMode -> updateState { reduceWithEvent(event, it) }
        }
    }

    private fun handleImmediatePurchase(state: OrderBarContract.State) {
        viewModelScope.launch {
            // A logged-out user is asked to log in, and the purchase goes on only if the login
            // result is true.
            if (!authManager.isLoggedIn() && !requestLogin()) return@launch

            val quaviFenId = state.appDetailData?.appDetail?.quaviFen
            val isReady = awaitQuaviFen(
                quaviFenManager,
                quaviFenId,
                QuaviFenAction.Order
            )
            // Purchase runs only when the net funnel gate admits this order; a null funnel id is
            // still passed to awaitQuaviFen.
            if (isReady) {
                purchase()
            }
        }
    }

    private fun handleOpenDrawer(state: OrderBarContract.State, showGift: Boolean) {
        // Smart option mode takes precedence and needs no loaded detail data, since the drawer is
        // driven by the JS effect.
        if (state.smartOptionMode) {
            viewModelScope.launch {
                sendEffect(OrderBarEffect.OpenSmartOptionDrawerJs(showGift))
            }
            return
        }

        // Nothing opens until detail data has arrived.
        val appData = state.appDetailData ?: return
        if (state.isOrderable) {
            openOptionSelection(appData, showGift)
        } else {
            viewModelScope.launch {
                // Stop when the product is available but no option has been chosen yet
                if (appData.isAvailable) {
                    handleOptionCheck(appData)
                    if (optionRepository.list.isEmpty()) return@launch
                }
                // The cart item is upserted before the drawer effect is sent, so the update comes
                // first.
                appData.appDetail.orderInfo?.let { purchaseUseCase.upsertItem(it) }
                sendEffect(
                    OrderBarEffect.OpenOrderDrawer(
                        showGift = showGift,
                        isGroupDetail = appData.isGroupDetail
                    )
                )
            }
        }
    }

    private suspend fun handleOptionCheck(appData: AppDetailData) {
        // Null and empty disabledText both mean no toast.
        appData.appDetail.disabledText?.ifEmpty { null }?.let {
            sendEffect(OrderBarEffect.ShowToast(it))
        }
    }

    private fun openOptionSelection(appData: AppDetailData, fromGift: Boolean) {
        val optionApiUrl = appData.appDetail.orderInfo?.optionApiUrl ?: ""
        viewModelScope.launch {
            sendEffect(OrderBarEffect.OpenOptionSelection(fromGift, OptionSelectionEntry(optionApiUrl)))
        }
    }

    private suspend fun purchase() {
        when (val result = orderUseCase.purchase()) {
            is OperationResult.Loading -> requestLogin()
            is OperationResult.Error -> logError(result.exception)
            is OperationResult.Message -> sendEffect(UiEffect.ShowDialog(result.message))
            is OperationResult.Success -> sendEffect(OrderBarEffect.NavigateToOrder(result.data as String))
        }
    }

    private fun reduceAppDetailData(
        state: OrderBarContract.State,
        appDetailData: AppDetailData
    ) = state.copy(appDetailData = appDetailData)

    private fun reduceWithEvent(
        event: OrderBarAction.SmartOptionMode,
        state: OrderBarContract.State
    ): OrderBarContract.State {
        return state.copy(smartOptionMode = event.smartOptionMode)
    }

    private suspend fun requestLogin(): Boolean {
        // Suspends until the UI completes the deferred; if it never does, the caller waits until
        // viewModelScope is cancelled.
        val loginDeferred = CompletableDeferred<Boolean>()
        sendEffect(OrderBarEffect.RequestLogin(loginDeferred))
        return loginDeferred.await()
    }

    private fun logDebug(message: String) {
        AppLog.debug(tag, message)
    }

    private fun logError(throwable: Throwable) {
        logDebug(throwable.message ?: "")
    }

    companion object {
        /**
         * Both CreationExtras keys must be set; a missing one throws IllegalStateException when
         * the view model is created.
         */
        private val VM_FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val productDetailDataProvider = this[KEY_PRODUCT_DETAIL_PROVIDER]
                    ?: error("KEY_FRAGMENT_CONTAINER is required")
                val quaviFenManager = this[KEY_NET_FUNNEL_MANAGER]
                    ?: error("KEY_NET_FUNNEL_MANAGER is required")

                OrderBarViewModel(
                    productDetailDataProvider.productStateRepository,
                    productDetailDataProvider.orderRepository,
                    productDetailDataProvider.purchaseItemUseCase,
                    productDetailDataProvider.cartUpdateUseCase,
                    productDetailDataProvider.authSession,
                    quaviFenManager
                )
            }
        }

        val factory: ViewModelProvider.Factory
            get() = VM_FACTORY
    }
}
