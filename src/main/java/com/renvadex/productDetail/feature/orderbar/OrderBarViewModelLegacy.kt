/*
 * Drives an order bar on a product detail screen. It mirrors the product detail repository's state
 * into a bar UI state and sends user actions from that state back through onEvent. It turns those
 * actions into one-shot effects for the view, such as checkout, option selection, toasts,
 * permission requests and purchase results, each wrapped in a WrappedEvent. Checkout reads both
 * the bar state held here and the repository's current state, so the two can differ after a local
 * option change.
 */
package com.renvadex.productDetail.feature.orderbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.productDetail.PurchaseResult
import com.renvadex.productDetail.ProductDetailContainer
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.model.ProductDetailState
import com.renvadex.productDetail.core.domain.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.domain.repository.ProductDetailRepository
import com.renvadex.productDetail.core.domain.usecase.AddOrderUseCase
import com.renvadex.productDetail.core.domain.usecase.GetImmediatePurchaseUseCase
import com.renvadex.productDetail.core.domain.usecase.GetLog20UseCase
import com.renvadex.productDetail.core.domain.usecase.StartQuaviFenUseCase
import com.renvadex.productDetail.feature.orderbar.state.OrderBarEffect
import com.renvadex.productDetail.feature.orderbar.state.OrderBarUiEvent
import com.renvadex.productDetail.feature.orderbar.state.OrderBarUiState
import com.renvadex.productDetail.feature.orderbar.state.OrderUiState
import com.renvadex.util.WrappedEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.renvadex.util.Logger

class OrderBarViewModelLegacy(
    private val productDetailRepository: ProductDetailRepository,
    private val orderDrawerRepository: OrderDrawerRepository,
    private val startQuaviFenUseCase: StartQuaviFenUseCase,
    private val getImmediatePurchaseUseCase: GetImmediatePurchaseUseCase,
    private val getLog20UseCase: GetLog20UseCase,
    private val addOrderUseCase: AddOrderUseCase
) : ViewModel() {
    /**
     * Log tag passed to Logger by logMessage for every event and effect logged here.
     */
    private val simpleClassName = OrderBarViewModelLegacy::class.simpleName

    /**
     * Fed by the repository source added in init and also written directly by ChangeOptionEvent;
     * the next repository emission replaces any such local edit.
     */
    private val _uiState = MediatorLiveData<OrderBarUiState>()
    /**
     * Holds only the latest effect, so an observer that becomes active late sees just the most
     * recent one.
     */
    private val _effect = MutableLiveData<WrappedEvent<OrderBarEffect>>()

    init {
        // filterNotNull keeps null states away from toUiState; the flow is collected only while
        // the mediator itself has an active observer.
        _uiState.addSource(productDetailRepository.observeState().filterNotNull().asLiveData()) {
            _uiState.value = it.toUiState()
        }
    }

    /**
     * Visibility is checked before loading, and either one hides the bar; for example
     * isVisible=false with isLoading=true gives show=false from the first branch, and only a
     * visible, loaded state builds an OrderUiState.
     */
    private fun ProductDetailState.toUiState(): OrderBarUiState =
        when {
            !isVisible ->
                OrderBarUiState(
                    show = false
                )

            isLoading ->
                OrderBarUiState(
                    show = false
                )

            else ->
                OrderBarUiState(
                    show = true,
                    orderUiState = OrderUiState.create(
                        state = this,
                        fixed = true,
                        isOneClick = isOneClick,
                        isFreeShipping = info.deliveryPolicy?.isFreeShipping ?: false,
                        getLog20 = { actionId ->
                            getLog20UseCase.execute(
                                id = actionId,
                                isPurchasable = getUiState().value?.orderUiState?.isPurchasable ?: false
                            )
                        },
                        onEvent = ::onEvent
                    )
                )
        }

    fun getEffect(): LiveData<WrappedEvent<OrderBarEffect>> = _effect

    fun getUiState(): LiveData<OrderBarUiState> {
        return _uiState
    }

    private fun Throwable.logThrowable() {
        // A throwable without a message is logged as an empty string.
        logMessage(message ?: "")
    }

    private fun logMessage(message: String) {
        Logger.log(simpleClassName, message)
    }

    /**
     * Checks in a fixed order: purchasable shows the purchase screen, else a needed option opens
     * option selection, else an error may stop the flow, and otherwise checkout is shown and an
     * order added. For example, not purchasable, no option needed, hasError with "Sold out" and no
     * selected options sends a toast and stops.
     */
    private fun proceedCheckout(
        isPresented: Boolean
    ) {
        // Uses the locally held bar state, which may include ChangeOptionEvent edits, while the
        // error check below reads the repository directly.
        val state = _uiState.value
        val orderUiState =
            state?.orderUiState

        if (orderUiState?.isPurchasable == true) {
            sendEffect(
                event = OrderBarEffect.ShowPurchase(
                    isPresented = isPresented
                )
            )
            return
        }

        if (orderUiState?.needsOption == true) {
            showOptionSelection(
                isPresented = isPresented
            )
            return
        }

        // On an error state, show its message and only continue when options are already selected
        val currentState = productDetailRepository.currentState()
        if (currentState?.hasError == true) {
            val option = currentState.info.errorMessage
            if (!option.isNullOrEmpty()) {
                sendEffect(
                    event = OrderBarEffect.ShowToast(
                        message = option
                    )
                )
            }
            // With an error but at least one selected option, the flow falls through to checkout.
            if (orderDrawerRepository.selectedOptions().isEmpty()) return
        }

        sendEffect(
            event = OrderBarEffect.ShowCheckout(
                isPresented = isPresented,
                isCheckoutReady = _uiState.value?.orderUiState?.isCheckoutReady ?: false
            )
        )
        // Runs after the checkout effect is sent and adds nothing if the current state has no
        // order option.
        addOrder()
    }

    private fun showOptionSelection(
        isPresented: Boolean
    ) {
        val state = productDetailRepository.currentState()
        sendEffect(
            event = OrderBarEffect.ShowOptionSelection(
                isPresented = isPresented,
                optionSelectionEntry = OptionSelectionEntry(
                    optionText = state?.info?.orderOption?.name ?: ""
                )
            )
        )
    }

    private fun purchase() {
        viewModelScope.launch {
            // A Failure is only logged, so the user sees nothing, and Empty is ignored as well.
            getImmediatePurchaseUseCase.execute().let { result ->
                when (result) {
                    PurchaseResult.Empty -> Unit
                    is PurchaseResult.Failure -> result.error.logThrowable()
                    is PurchaseResult.Message -> sendEffect(
                        event = OrderBarEffect.ShowError(
                            message = result.message
                        )
                    )

                    is PurchaseResult.Success -> sendEffect(
                        event = OrderBarEffect.ShowPurchaseResult(
                            resultCode = result.resultCode
                        )
                    )
                }
            }
        }
    }

    private fun addOrder() {
        viewModelScope.launch {
            // The state is read when the coroutine runs, not when addOrder was called.
            productDetailRepository.currentState()?.info?.orderOption?.let {
                addOrderUseCase.execute(it)
            }
        }
    }

    /**
     * Passed into OrderUiState as its event callback, so actions from the bar come back through
     * here.
     */
    internal fun onEvent(uiEvent: OrderBarUiEvent) {
        logMessage("onEvent: $uiEvent")
        handleEvent(event = uiEvent)
    }

    private fun handleEvent(event: OrderBarUiEvent) {
        when (event) {
            is OrderBarUiEvent.SelectOptionEvent -> {
                productDetailRepository.selectOption(
                    entry = event.option
                )
            }

            is OrderBarUiEvent.ConfirmEvent -> proceedCheckout(
                isPresented = true
            )
            is OrderBarUiEvent.CancelEvent -> proceedCheckout(
                isPresented = false
            )
            is OrderBarUiEvent.DismissEvent -> proceedCheckout(
                isPresented = false
            )
            is OrderBarUiEvent.AddOrderEvent ->
                addOrder()

            is OrderBarUiEvent.QuaviFenEvent -> sendEffect(
                event = OrderBarEffect.ShowPermissionRequest(
                    handleResult = ::handleQuaviFen
                )
            )

            is OrderBarUiEvent.ChangeOptionEvent -> {
                // An option change arriving before any bar state exists is dropped.
                val order = _uiState.value ?: return
                _uiState.value = order.copy(
                    orderUiState = order.orderUiState.copy(
                        option = event.option,
                        fixedQuantity = event.value
                    )
                )
            }

            is OrderBarUiEvent.OpenUrlEvent -> {
                // Opening the link runs in a coroutine tied to this view model, so it is cancelled
                // when the view model is cleared.
                viewModelScope.launch {
                    orderDrawerRepository.openUrl(
                        url = event.url
                    )
                }
            }
        }
    }

    /**
     * Called with the outcome of the permission request; a denial does nothing. On success the
     * pass is shown with purchase as its follow-up, and an error from the use case goes straight
     * to purchase.
     */
    private fun handleQuaviFen(result: Boolean) {
        when (result) {
            true -> startQuaviFenUseCase.execute(
                handleResult = { quaviFenId ->
                    sendEffect(
                        event = OrderBarEffect.ShowQuaviFenPass(
                            content = quaviFenId,
                            onEvent = ::purchase
                        )
                    )
                },
                handleError = ::purchase
            )

            false -> Unit
        }
    }

    private fun sendEffect(
        event: OrderBarEffect
    ) {
        logMessage("onEffect: $event")

        // setValue replaces any previous undelivered effect.
        _effect.value = WrappedEvent(
            event = event
        )
    }

    /**
     * Builds this view model with every dependency taken from the given ProductDetailContainer.
     */
    companion object Factory {
        fun createFactory(
            container: ProductDetailContainer
        ): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    createViewModel(
                        productDetailContainer = container,
                        extras = this
                    )
                }
            }

        private fun createViewModel(
            productDetailContainer: ProductDetailContainer,
            extras: CreationExtras
        ): OrderBarViewModelLegacy =
            OrderBarViewModelLegacy(
                productDetailRepository = productDetailContainer.productDetailRepository,
                orderDrawerRepository = productDetailContainer.orderDrawerRepository,
                startQuaviFenUseCase = productDetailContainer.startQuaviFenUseCase,
                getImmediatePurchaseUseCase = productDetailContainer.getImmediatePurchaseUseCase,
                getLog20UseCase = productDetailContainer.getLog20UseCase,
                addOrderUseCase = productDetailContainer.addOrderUseCase
            )
    }
}
