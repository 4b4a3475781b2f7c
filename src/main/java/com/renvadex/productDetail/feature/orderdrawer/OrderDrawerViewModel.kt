/*
 * Backs the order drawer screen by turning product, order, seller and selected-package flows from
 * the repositories into LiveData UI states, and by routing user actions through onEvent to a
 * handler chosen by action type. Each UI state factory receives ::onEvent as its callback, so
 * actions raised by rendered rows come back into this same dispatcher. Handlers mostly answer with
 * one-shot effects sent through emitEffect. Several effects carry callbacks, such as login checks
 * and alert buttons, that resume the flow. Purchase and add-to-cart therefore run as a chain:
 * effect, callback, gate wait, then use case. Quantity changes are written back through the update
 * use case or the order repository.
 */
package com.renvadex.productDetail.feature.orderdrawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.renvadex.cart.CartCountManager
import com.renvadex.productDetail.ProductDetailViewModelKeys
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.OperationResult
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.core.domain.model.OptionListEntry
import com.renvadex.productDetail.core.domain.model.OptionSelectionEntry
import com.renvadex.productDetail.core.domain.model.OrderData
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import com.renvadex.productDetail.core.domain.model.applyQuantityUpdate
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.usecase.QuantityStrategyUseCase
import com.renvadex.productDetail.core.domain.usecase.TrackerPayloadBuilder
import com.renvadex.productDetail.core.domain.usecase.PurchaseAllUseCase
import com.renvadex.productDetail.core.domain.usecase.UpdateQuantityUseCase
import com.renvadex.productDetail.core.domain.usecase.ClearCartUseCase
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.domain.store.toYnFlag
import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGate
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen
import com.renvadex.productDetail.core.ui.cart.AddToCartCoordinator
import com.renvadex.productDetail.core.ui.cart.CartEventHandler
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectBase
import com.renvadex.productDetail.feature.orderdrawer.quantity.QuantityStrategy
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionEffect
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderListUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderPackageUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderStatsUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderVisitReceiveUiState
import com.renvadex.productDetail.feature.orderdrawer.state.OrderDrawerAction
import com.renvadex.productDetail.feature.orderdrawer.state.ItemAction
import com.renvadex.productDetail.feature.orderdrawer.state.NavigationAction
import com.renvadex.productDetail.feature.orderdrawer.state.DismissAction
import com.renvadex.productDetail.feature.orderdrawer.state.PurchaseAction
import com.renvadex.productDetail.feature.orderdrawer.state.SelectionAction
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderAddOn
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderBuyLimit
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.DividerItem
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderItemModel
import com.renvadex.productDetail.feature.orderdrawer.orderlist.model.OrderMain
import com.renvadex.util.AppLog
import com.renvadex.util.ConsumableEvent

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Factory in the companion builds it from a ProductDetailComponent plus the gate taken from the
 * creation extras.
 */
class OrderDrawerViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val productRepository: ProductStateRepository,
    private val optionStore: ProductDetailStore,
    private val orderRepository: OrderRepository,
    private val quantityUseCase: QuantityStrategyUseCase,
    private val updateQuantityUseCase: UpdateQuantityUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val quaviFenManager: QuaviFenGate,
    private val addToCartCoordinator: AddToCartCoordinator,
    private val cartUiEffect: CartEventHandler,
    private val purchaseUseCase: PurchaseAllUseCase,
    private val productUseCase: TrackerPayloadBuilder,
    private val uiEffectQueue: OrderDrawerQueue,
) : ViewModel() {

    /**
     * Used as the log tag for every message this class logs.
     */
    private val simpleName = OrderDrawerViewModel::class.simpleName

    private fun logDebug(message: String) {
        AppLog.debug(simpleName, message)
    }

    private fun logError(e: Throwable) {
        // A throwable without a message is logged as an empty string, and its stack trace is not
        // written.
        logDebug(e.message ?: "")
    }

    /**
     * Each effect is wrapped in ConsumableEvent so it can be marked as handled once delivered; an
     * observer that is inactive when several effects are set sees only the latest one when it
     * becomes active.
     */
    private val _uiEffectLiveData = MutableLiveData<ConsumableEvent<UiEffectBase>>()
    val uiEffectLiveData: LiveData<ConsumableEvent<UiEffectBase>>
        get() = _uiEffectLiveData

    fun emitEffect(effect: UiEffectBase) {
        logDebug("onEffect: $effect")
        // setValue dispatches synchronously and must run on the main thread; coroutines here are
        // launched on viewModelScope, which uses the main dispatcher.
        _uiEffectLiveData.setValue(ConsumableEvent(effect))
    }

    /**
     * Public entry point handed to every UI state factory; it only logs and forwards to
     * handleEvent.
     */
    fun onEvent(event: OrderDrawerAction) {
        logDebug("onEvent: $event")
        handleEvent(event)
    }

    /**
     * Rebuilt whenever the selected product changes, and null selections are dropped so the state
     * always has a product. The gift-mode flag comes from the screen arguments kept in
     * SavedStateHandle and defaults to false when absent. Like the other states, the flow is
     * collected only while the LiveData has an active observer.
     */
    val optionUiStateLiveData: LiveData<OrderActionUiState> =
        productRepository.selectedFlow()
            .filterNotNull()
            .map { product ->
                OrderActionUiState.create(
                    product,
                    savedStateHandle.get<Boolean>("ARGS_IS_GIFT_MODE") ?: false,
                    productUseCase::buildTrackerInfo,
                    ::onEvent
                )
            }
            .asLiveData()

    val orderListUiStateLiveData: LiveData<OrderListUiState> =
        combine(
            orderRepository.ordersFlow(),
            orderRepository.listFlow()
        ) { orders, addOns ->
            // Orders are grouped by their buy limit; each group starts with its requirement text
            // and ends with a divider unless it is the last group.
            val orderMainItems = orders.groupBy { it.orderInfo.buyLimitInfo?.key }
                .flatMap { (key, group) ->
                    mutableListOf<OrderItemModel>().apply {
                        // Only the first order of a group supplies the requirement text; groups
                        // with no buy limit or with blank text get no header row.
                        val requirementsText = group.first().orderInfo.buyLimitInfo?.requirementsText.orEmpty()
                        if (requirementsText.isNotEmpty()) add(OrderBuyLimit(requirementsText))
                        group.forEach {
                            add(OrderMain.create(it, ::onEvent))
                        }
                        // The divider test compares the group's last element with the last order
                        // overall, not the group's position. For orders a1(A), b1(B), a2(A),
                        // groupBy yields A=[a1, a2] then B=[b1]; A ends with the overall last
                        // order and gets no divider, while B gets one. The null-key group never
                        // gets a divider.
                        if (key != null && orders.lastOrNull() != group.lastOrNull()) {
                            add(DividerItem.instance)
                        }
                    }
                }
            // Add-ons are listed flat, after the grouped main items, in repository order.
            val orderAddOnItems = addOns.map {
                OrderAddOn.create(it, ::onEvent)
            }

            OrderListUiState(orderMainItems, orderAddOnItems)
        }.asLiveData()

    /**
     * Market type is read from the repository at each emission and is not observed, so a change of
     * the selected product alone does not rebuild the stats; a missing product falls back to
     * UNSUPPORTED.
     */
    val orderStatsUiStateLiveData: LiveData<OrderStatsUiState> = combine(
        orderRepository.ordersFlow(),
        orderRepository.listFlow()
    ) { orders, addOns ->
        OrderStatsUiState.create(
            productRepository.getSelected()?.marketType ?: MarketType.UNSUPPORTED,
            orders,
            addOns,
            ::onEvent
        )
    }.asLiveData()

    /**
     * Rebuilt whenever either the selected product or the seller state changes; the seller's
     * visitReceiveSelected flag is the one handleLinkEvent rewrites through setListener.
     */
    val visitReceiveUiStateLiveData: LiveData<OrderVisitReceiveUiState?> =
        combine(
            productRepository.selectedFlow().filterNotNull(),
            optionStore.sellerStream
        ) { product, seller ->
            OrderVisitReceiveUiState.create(product, seller.visitReceiveSelected, ::onEvent)
        }.asLiveData()

    /**
     * Emits once per selected package code. If no product is selected at that moment, the code
     * maps to null and is skipped, so nothing is shown until a later code arrives while a product
     * is present.
     */
    val purchaseUiStateLiveData: LiveData<OrderPackageUiState> =
        orderRepository.selectedFlow()
            .map { code -> productRepository.getSelected()?.let { OrderPackageUiState.create(code, it, ::onEvent) } }
            .filterNotNull()
            .asLiveData()

    /**
     * Serialises the row-index lookup and SetQuantity emission in changeOptionQuantity, so
     * concurrent quantity updates emit their index effects one at a time.
     */
    private val purchaseMutex = Mutex()

    /**
     * Purchases every order in the repository, first checking gift eligibility when isGift is set.
     * The work is prepared as a lazy coroutine so it can either start directly or wait for an
     * alert's positive button.
     */
    fun purchase(isGift: Boolean) {
        // Because the job is LAZY, nothing runs until start() is called, not even the progress
        // bar; if the user dismisses the alert, the job is never started.
        val purchaseJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            emitEffect(OrderActionEffect.ShowProgressBar(true))
            when (val result = purchaseUseCase.purchaseAll(isGift)) {
                // Loading is ignored and Error is only logged, so both outcomes end with the
                // progress bar being hidden and nothing else.
                OperationResult.Loading -> {}
                is OperationResult.Error -> logError(result.exception)
                is OperationResult.Message -> {
                    emitEffect(OrderActionEffect.ShowAlert(result.message))
                }
                is OperationResult.Success -> {
                    // The success data is cast to String and loaded as a URL; a result of any
                    // other type would throw ClassCastException inside the coroutine.
                    emitEffect(OrderActionEffect.LoadUrl(result.data as String))
                }
            }
        }
        // The completion handler hides the progress bar on success, on error and on cancellation,
        // including cancellation when the scope is cleared.
        purchaseJob.invokeOnCompletion { emitEffect(OrderActionEffect.ShowProgressBar(false)) }

        // Three cases follow. If no order has sendGift set, which includes an empty list, a
        // blocking alert appears and nothing is purchased. If gift and non-gift orders are mixed,
        // an alert appears whose positive action starts the job. If every order is giftable, the
        // job starts at once.
        if (isGift) {
            val orders = orderRepository.getList()
            val hasNoGift = orders.none {
                it.sendGift
            }
            val hasNonGift = orders.any {
                !it.sendGift
            }
            when {
                hasNoGift -> emitEffect(OrderActionEffect.ShowAlert("선물하기 가능한 상품이 없습니다.\n다른 상품을 선물해주세요."))
                hasNonGift -> emitEffect(
                    OrderActionEffect.ShowAlert(
                        "선물하기가 가능한 상품만\n주문서로 이동합니다.",
                        positiveAction = { purchaseJob.start() })
                )

                else -> purchaseJob.start()
            }
        } else {
            purchaseJob.start()
        }
    }

    /**
     * Handles the coupon-change acknowledgment by checking login through an effect callback, then
     * either opening the coupon popup or asking the user to log in first.
     */
    fun handleLoginEvent(event: DismissAction) {
        when (event) {
            is DismissAction.Acknowledge -> {
                val isLoginUiEffect = OrderActionEffect.IsLogin { isLogin ->
                    if (isLogin) {
                        // The popup receives the current orders encoded by OrderData as a
                        // product-info query string.
                        val couponParam = OrderData.buildPrdInfoQuery(orderRepository.getList()).toString()
                        val isCouponApplied = optionUiStateLiveData.value?.isGiftMode ?: false
                        // The first argument is a JSON-style string of popup settings, passed
                        // through unchanged.
                        emitEffect(
                            OrderActionEffect.PopupBrowser(
                                "{\"url\":\"http://m.shop.example/MW/Product/productDetailCupnPopV2.tmall\",\"title\":\"쿠폰 변경\",\"showTitle\":false,\"controls\":\"\"}",
                                couponParam,
                                isCouponApplied,
                                productRepository.getSelected()?.isGroupDetail ?: false
                            )
                        )
                    } else {
                        val uiEffect = OrderActionEffect.TryLogin { loggedIn ->
                            if (loggedIn) {
                                // After a successful login the same Acknowledge action is
                                // dispatched again, so the login check repeats and this time
                                // reaches the popup branch; a failed login does nothing.
                                viewModelScope.launch {
                                    onEvent(DismissAction.Acknowledge.INSTANCE)
                                }
                            }
                        }
                        emitEffect(uiEffect)
                    }
                }
                emitEffect(isLoginUiEffect)
            }
        }
    }

    /**
     * Navigation only changes the selected package id. Back and Close pick the codes of the
     * selected product's first and second free-package types, and Home clears the id. Any missing
     * link in that chain yields an empty code, the same result as Home.
     */
    fun handleNavigationEvent(event: NavigationAction) {
        orderRepository.setSelectedId(
            when (event) {
                is NavigationAction.Back -> productRepository.getSelected()?.appDetail?.freePackageType?.type1?.code.orEmpty()
                is NavigationAction.Close -> productRepository.getSelected()?.appDetail?.freePackageType?.type2?.code.orEmpty()
                is NavigationAction.Home -> ""
            }
        )
    }

    fun handleOrderItemEvent(event: ItemAction) {
        // StockQuantityAction goes through the quantity strategy and ItemQuantityAction is clamped
        // locally. OpenInputOption does nothing when no order matches the stock number.
        when (event) {
            is ItemAction.StockQuantityAction -> changeOptionQuantity(event)
            is ItemAction.RemoveItem -> {
                // Removal is a quantity update to zero for that stock number, made through the
                // same use case that option quantity changes use.
                viewModelScope.launch {
                    updateQuantityUseCase.updateQuantity(event.stockNo(), 0)
                }
            }

            is ItemAction.OpenInputOption -> orderRepository.getList()
                .firstOrNull { it.orderInfo.stockNo == event.stockNo() }
                ?.orderInfo
                ?.let { orderInfo ->
                    emitEffect(OrderActionEffect.NavigateInputOption(orderInfo))
                }

            is ItemAction.ItemQuantityAction -> adjustQuantity(event)
        }
    }

    /**
     * Adds the current orders to the cart and shows the outcome. The whole request travels as
     * orderJson, built from the repository's lists, the selected package id, the market type and
     * the store's Y/N flags; the request's own item list is empty.
     */
    fun launchLoginUiEffect(isLogin: Boolean) {
        val job = viewModelScope.launch {
            emitEffect(OrderActionEffect.ShowProgressBar(true))
            // getList supplies the orders and getOrders the add-ons for the JSON; adjustQuantity
            // edits the list from getOrders.
            val orders = orderRepository.getList()
            val addOns = orderRepository.getOrders()
            val productInfo = productRepository.getSelected()
            val selectedId = orderRepository.getSelectedId()
            val marketType = productInfo?.marketType ?: MarketType.UNSUPPORTED
            val buildOrderJson = OrderData.buildOrderJson(
                orders,
                true,
                false,
                addOns,
                marketType,
                optionStore.toYnFlag(),
                selectedId,
                productInfo?.appDetail?.martInfo
            )
            val request = ProductCartRequest(emptyList(), marketType = marketType)
            request.orderJson = buildOrderJson
            // The coordinator's result selects one response. Failure is logged only when a
            // throwable is attached, RequireLogin asks for login and ShowMessage shows an alert.
            // The two bottom-sheet results are the success paths.
            when (val result = addToCartCoordinator.addToCart(request)) {
                is AddToCartCoordinator.CartResult.Failure -> {
                    result.throwable?.let {
                        logError(it)
                    }
                }

                is AddToCartCoordinator.CartResult.RequireLogin -> {
                    // On successful login the whole add-to-cart call runs again with freshly read
                    // orders; a failed login ends the flow.
                    val uiEffect = OrderActionEffect.TryLogin { loggedIn ->
                        if (loggedIn) {
                            viewModelScope.launch {
                                launchLoginUiEffect(true)
                            }
                        }
                    }
                    emitEffect(uiEffect)
                }

                is AddToCartCoordinator.CartResult.ShowMessage -> {
                    emitEffect(OrderActionEffect.ShowAlert(result.message))
                }

                is AddToCartCoordinator.CartResult.ShowWebViewBottomSheet -> {
                    // On success the cart count is refreshed, the cart event is dispatched with
                    // the request JSON, and the sheet is shown. Only then are the orders reset and
                    // cleared, so the sheet is emitted before the drawer's list empties.
                    CartCountManager.fetchCartCount()
                    cartUiEffect.dispatchCartEvent(
                        result.brazeLogArrayString, request.getJson(), true
                    )
                    emitEffect(
                        OrderActionEffect.ShowWebViewBottomSheet(
                            result.cart
                        )
                    )
                    orderRepository.reset()
                    orderRepository.clear()
                }

                is AddToCartCoordinator.CartResult.ShowCartResultBottomSheet -> {
                    // Follows the same success sequence as the web-view sheet, but this sheet also
                    // carries cart recommendations.
                    CartCountManager.fetchCartCount()
                    cartUiEffect.dispatchCartEvent(
                        result.addToCartResult.brazeLogArrayString,
                        request.getJson(),
                        true
                    )
                    emitEffect(
                        OrderActionEffect.ShowCartResultBottomSheet(
                            result.addToCartResult,
                            result.cartRecommendation
                        )
                    )
                    orderRepository.reset()
                    orderRepository.clear()
                }
            }
        }
        // Hides the progress bar however the job ends, including the Failure branch, which emits
        // nothing else.
        job.invokeOnCompletion { emitEffect(OrderActionEffect.ShowProgressBar(false)) }
    }

    /**
     * Returns true when some order has input options defined but the user has filled none; an
     * empty order list returns false. Purchase and Dismiss stop with an alert while this is true.
     */
    fun needsOptionSelection(): Boolean {
        return orderRepository.getList()
            .takeIf { it.isNotEmpty() }
            ?.any {
                it.orderInfo.inputOptions != null && it.userInputOptions.isNullOrEmpty()
            } ?: false
    }

    fun takeAllUiEffect() {
        // Replays the queued effects through emitEffect, in the order drain hands them over.
        uiEffectQueue.drain(::emitEffect)
    }

    override fun onCleared() {
        super.onCleared()
        // Queued effects are discarded once this ViewModel is cleared.
        uiEffectQueue.clear()
    }

    fun handleActionEvent(event: PurchaseAction) {
        when (event) {
            is PurchaseAction.Dismiss -> {
                if (needsOptionSelection()) {
                    emitEffect(
                        OrderActionEffect.ShowAlert("옵션을 입력해주세요.")
                    )
                    return
                }
                val uiEffect = OrderActionEffect.IsLogin { isLogin ->
                    viewModelScope.launch {
                        // The gate wait suspends, and add-to-cart runs only if it returns true.
                        // Add-to-cart is attempted whatever the login state, and a RequireLogin
                        // result then asks the user to log in.
                        if (awaitQuaviFen(quaviFenManager, productRepository.getSelected()?.appDetail?.quaviFen, QuaviFenAction.Cart)) {
                            launchLoginUiEffect(isLogin)
                        }
                    }
                }
                emitEffect(uiEffect)
            }

            is PurchaseAction.Purchase -> {
                if (needsOptionSelection()) {
                    emitEffect(
                        OrderActionEffect.ShowAlert("옵션을 입력해주세요.")
                    )
                    return
                }
                // Unlike Dismiss, purchase goes no further when the login effect reports false,
                // and the gate wait happens only after login.
                val purchaseAction: (Boolean) -> Unit = { isLogin ->
                    if (isLogin) {
                        viewModelScope.launch {
                            if (awaitQuaviFen(quaviFenManager, productRepository.getSelected()?.appDetail?.quaviFen, QuaviFenAction.Order)) {
                                purchase(event.isGiftMode())
                            }
                        }
                    }
                }
                val appDetail = productRepository.getSelected()?.appDetail
                // Custom-made products need the buyer's consent before ordering.
                if (appDetail != null && appDetail.tocAgreeYn == "Y") {
                    // The login step is chained behind the consent alert's positive button, so
                    // cancelling ends the purchase before any login prompt appears.
                    emitEffect(
                        OrderActionEffect.ShowAlert(
                            "해당상품은 고객님의 주문사항에 맞춰 제작되는 상품이므로 판매자의 의사에 반하여 취소 및 교환, 반품이 불가능 합니다.(상품하자시 제외)\n이에 동의하시는 경우 동의버튼을 선택해주세요.",
                            "동의",
                            "취소"
                        ) { emitEffect(OrderActionEffect.TryLogin(purchaseAction)) }
                    )
                    return
                }
                emitEffect(OrderActionEffect.TryLogin(purchaseAction))
            }

            is PurchaseAction.Confirm -> {
                // Add-on options open for the first order only; with no orders, nothing happens.
                orderRepository.getList()
                    .firstOrNull()
                    ?.orderInfo
                    ?.let {
                        emitEffect(OrderActionEffect.NavigateAddonOption(it))
                    }
            }

            is PurchaseAction.Cancel -> {
                // Reopens option choice for the selected product, and a group link takes priority
                // over the option API URL. With only the URL, a product with a notice opens the
                // option list and other products open the selection screen. The list's second
                // argument is true for the link and false for the URL. With neither value, nothing
                // is emitted.
                viewModelScope.launch {
                    val product = productRepository.getSelected()
                    val linkInfo = product?.appDetail?.orderInfo?.groupInfo?.link.orEmpty()
                    val hasLink = linkInfo.isNotEmpty()
                    val optionApiUrl = product?.appDetail?.orderInfo?.optionApiUrl.orEmpty()
                    val hasEntry = optionApiUrl.isNotEmpty()

                    when {
                        hasLink -> {
                            emitEffect(
                                OrderActionEffect.NavigateOptionList(
                                    OptionListEntry(linkInfo), true
                                )
                            )
                        }

                        hasEntry -> {
                            when {
                                product != null && product.hasNotice() -> {
                                    emitEffect(
                                        OrderActionEffect.NavigateOptionList(
                                            OptionListEntry(optionApiUrl),
                                            false
                                        )
                                    )
                                }

                                else -> {
                                    emitEffect(
                                        OrderActionEffect.NavigateOptionSelection(
                                            OptionSelectionEntry(optionApiUrl)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ToggleSelect stores the action's selected value on the seller through the store. ClearAll
     * opens the selected product's visit-delivery link when one exists.
     */
    fun handleLinkEvent(event: SelectionAction) {
        when (event) {
            is SelectionAction.ToggleSelect -> {
                optionStore.setListener { seller ->
                    seller.copy(visitReceiveSelected = event.selected())
                }
            }

            is SelectionAction.ClearAll -> productRepository.getSelected()
                ?.appDetail
                ?.delivery
                ?.visitDeliveryInfo
                ?.link
                ?.let { link ->
                    emitEffect(UiEffect.OpenLink(link))
                }
        }
    }

    fun handleEvent(event: OrderDrawerAction) {
        // Dispatches by action family, and each family has its own handler.
        when (event) {
            is NavigationAction -> handleNavigationEvent(event)
            is DismissAction -> handleLoginEvent(event)
            is PurchaseAction -> handleActionEvent(event)
            is ItemAction -> handleOrderItemEvent(event)
            is SelectionAction -> handleLinkEvent(event)
        }
    }

    /**
     * Applies the quantity strategy to an option quantity change; an unknown stock number or a
     * null strategy result ends the call silently. The strategy receives the action, the order's
     * buyQty and the quantity to judge. That quantity is the typed value for Input and the order's
     * current quantity for Increase and Decrease.
     */
    fun changeOptionQuantity(event: ItemAction.StockQuantityAction) {
        val order =
            orderRepository.getList().firstOrNull { it.orderInfo.stockNo == event.stockNo() } ?: return
        val strategy = quantityUseCase.applyQuantityStrategy(
            when (event) {
                is ItemAction.StockQuantityAction.DecreaseStock -> QuantityStrategy.Action.Decrease
                is ItemAction.StockQuantityAction.IncreaseStock -> QuantityStrategy.Action.Increase
                is ItemAction.StockQuantityAction.InputStock -> QuantityStrategy.Action.Input
            },
            order.orderInfo.buyQty,
            when (event) {
                is ItemAction.StockQuantityAction.InputStock -> {
                    event.quantity
                }
                is ItemAction.StockQuantityAction.DecreaseStock -> {
                    order.quantity
                }
                is ItemAction.StockQuantityAction.IncreaseStock -> {
                    order.quantity
                }
            }
        ) ?: return

        viewModelScope.launch {
            // The update use case runs first, and then the row index is looked up in the list
            // state as it stands at that moment. The index counts every row of orderMainItems,
            // including buy-limit headers and dividers, so with rows [header, mainA, mainB] a
            // change to mainB emits index 2.
            updateQuantityUseCase.updateQuantity(event.stockNo(), strategy.quantity)
            purchaseMutex.withLock {
                orderListUiStateLiveData.value?.orderMainItems
                    ?.indexOfFirst {
                        it is OrderMain && it.stockNo == event.stockNo()
                    }
                    ?.takeIf { it > -1 }
                    ?.let { index ->
                        emitEffect(OrderActionEffect.SetQuantity(index, strategy.quantity))
                    }
            }
        }
        // The strategy's message is shown independently of the update, so the alert and the new
        // quantity can both appear.
        strategy.message?.let {
            emitEffect(
                OrderActionEffect.ShowAlert(it)
            )
        }
    }

    /**
     * Clamps the requested quantity locally, then writes it back. Decrease stops at 1 and increase
     * stops at 999. Typed values outside 1..999 fall back to the current quantity, and removal
     * sets 0. For example, a current 999 plus an increase stays 999, and a typed 0 with a current
     * 3 stays 3.
     */
    fun adjustQuantity(event: ItemAction.ItemQuantityAction) {
        when (event) {
            is ItemAction.ItemQuantityAction.DecreaseQuantity -> {
                if (event.currentQuantity > 1) {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.currentQuantity - 1
                    )
                } else {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.currentQuantity
                    )
                }
            }
            is ItemAction.ItemQuantityAction.IncreaseQuantity -> {
                if (event.currentQuantity < 999) {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.currentQuantity + 1
                    )
                } else {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.currentQuantity
                    )
                }
            }
            is ItemAction.ItemQuantityAction.InputQuantity -> {
                if (event.userInputQuantity in 1..999) {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.userInputQuantity
                    )
                } else {
                    Pair<Long, Int>(
                        event.stockNo(),
                        event.currentQuantity
                    )
                }
            }

            is ItemAction.ItemQuantityAction.RemoveItemQuantity -> {
                // The chosen pair goes through applyQuantityUpdate on the list from getOrders, and
                // the whole resulting list is stored with setList.
                Pair<Long, Int>(
                    event.stockNo(),
                    0
                )
            }
        }

            .let { (stockNo, quantity) ->
                orderRepository.setList(
                    applyQuantityUpdate(
                        orderRepository.getOrders(),
                        stockNo,
                        quantity
                    )
                )
            }
    }

    companion object {
        /**
         * Builds the ViewModel from the component's repositories and use cases; only the gate
         * comes from the creation extras.
         */
        fun Factory(component: ProductDetailComponent): ViewModelProvider.Factory {
            return viewModelFactory {
                initializer {
                    // Creation throws IllegalArgumentException when the extras hold no
                    // QuaviFenGate under productDetailEventKey, whether the entry is absent or of
                    // another type.
                    val quaviFenManager = requireNotNull(this[ProductDetailViewModelKeys.productDetailEventKey] as? QuaviFenGate) {
                        "KEY_NET_FUNNEL_MANAGER is required"
                    }
                    OrderDrawerViewModel(
                        savedStateHandle = createSavedStateHandle(),
                        productRepository = component.productStateRepository,
                        optionStore = component.productDetailStore,
                        orderRepository = component.orderRepository,
                        quantityUseCase = component.quantityStrategyUseCase,
                        updateQuantityUseCase = component.updateQuantityUseCase,
                        clearCartUseCase = component.clearCartUseCase,
                        quaviFenManager = quaviFenManager,
                        addToCartCoordinator = component.addToCartCoordinator,
                        cartUiEffect = component.cartEventHandler,
                        purchaseUseCase = component.purchaseAllUseCase,
                        productUseCase = component.trackerPayloadBuilder,
                        uiEffectQueue = component.orderDrawerQueue,
                    )
                }
            }
        }
    }
}
