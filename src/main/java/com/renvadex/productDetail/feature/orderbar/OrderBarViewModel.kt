/*
 * Drives the order bar on a product detail screen by merging the selected product data from the
 * state repository with locally held state into one StateFlow, and turning button actions into UI
 * effects. Drawer actions open the smart option drawer, open option selection, or stage order info
 * through the cart use case and then open the order drawer. Immediate purchase first makes sure
 * the user is logged in, using a deferred that the UI completes, then waits on the QuaviFen gate
 * before calling the purchase use case. Instances are built through the companion factory, which
 * reads its dependencies from keyed creation extras.
 */
package com.renvadex.productDetail.feature.orderbar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.OperationResult
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.ProductDetailViewModelKeys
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
import com.renvadex.productDetail.core.ui.contract.OptionActionHandler
import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener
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

class OrderBarViewModel(
    private val appDetailRepository: ProductStateRepository,
    private val optionRepository: OrderRepository,
    private val orderUseCase: PurchaseItemUseCase,
    private val purchaseUseCase: CartUpdateUseCase,
    private val authManager: AuthSession,
    private val quaviFenManager: QuaviFenGate
) : StatefulContractViewModel() {

    private val tag = OrderBarViewModel::class.simpleName

    /**
     * Holds createInitialState() until the selected flow yields a non-null AppDetailData. After
     * that, each emission from either source copies the latest product data into the current
     * mutable state, so the repository's data always replaces appDetailData held in
     * mutableUiState.
     */
    override val readOnlyUiState: StateFlow<OrderBarState> = combine(
        mutableUiState,
        appDetailRepository.selectedFlow().filterNotNull(),
        ::reduceAppDetailData
    ).stateIn(viewModelScope, sharingStarted, createInitialState())

    override fun handleAction(action: OptionSelectionListener) = onEvent(action)

    override fun createInitialState() = OrderBarState()

    /**
     * Only an OrderBarState is accepted; any other OptionActionHandler fails the cast with
     * ClassCastException.
     */
    override fun mapToUiModel(state: OptionActionHandler) = OrderBarStateMapper.createOrderBarState(state as OrderBarState)

    fun onEvent(event: OptionSelectionListener) {
        logDebug("onEvent: $event")
        // Each action reads readOnlyUiState.value at the moment it is dispatched. Purchase and
        // Cart both open the drawer with showGift false, so they behave the same here, and
        // unmatched actions are ignored.
        when (event) {
            is OrderBarAction2.GiftClicked -> handleOpenDrawer(readOnlyUiState.value, true)
            is OrderBarAction2.PurchaseClicked -> handleOpenDrawer(readOnlyUiState.value, false)
            is OrderBarAction2.CartClicked -> handleOpenDrawer(readOnlyUiState.value, false)
            is OrderBarAction2.ImmediatePurchaseClicked -> handleImmediatePurchase(readOnlyUiState.value)
            is OrderBarAction2.ChangeSmartOptionMode -> updateState { reduceWithEvent(event, this as OrderBarState) }
            else -> Unit
        }
    }

    private fun handleImmediatePurchase(state: OrderBarState) {
        viewModelScope.launch {
            // A logged-in user skips the prompt. Otherwise the coroutine suspends until the login
            // effect's deferred completes, and a false result abandons the purchase.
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

    private fun handleOpenDrawer(state: OrderBarState, showGift: Boolean) {
        // Smart option mode takes priority over every other branch, even when no product data has
        // arrived yet.
        if (state.smartOptionMode) {
            viewModelScope.launch {
                sendEffect(OrderBarAction.OpenSmartOptionDrawerJs(showGift))
            }
            return
        }

        // Without product data the click does nothing.
        val appData = state.appDetailData ?: return
        if (state.isOrderable()) {
            openOptionSelection(appData, showGift)
        } else {
            viewModelScope.launch {
                // Stop when the product is available but no option has been chosen yet
                if (appData.isAvailable()) {
                    handleOptionCheck(appData)
                    // An empty option list stops here, after any disabled-text toast. An
                    // unavailable product skips both the check and the list lookup.
                    if (optionRepository.getList().isEmpty()) return@launch
                }
                // A null orderInfo skips the upsert, but the order drawer still opens.
                appData.appDetail.orderInfo?.let { purchaseUseCase.upsertItem(it) }
                sendEffect(
                    OrderBarAction.OpenOrderDrawer(
                        fromGift = showGift,
                        isGroupDetail = appData.isGroupDetail
                    )
                )
            }
        }
    }

    private suspend fun handleOptionCheck(appData: AppDetailData) {
        // ifEmpty turns a zero-length text into null, so the toast appears only when there is text
        // to show.
        appData.appDetail.disabledText?.ifEmpty { null }?.let {
            sendEffect(OrderBarAction.ShowToast(it))
        }
    }

    private fun openOptionSelection(appData: AppDetailData, fromGift: Boolean) {
        // When orderInfo or its optionApiUrl is null, an empty URL is passed on.
        val optionApiUrl = appData.appDetail.orderInfo?.optionApiUrl ?: ""
        viewModelScope.launch {
            sendEffect(OrderBarAction.OpenOptionSelection(fromGift, OptionSelectionEntry(optionApiUrl)))
        }
    }

    private suspend fun purchase() {
        // Loading is treated as a login requirement; the Boolean from requestLogin is discarded
        // and the purchase is not called again. A Success result must carry a String, which is
        // cast and used as the navigation target.
        when (val result = orderUseCase.purchase()) {
            is OperationResult.Loading -> requestLogin()
            is OperationResult.Error -> logError(result.exception)
            is OperationResult.Message -> sendEffect(UiEffect.ShowDialog(result.message))
            is OperationResult.Success -> sendEffect(OrderBarAction.NavigateToOrder(result.data as String))
        }
    }

    private fun reduceAppDetailData(
        state: OptionActionHandler,
        appDetailData: AppDetailData
    ) = (state as OrderBarState).copy(appDetailData = appDetailData)

    private fun reduceWithEvent(
        event: OrderBarAction2.ChangeSmartOptionMode,
        state: OrderBarState
    ): OrderBarState {
        return state.copy(smartOptionMode = event.smartOptionMode)
    }

    private suspend fun requestLogin(): Boolean {
        // Suspends until whatever handles the RequestLogin effect completes the deferred. If it is
        // never completed, the caller waits until viewModelScope is cancelled.
        val loginDeferred = CompletableDeferred<Boolean>()
        sendEffect(OrderBarAction.RequestLogin(loginDeferred))
        return loginDeferred.await()
    }

    private fun logDebug(message: String) {
        AppLog.debug(tag, message)
    }

    private fun logError(throwable: Throwable) {
        // Only the message is logged, at debug level; the stack trace is not recorded.
        logDebug(throwable.message ?: "")
    }

    companion object {
        /**
         * Both keyed extras must be present and of the expected types, or error() throws
         * IllegalStateException when the ViewModel is created.
         */
        private val VM_FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val productDetailDataProvider = this[ProductDetailViewModelKeys.productDetailKey] as? ProductDetailComponent
                    ?: error("KEY_FRAGMENT_CONTAINER is required")
                val quaviFenManager = this[ProductDetailViewModelKeys.productDetailEventKey] as? QuaviFenGate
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

        /**
         * Every access returns the same factory instance.
         */
        val factory: ViewModelProvider.Factory
            get() = VM_FACTORY
    }
}
