/*
 * Drives the screen shown after a product is added to the cart, holding a state with the latest
 * add-to-cart result, an optional recommendation block and a loading flag. UI actions arrive
 * through handleEvent and either emit one-shot effects (open the cart, open a link, toasts,
 * dialogs, login prompts) or start a coroutine job. Liking a recommended item and adding one to
 * the cart each run at most one job at a time. Each job sets isLoading at start and clears it in a
 * completion handler. The factory builds the view model from CreationExtras, taking the seed
 * result, recommendation and dependencies from there.
 */
package com.renvadex.productDetail.feature.cartresult

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.renvadex.cart.CartCountManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.ProductDetailComponent
import com.renvadex.productDetail.ProductDetailViewModelKeys
import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.common.quavifen.QuaviFenAction
import com.renvadex.productDetail.core.common.quavifen.QuaviFenGate
import com.renvadex.productDetail.core.common.quavifen.awaitQuaviFen
import com.renvadex.productDetail.core.domain.model.AddToCartResult
import com.renvadex.productDetail.core.domain.model.AppDetailData
import com.renvadex.productDetail.core.domain.model.CartRecommendation
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import com.renvadex.productDetail.core.domain.repository.ProductSaveRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.ui.contract.OptionActionHandler
import com.renvadex.productDetail.core.ui.contract.OptionSelectionListener
import com.renvadex.productDetail.core.ui.contract.OptionStateProvider
import com.renvadex.productDetail.core.ui.cart.CartEventHandler
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.viewmodel.StatefulContractViewModel
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeCommand
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.model.CartRecommendationLikeResult
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.repository.CartRecommendationLikeRepository
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.model.toCartResult
import com.renvadex.util.AppLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * initialResult and recommendation only seed createInitialState; later results and like changes
 * live in the state.
 */
class CartResultViewModel(
    private val initialResult: AddToCartResult.Success,
    private val recommendation: CartRecommendation?,
    private val likeRepository: CartRecommendationLikeRepository,
    private val quaviFenManager: QuaviFenGate,
    private val cartRepository: ProductSaveRepository,
    private val uiCart: CartEventHandler,
    private val stateRepository: ProductStateRepository,
    private val authManager: AuthSession,
    ) : StatefulContractViewModel() {
    /**
     * Held so a second add-to-cart tap can be ignored while the first request is still running.
     */
    private var addToCartJob: Job? = null
    /**
     * Same single-flight guard as addToCartJob, but for like toggles; the two jobs are
     * independent, yet both write the same isLoading flag.
     */
    private var likeJob: Job? = null

    companion object {
        val INITIAL_RESULT_KEY = object : CreationExtras.Key<AddToCartResult.Success> {}
        val RECOMMENDATION_KEY = object : CreationExtras.Key<CartRecommendation> {}

        /**
         * Missing required extras fail through requireNotNull with IllegalArgumentException. A
         * present extra of the wrong type fails on the cast with ClassCastException.
         */
        fun createViewModel(extras: CreationExtras): CartResultViewModel {
            val initialResult = requireNotNull(extras[INITIAL_RESULT_KEY]) {
                "KEY_INITIAL_RESULT is required"
            }
            // Optional: a missing recommendation gives a state whose cartRecommendation is null.
            val recommendation = extras[RECOMMENDATION_KEY]
            val quaviFenManager = requireNotNull(extras[ProductDetailViewModelKeys.productDetailEventKey]) {
                "KEY_NET_FUNNEL_MANAGER is required"
            } as QuaviFenGate
            val fragmentContainer = requireNotNull(extras[ProductDetailViewModelKeys.productDetailKey]) {
                "KEY_FRAGMENT_CONTAINER is required"
            } as ProductDetailComponent

            return CartResultViewModel(
                initialResult = initialResult,
                recommendation = recommendation,
                likeRepository = fragmentContainer.cartRecommendationLikeRepository,
                quaviFenManager = quaviFenManager,
                cartRepository = fragmentContainer.productSaveRepository,
                uiCart = fragmentContainer.cartEventHandler,
                stateRepository = fragmentContainer.productStateRepository,
                authManager = fragmentContainer.authSession
            )
        }

        /**
         * The provider passes its CreationExtras as the initializer receiver, so createViewModel
         * reads the keys above from whatever the caller supplied.
         */
        val VIEW_MODEL_FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }

    }

    /**
     * Any action that is not a CartResultAction throws ClassCastException here.
     */
    override fun handleAction(action: OptionSelectionListener) = handleEvent(action as CartResultAction)

    fun handleEvent(action: CartResultAction) {
        when (action) {
            is CartResultAction.GoCartClicked -> {
                viewModelScope.launch {
                    authManager.logout()
                    sendEffect(CartResultEffect.GoToCart)
                }
            }
            is CartResultAction.LikeClicked -> onLike(action.productNo, action.isLike, action.likeUrl, action.unlikeUrl)
            is CartResultAction.ItemClicked -> {
                viewModelScope.launch {
                    sendEffect(CartResultEffect.OpenLink(action.linkUrl))
                }
            }
            is CartResultAction.AddToCartClicked -> onAddToCart(action.stockNo, action.productNo)
        }
    }

    private  fun onAddToCart(stockNo: Long, prdNo: Long) {
        // Taps while the previous job is active are dropped; once it finishes, a new tap starts a
        // fresh job.
        if (addToCartJob?.isActive == true) return

        addToCartJob = viewModelScope.launch {
            // The loading flag goes up before the gate wait and the request, so it covers both.
            updateState { (this as CartResultState).copy(isLoading = true) }

            val productDetailData = stateRepository.getSelected()
            // Null when no product is selected; the null key is passed on to awaitQuaviFen
            // unchanged.
            val quavifenKey = productDetailData?.appDetail?.quaviFen
            // Only proceeds once the QuaviFen gate lets the cart request through
            val isSuccess = awaitQuaviFen(quaviFenManager, quavifenKey, QuaviFenAction.Cart)
            if(isSuccess) executeAddToCart(productDetailData, stockNo, prdNo)
        }

        // Registered after launch, so if the job has already completed the handler runs at once.
        // It also runs on cancellation, so isLoading is cleared on every exit path.
        addToCartJob?.invokeOnCompletion {
            updateState { (this as CartResultState).copy(isLoading = false) }
        }
    }

    private suspend fun executeAddToCart(productDetailData: AppDetailData?, stockNo: Long, prdNo: Long) {
        // For stockNo 12 and prdNo 34 the request carries a single item whose options are stockNo
        // → 12 and prdNo → 34.
        val options = mapOf(
            "stockNo" to stockNo,
            "prdNo" to prdNo
        )
        val request = ProductCartRequest(
            items = listOf(ProductCartRequest.Item(options = options)),
            marketType = productDetailData?.marketType ?: MarketType.UNSUPPORTED
        )
        when (val result = cartRepository.saveProduct(request)) {
            is AddToCartResult.Success -> {
                // On success the global cart badge count is refreshed and the cart event is
                // dispatched with the result's log string and the request JSON, before any UI
                // change.
                CartCountManager.instance.fetchCartCount()
                uiCart.dispatchCartEvent(result.brazeLogArrayString, request.getJson())
                (readOnlyUiState.value as CartResultState).cartRecommendation?.toastJson?.let {
                    sendEffect(UiEffect.ShowToast(it))
                }
                // The new Success replaces addToCartResult last, after the side effects above have
                // run.
                updateState { applyResult(this as CartResultState, result) }
            }

            is AddToCartResult.Failure -> {
                // Failures are only logged; state keeps its previous result and no effect is sent.
                AppLog.error(
                    "CartResultViewModel",
                    result.throwable?.message
                )
            }
            is AddToCartResult.RequireLogin -> {
                sendEffect(UiEffect.ShowLoginRequiredDialog(result.message))
            }
            is AddToCartResult.ShowMessage -> {
                sendEffect(UiEffect.ShowDialog(result.message))
            }
        }

    }

    private  fun onLike(productNo: Long, isLike: Boolean, likeUrl: String, unlikeUrl: String) {
        // Repeated like taps during an active request are ignored rather than queued.
        if (likeJob?.isActive == true) return

        likeJob = viewModelScope.launch {
            updateState { (this as CartResultState).copy(isLoading = true) }
            val command = CartRecommendationLikeCommand(
                liked = isLike,
                likeUrl = likeUrl,
                unlikeUrl = unlikeUrl
            )

            // The repository receives both URLs plus the requested liked flag.
            when (val result = likeRepository.toggleLike(command)) {
                is CartRecommendationLikeResult.Success -> {
                    // State is updated from result.isLiked as returned by the repository, not from
                    // the flag that was sent.
                    updateState { updateRecommendationLike(this as CartResultState, productNo, result.isLiked) }
                }

                is CartRecommendationLikeResult.Failure -> {
                    AppLog.error(
                        "CartResultViewModel",
                        result.throwable?.message
                    )
                }
                is CartRecommendationLikeResult.RequireLogin -> {
                    sendEffect(UiEffect.ShowLoginRequiredDialog(result.message))
                }
                is CartRecommendationLikeResult.ShowMessage -> {
                    sendEffect(UiEffect.ShowDialog(result.message))
                }

            }
        }

        likeJob?.invokeOnCompletion {
            updateState { (this as CartResultState).copy(isLoading = false) }
        }
    }

    /**
     * Only a Success replaces addToCartResult; any other outcome returns the state unchanged.
     */
    private fun applyResult(state: CartResultState, result: AddToCartResult): CartResultState {
        return when(result) {
            is AddToCartResult.Success -> state.copy(addToCartResult = result)
            else -> state
        }
    }

    /**
     * Both the regular and the store-bundle lists are updated, so a product appearing in both gets
     * the same flag. Null sections, or a null cartRecommendation, stay null.
     */
    private fun updateRecommendationLike(state: CartResultState, productNo: Long, isLiked: Boolean): CartResultState =
        state.copy(
            cartRecommendation = state.cartRecommendation?.copy(
                recommendation = state.cartRecommendation?.recommendation?.updateItemLike(productNo, isLiked),
                storeBundleRecommendation = state.cartRecommendation?.storeBundleRecommendation?.updateItemLike(productNo, isLiked)
            )
        )

    /**
     * Every item whose productNo matches is changed. For items 5 and 7 with productNo 7 and
     * isLiked true, only item 7 gets isLike = true. An unknown productNo leaves all items as they
     * were.
     */
    private fun CartRecommendation.Recommendation.updateItemLike(productNo: Long, isLiked: Boolean): CartRecommendation.Recommendation =
        copy(
            items = items.map { item ->
                if (productNo == item.productNo) {
                    item.copy(isLike = isLiked)
                } else {
                    item
                }
            }
        )

    /**
     * The UI model is rebuilt from the whole state on each change via toCartResult.
     */
    override fun mapToUiModel(state: OptionActionHandler): OptionStateProvider = (state as CartResultState).toCartResult()

    /**
     * The first state starts not loading and shows the result and recommendation the screen was
     * opened with.
     */
    override fun createInitialState(): OptionActionHandler {
        return CartResultState(
            isLoading = false,
            addToCartResult = initialResult,
            cartRecommendation = this.recommendation
        )
    }
}
