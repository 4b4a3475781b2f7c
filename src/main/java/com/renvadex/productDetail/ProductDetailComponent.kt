/*
 * Declares the shared objects a product detail page's view models draw on: repositories for
 * product state, orders, caches and groups; use cases that change quantities, options, the cart
 * and purchases; cart coordination, tracking and the sign-in session. A view model takes the
 * members it needs from one instance, so view models built from the same instance work on the same
 * repositories and state. In ProductDetailComponentImpl each property is built once per instance,
 * while provideTrackingLogger builds a new logger on every call.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import com.renvadex.productDetail.core.domain.repository.ProductSaveRepository
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.repository.CartRecommendationLikeRepository
import com.renvadex.productDetail.core.domain.repository.ProductEventRepository
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository
import com.renvadex.productDetail.core.domain.repository.ProductRequestRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.domain.repository.ProductDataSource
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository
import com.renvadex.productDetail.core.domain.usecase.AddOptionUseCase
import com.renvadex.productDetail.core.domain.usecase.ClearCartUseCase
import com.renvadex.productDetail.core.domain.usecase.FetchOptionSelectionUseCase
import com.renvadex.productDetail.core.domain.usecase.PurchaseAllUseCase
import com.renvadex.productDetail.core.domain.usecase.QuantityStrategyUseCase
import com.renvadex.productDetail.core.domain.usecase.TrackerPayloadBuilder
import com.renvadex.productDetail.core.domain.usecase.UpdateOptionsUseCase
import com.renvadex.productDetail.core.domain.usecase.UpdateQuantityUseCase
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerQueue
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.domain.usecase.PurchaseItemUseCase
import com.renvadex.productDetail.core.domain.usecase.RequestPurchaseUseCase
import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.ui.cart.AddToCartCoordinator
import com.renvadex.productDetail.core.ui.cart.CartEventHandler

/**
 * The dependencies one product detail page shares with its view models, handed to them in the
 * creation extras under ProductDetailViewModelKeys.productDetailKey.
 */
interface ProductDetailComponent {
    /**
     * Most coordinators and use cases in ProductDetailComponentImpl are built on this one
     * repository, so product state changed through one of them is seen by the others.
     */
    val productStateRepository: ProductStateRepository
    /**
     * Backed by an in-memory session store that wraps productStateRepository, so both see the same
     * state.
     */
    val productDetailStore: ProductDetailStore
    val productRequestRepository: ProductRequestRepository
    val addToCartCoordinator: AddToCartCoordinator
    val cartEventHandler: CartEventHandler
    val cartUpdateUseCase: CartUpdateUseCase
    /**
     * Quantity, option, cart-clearing, cart-update and purchase use cases all act on this same
     * order repository.
     */
    val orderRepository: OrderRepository
    /**
     * The factory receives the same cart update use case, sign-in session and product repositories
     * that are exposed here.
     */
    val eventRouterFactory: ProductDetailEventRouterFactory
    val productCacheRepository: ProductCacheRepository
    val productEventRepository: ProductEventRepository
    val productInfoRepository: ProductInfoRepository
    val trackingLogger: TrackingLogger
    val productGroupRepository: ProductGroupRepository
    val productDataSource: ProductDataSource
    val quantityStrategyUseCase: QuantityStrategyUseCase
    val updateQuantityUseCase: UpdateQuantityUseCase
    val clearCartUseCase: ClearCartUseCase
    val purchaseAllUseCase: PurchaseAllUseCase
    val trackerPayloadBuilder: TrackerPayloadBuilder
    val orderDrawerQueue: OrderDrawerQueue
    val addOptionUseCase: AddOptionUseCase
    val updateOptionsUseCase: UpdateOptionsUseCase
    val fetchOptionSelectionUseCase: FetchOptionSelectionUseCase
    val purchaseItemUseCase: PurchaseItemUseCase
    val requestPurchaseUseCase: RequestPurchaseUseCase
    /**
     * Also handed to productSaveRepository and to eventRouterFactory.
     */
    val authSession: AuthSession
    val productSaveRepository: ProductSaveRepository
    val cartRecommendationLikeRepository: CartRecommendationLikeRepository

    /** The tracking logger of a sub page, whose logs carry that page's path. */
    fun provideTrackingLogger(pagePath: String): TrackingLogger
}
