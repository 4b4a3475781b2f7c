package com.renvadex.productDetail

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.cart.CartCountManager
import com.renvadex.productDetail.cell.adtop.AdTopFetchStateFlow
import com.renvadex.productDetail.cell.price.MaxDiscountPriceStateFlow
import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGate
import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import com.renvadex.productDetail.core.domain.repository.ProductEventRepository
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository
import com.renvadex.productDetail.core.domain.repository.ProductRequestRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.ui.cart.AddToCartCoordinator
import com.renvadex.productDetail.core.ui.cart.CartEventHandler
import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.uieffect.UiEffectSink
import com.renvadex.productDetail.core.ui.util.sharingStarted
import com.renvadex.productDetail.core.ui.viewmodel.EffectViewModel
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs
import com.renvadex.util.AppLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 상품 상세 화면의 모든 비즈니스 로직을 담당하는 [androidx.lifecycle.ViewModel].
 *
 * ## 아키텍처 개요
 * 데이터 흐름은 단방향(UDF: Unidirectional Data Flow) 패턴을 따라
 * 다음 세 가지 역할로 책임이 분리됩니다.
 *
 * **1. 상태 조합 — uiStateFlow**
 * 여러 Flow를 [combine]으로 합쳐 최종 [UiState]를 생성합니다.
 * UI(Compose)는 이 `StateFlow`만 구독하면 됩니다.
 * ```
 * productRepository  ──┐
 * productStore        ──┼──► [ProductDetailUiStateBuilder.buildUiState]
 * maxDiscountFlow     ──┤         ──► UiState ──► Compose
 * adTopFlow           ──┘
 * ```
 *
 * **2. 외부 이벤트 수신 — handleEvent(), dispatchEvent()**
 * API 응답 데이터를 Repository에 기록하거나(`setAppDetailData`),
 * 클라이언트 액션([ProductDetailAction])을 전용 디스패처로 위임합니다.
 * `handleEvent()`는 이벤트마다 서브타입에 따라 다른 역할을 수행합니다:
 * - [ProductDetailAction.SetAppDetailData] → Repository에 저장 및 RecentView 이미지 이벤트 전송
 * - [ProductDetailAction.*] 그 외 → [ProductDetailEventRouter]에 위임
 * - [ProductDetailAction.NoticeBannerAction] 등 나머지 → [dispatchEvent] 위임
 *
 * **3. 부수효과 방출 — sendEffect()**
 * 다이얼로그, 화면 이동, 바텀시트 표시 등 일회성 UI 이벤트를 발행합니다.
 *
 * ## MVI 패턴과의 관계
 * 이 클래스는 MVI의 세 가지 축을 명시적으로 구분하지 않고,
 * `uiStateFlow` / `handleEvent()` / `sendEffect()`로 각각 구현합니다.
 * `handleEvent()`를 MVI의 `Intent` 처리 로직으로, `sendEffect()`를
 * `Effect(부수효과 채널)`로, `uiStateFlow`를 `StateReducer`로 볼 수 있습니다.
 *
 * @property selectedOption 가장 최근 장바구니 담기 결과의 [AddToCartResult].
 * @property cartRecommendation 가장 최근에 수신한 [CartRecommendation].
 */
class ProductDetailViewModel(private val productRepository: ProductStateRepository, private val productStore: ProductDetailStore, private val storeBundleRepository: ProductRequestRepository, private val quaviFenClient: QuaviFenGate, private val addToCartCoordinator: AddToCartCoordinator, private val cartUi: CartEventHandler, private val addToCartUseCase: CartUpdateUseCase, private val cartRepository: OrderRepository, private val eventDispatcher: ProductDetailEventRouterFactory, private val pricingRepository: ProductCacheRepository, private val discountRepository: ProductEventRepository, private val adTopRepository: ProductInfoRepository, private val analyticsTracker: TrackingLogger) : EffectViewModel() {

    /**
     * 장바구니 담기 코루틴
     * 동일 인스턴스 재진입 차단: 이전 호출이 진행 중이면 즉시 반환
     */
    private var addToCartJob: Job? = null

    /**
     * Written only by the ShowCartResultBottomSheet branch of executeAddToCart; null until that
     * branch runs once.
     */
    var selectedOption: AddToCartResult.Success? = null
    var cartRecommendation: CartRecommendation? = null

    // ========== 화면 로딩 상태 ==========
    // ViewModel과 EventDispatcher가 동일 인스턴스를 공유하여 중복 관리 방지
    private val loadingState = ProductDetailLoadingState()

    // ========== 이벤트 라우터 (중복 초기화 방지 - Double-checked locking) ==========
    private val eventDispatcherLazy = lazy {
        // Built on first access to eventDispatcherInstance. It shares this loadingState, so
        // router-driven loading shows up in uiState. Its effects go out through this ViewModel's
        // sendEffect.
        eventDispatcher.createEventRouter(loadingState, productStore, UiEffectSink { sendEffect(it) }, analyticsTracker)
    }
    val eventDispatcherInstance: ProductDetailEventRouter by eventDispatcherLazy

    // UiState 를 만들기 위한 Flow 조합
    private val productFlow = productStore.sellerStream
    /**
     * Passing refreshCountFlow lets a loading refresh trigger the max-discount state again, in
     * addition to changes of the selected product.
     */
    private val maxDiscountFlow = MaxDiscountPriceStateFlow.create(productRepository.selectedFlow().map { it?.appDetail?.maxDiscountPriceInfo }, loadingState.refreshCountFlow, pricingRepository)
    private val adTopFlow = AdTopFetchStateFlow.create(productRepository.selectedFlow().map { it?.appDetail?.recommendArea }, adTopRepository)
    /**
     * The two fetch states are paired so the uiState combine takes four sources: first is the
     * max-discount state, second is the ad-top state.
     */
    private val maxDiscountAndAdTopFlow = combine(maxDiscountFlow, adTopFlow) { maxDiscount, adTop -> maxDiscount to adTop }

    /**
     * combine emits only after all four sources have emitted once; until then subscribers see
     * UiState(). isLoading always comes from loadingState and overrides whatever the builder set.
     */
    private val uiStateFlow: StateFlow<UiState> = combine(productRepository.selectedFlow(), productFlow, loadingState.loading, maxDiscountAndAdTopFlow) { product, store, isLoading, states ->
        ProductDetailUiStateBuilder.INSTANCE.buildUiState(product, states.first, store, states.second).copy(isLoading = isLoading)
    }.stateIn(viewModelScope, started = sharingStarted, initialValue = UiState())

    val uiState: StateFlow<UiState>
        get() = this.uiStateFlow

    fun handleEvent(action: ProductDetailAction) {
        when (action) {
            is ProductDetailAction.SetAppDetailData -> {
                // Clearing before setSelected means impressions of the new product are not
                // deduplicated against the previous one.
                if (action.resetImpressionDedup) {
                    // 새로운 상품 진입 — 노출 이력 초기화
                    analyticsTracker.clear()
                }

                productRepository.setSelected(action.appDetailData)

                // 요청 시 RecentView 등록 생략
                if (!action.skipRecentViewToolbarImage) {
                    // appDetail must be non-null whenever the recent-view image is not skipped, or
                    // this throws. Only the first image is sent; nothing is sent if images is null
                    // or empty.
                    action.appDetailData.appDetail!!.images?.firstOrNull()?.let { result ->
                        discountRepository.sendEvent(result.toString())
                    }
                }
            }

            is ProductDetailAction.SelectableOptionAction -> {
                dispatchEvent(action)
            }

            // 가격정책 스토어 전용 장바구니 담기
            is ProductDetailAction.StoreBundleDiscountCartClicked -> {
                addToCart(action.item.stockNo, action.item.productNo)
            }

            // 가격정책 스토어 전용 정보 조회
            is ProductDetailAction.StoreBundleDiscountExposed -> {
                fetchStoreBundleDiscount(action.url)
            }

            // 선택옵션바텀시트 아이템 선택
            is ProductDetailAction.SelectableOptionClicked -> {
                viewModelScope.launch {
                    // Nothing is upserted when no product is selected or it has no orderInfo.
                    productRepository.getSelected()?.appDetail?.orderInfo?.let {
                        addToCartUseCase.upsertItem(it)
                    }
                }
            }

            is ProductDetailAction.UpdateCouponInfo -> {
                viewModelScope.launch {
                    cartRepository.deleteOrder(action.result)
                }
            }

            is ProductDetailAction.TitleAction,
            is ProductDetailAction.BenefitAction,
            is ProductDetailAction.PaymentAction,
            is ProductDetailAction.ForwardTradeInAction,
            is ProductDetailAction.OptionAction,
            is ProductDetailAction.RollingBannerAction,
            is ProductDetailAction.RewardAction,
            is ProductDetailAction.AdTopAction,
            is ProductDetailAction.DeliveryAction,
            is ProductDetailAction.PriceAction,
            is ProductDetailAction.HeroAction,
            is ProductDetailAction.NoticeBannerAction,
            is ProductDetailAction.OrderAddItemAction,
            is ProductDetailAction.UsedGradeAction,-> {
                dispatchEvent(action)
            }
        }
    }

    override fun handleAction(action: OptionSelectionListener) {
        // Every listener passed here must be a ProductDetailAction, or the cast throws
        // ClassCastException.
        handleEvent(action as ProductDetailAction)
    }

    // (최상단) 장바구니 담기 시작
    fun addToCart(stockNo: Long, productNo: Long) {
        // 동일 인스턴스 재진입 차단
        addToCartJob?.let { job -> if (job.isActive) return }

        // Only one add-to-cart coroutine runs at a time; a call made while the previous job is
        // still active is dropped. The completion handler clears the loading flag on every exit
        // path: normal finish, the early return after the gate refuses, cancellation or an
        // exception.
        addToCartJob = viewModelScope.launch {
            loadingState.setLoading(true)

            val quaviFenConfig = productRepository.getSelected()?.appDetail?.quaviFen
            val canProceed = awaitQuaviFen(quaviFenClient, quaviFenConfig, QuaviFenAction.Cart)
            // When the QuaviFen gate refuses, no cart request is sent, and the completion handler
            // still resets loading.
            if (!canProceed) return@launch

            executeAddToCart(stockNo, productNo)
        }.also { job ->
            job.invokeOnCompletion { loadingState.setLoading(false) }
        }
    }

    // 이벤트를 이벤트 라우터로 위임
    fun dispatchEvent(action: ProductDetailAction) {
        // The router's handleEvent suspends, so each action runs in viewModelScope and is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            eventDispatcherInstance.handleEvent(action)
        }
    }

    // 장바구니 담기 요청및 응답 처리
    private suspend fun executeAddToCart(stockNo: Long, productNo: Long) {
        // One item per request, keyed "stockNo" and "prdNo". For example, stockNo 123 and
        // productNo 456 give {"stockNo": 123, "prdNo": 456}.
        val item = ProductCartRequest.Item(mapOf("stockNo" to stockNo, "prdNo" to productNo))
        val list = listOf<ProductCartRequest.Item>(item)
        // With no selected product, the request goes out as MarketType.UNSUPPORTED.
        val marketType = productRepository.getSelected()?.marketType ?: MarketType.UNSUPPORTED

        val orderInfo = ProductCartRequest(list, marketType = marketType)

        when (val result = addToCartCoordinator.addToCart(orderInfo)) {
            is AddToCartCoordinator.CartResult.ShowWebViewBottomSheet -> {
                // Both success branches refresh the cart count and send the cart event before
                // showing their bottom sheet.
                CartCountManager.instance.fetchCartCount()
                cartUi.dispatchCartEvent(result.brazeLogArrayString, orderInfo.getJson())

                val cart = result.cart
                val args = WebViewBottomSheetArgs(cart.webViewUrl, null, cart.webViewHeight, false, true, cart.toast)
                // 네이티브 웹뷰 바텀시트 표시 요청
                sendEffect(ProductDetailUiEffect.ShowWebViewBottomSheet(args))
            }

            is AddToCartCoordinator.CartResult.ShowCartResultBottomSheet -> {
                // 장바구니 아이콘 카운트 업데이트
                CartCountManager.instance.fetchCartCount()
                cartUi.dispatchCartEvent(result.addToCartResult.brazeLogArrayString, orderInfo.getJson())

                // These fields change only on this branch. Other results keep the values from the
                // last successful cart-result response.
                selectedOption = result.addToCartResult
                cartRecommendation = result.cartRecommendation
                sendEffect(ProductDetailUiEffect.ShowCartResultBottomSheet(result.addToCartResult))
            }

            is AddToCartCoordinator.CartResult.RequireLogin -> {
                sendEffect(UiEffect.ShowLoginRequiredDialog(result.message))
            }

            is AddToCartCoordinator.CartResult.ShowMessage -> {
                sendEffect(UiEffect.ShowDialog(result.message))
            }

            is AddToCartCoordinator.CartResult.Failure -> {
                // A failure is only logged; no effect reaches the UI.
                AppLog.error(TAG, "장바구니 담기 실패: ${result.throwable?.message}")
            }
        }
    }

    // 가격정책스토어 데이터 요청
    fun fetchStoreBundleDiscount(url: String) {
        viewModelScope.launch {
            // A null response emits no effect.
            storeBundleRepository.requestProduct(url)?.let { data ->
                sendEffect(ProductDetailUiEffect.UpdateStoreBundleDiscount(data))
            }
        }
    }

    companion object {
        private val TAG : String = ProductDetailViewModel::class.java.simpleName

        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The creation extras must hold both keys with these types; a missing or
                // mismatched value makes the cast throw.
                val component = this[ProductDetailViewModelKeys.productDetailKey] as ProductDetailComponent
                val quaviFen = this[ProductDetailViewModelKeys.productDetailEventKey] as QuaviFenGate

                ProductDetailViewModel(component.productStateRepository, component.productDetailStore,
                    component.productRequestRepository, quaviFen, component.addToCartCoordinator, component.cartEventHandler,
                    component.cartUpdateUseCase, component.orderRepository, component.eventRouterFactory, component.productCacheRepository,
                    component.productEventRepository, component.productInfoRepository, component.trackingLogger)
            }
        }
    }
}
