/*
 * Builds the page's object graph on demand: every property is a Kotlin lazy value, created the
 * first time it, or something that depends on it, is read. Creation order therefore follows reads,
 * not declaration order. Kotlin's default lazy is synchronized, so concurrent first reads still
 * get one instance. Shared pieces such as productStateRepository, orderRepository,
 * productDetailStore and optionDataSource are passed to several consumers, which therefore see the
 * same state. The Context is used only by the analytics tracker and the recent product image
 * store.
 */
package com.renvadex.productDetail

import android.content.Context
import com.renvadex.productDetail.core.analytics.AnalyticsTracker
import com.renvadex.productDetail.core.analytics.BrazeHelper
import com.renvadex.productDetail.core.analytics.DedupLogger
import com.renvadex.productDetail.core.analytics.DefaultProductDetailLogger
import com.renvadex.productDetail.core.analytics.TrackingLogger
import com.renvadex.productDetail.core.common.auth.AuthSession
import com.renvadex.productDetail.core.common.auth.LockScreenAuthAdapter
import com.renvadex.productDetail.core.data.datasource.AdTopRemoteDataSourceImpl
import com.renvadex.productDetail.core.data.datasource.CartRecommendationRemoteDataSourceImpl
import com.renvadex.productDetail.core.data.datasource.CartRemoteDataSourceImpl
import com.renvadex.productDetail.core.data.datasource.MaxDiscountPriceDataSourceImpl
import com.renvadex.productDetail.core.data.datasource.OptionDataSourceImpl
import com.renvadex.productDetail.core.data.datasource.ProductGroupRemoteDataSource
import com.renvadex.productDetail.core.data.datasource.SharedPrefRecentProductImageStore
import com.renvadex.productDetail.core.data.datasource.StoreBundleDiscountRemoteDataSourceImpl
import com.renvadex.productDetail.core.data.factory.CartParametersFactory
import com.renvadex.productDetail.core.data.repository.CartRecommendationRepositoryImpl
import com.renvadex.productDetail.core.data.repository.CartRepositoryImpl
import com.renvadex.productDetail.core.data.repository.DefaultLikeRepository
import com.renvadex.productDetail.core.data.repository.InMemoryAdTopRepository
import com.renvadex.productDetail.core.data.repository.InMemoryMaxDiscountPriceRepository
import com.renvadex.productDetail.core.data.repository.InMemoryOrderDrawerRepository
import com.renvadex.productDetail.core.data.repository.InMemoryProductGroupRepository
import com.renvadex.productDetail.core.data.repository.OptionRepositoryImpl
import com.renvadex.productDetail.core.data.repository.ProductDataRepositoryImpl
import com.renvadex.productDetail.core.data.repository.ProductStateRepositoryImpl
import com.renvadex.productDetail.core.data.repository.StoreBundleDiscountRepositoryImpl
import com.renvadex.productDetail.core.data.store.InMemoryProductDetailSessionStore
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.productDetail.core.domain.repository.ProductCacheRepository
import com.renvadex.productDetail.core.domain.repository.ProductDataSource
import com.renvadex.productDetail.core.domain.repository.ProductEventRepository
import com.renvadex.productDetail.core.domain.repository.ProductGroupRepository
import com.renvadex.productDetail.core.domain.repository.ProductInfoRepository
import com.renvadex.productDetail.core.domain.repository.ProductRequestRepository
import com.renvadex.productDetail.core.domain.repository.ProductSaveRepository
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository
import com.renvadex.productDetail.core.domain.store.ProductDetailStore
import com.renvadex.productDetail.core.domain.usecase.AddOptionUseCase
import com.renvadex.productDetail.core.domain.usecase.CallPurchaseUseCase
import com.renvadex.productDetail.core.domain.usecase.CartUpdateUseCase
import com.renvadex.productDetail.core.domain.usecase.ClearCartUseCase
import com.renvadex.productDetail.core.domain.usecase.FetchOptionSelectionUseCase
import com.renvadex.productDetail.core.domain.usecase.OrderQuantityUseCase
import com.renvadex.productDetail.core.domain.usecase.PurchaseAllUseCase
import com.renvadex.productDetail.core.domain.usecase.PurchaseItemUseCase
import com.renvadex.productDetail.core.domain.usecase.QuantityStrategyUseCase
import com.renvadex.productDetail.core.domain.usecase.RequestPurchaseUseCase
import com.renvadex.productDetail.core.domain.usecase.TrackerPayloadBuilder
import com.renvadex.productDetail.core.domain.usecase.UpdateOptionsUseCase
import com.renvadex.productDetail.core.domain.usecase.UpdateQuantityUseCase
import com.renvadex.productDetail.core.ui.cart.AddToCartCoordinator
import com.renvadex.productDetail.core.ui.cart.CartEventHandler
import com.renvadex.productDetail.core.ui.like.ToggleLikeCoordinator
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.data.repository.CartRecommendationLikeRepositoryImpl
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.domain.repository.CartRecommendationLikeRepository
import com.renvadex.productDetail.feature.cartresult.cartrecommendation.like.remote.datasource.CartRecommendationLikeRemoteDataSourceImpl
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerQueue
import com.renvadex.productDetail.feature.orderdrawer.OrderTrackingInfo

/**
 * The ProductDetailComponent of one ProductDetailFragment: one instance of each dependency, built
 * on first read.
 */
class ProductDetailComponentImpl(private val context: Context) : ProductDetailComponent {
    /**
     * One Braze helper is shared by cartEventHandler, trackingLogger and every logger that
     * provideTrackingLogger returns.
     */
    private val brazeHelper by lazy { BrazeHelper() }

    /**
     * Shared by trackingLogger and every logger from provideTrackingLogger.
     */
    private val analyticsTracker by lazy { AnalyticsTracker(context) }

    /**
     * One option data source feeds both productGroupRepository and productDataSource, so group
     * data and option data are read through the same object.
     */
    private val optionDataSource by lazy { OptionDataSourceImpl() }

    /**
     * Shared by cartUpdateUseCase and purchaseItemUseCase.
     */
    private val orderQuantityUseCase by lazy { OrderQuantityUseCase() }

    /**
     * Shared by purchaseAllUseCase and purchaseItemUseCase. Reading it first builds
     * orderRepository and productStateRepository if they do not exist yet.
     */
    private val callPurchaseUseCase by lazy { CallPurchaseUseCase(orderRepository, productStateRepository) }

    /**
     * The central state object: the session store, both cart coordinators, the event router, the
     * like coordinator and most use cases get this same instance.
     */
    override val productStateRepository: ProductStateRepository by lazy { ProductStateRepositoryImpl() }

    override val productDetailStore: ProductDetailStore by lazy { InMemoryProductDetailSessionStore(productStateRepository) }

    /**
     * Built as the store bundle discount repository over its own remote data source.
     */
    override val productRequestRepository: ProductRequestRepository by lazy {
        StoreBundleDiscountRepositoryImpl(StoreBundleDiscountRemoteDataSourceImpl())
    }

    override val addToCartCoordinator: AddToCartCoordinator by lazy {
        // The cart recommendation repository and its remote source are created here and belong to
        // this coordinator alone. Saving goes through productSaveRepository, so the first read
        // also builds authSession.
        AddToCartCoordinator(productSaveRepository, productStateRepository, CartRecommendationRepositoryImpl(CartRecommendationRemoteDataSourceImpl()))
    }

    override val cartEventHandler: CartEventHandler by lazy {
        // Built through the factory method with a new OrderTrackingInfo that no other object in
        // this graph receives.
        CartEventHandler.create(brazeHelper, OrderTrackingInfo(), productStateRepository)
    }

    override val cartUpdateUseCase: CartUpdateUseCase by lazy {
        // The same instance is handed to eventRouterFactory, and it pushes onto the one
        // orderDrawerQueue exposed below.
        CartUpdateUseCase(productStateRepository, orderRepository, productDetailStore, orderQuantityUseCase, orderDrawerQueue)
    }

    /**
     * The quantity, option, cart-clearing, purchase and payload use cases all take this one
     * in-memory repository, so a drawer change made through one is visible to the others.
     */
    override val orderRepository: OrderRepository by lazy { InMemoryOrderDrawerRepository() }

    override val eventRouterFactory: ProductDetailEventRouterFactory by lazy {
        // The like coordinator and its like repository are created inline, so they can be reached
        // only through this factory.
        ProductDetailEventRouterFactory(productStateRepository, productInfoRepository, productCacheRepository, cartUpdateUseCase, authSession,
            ToggleLikeCoordinator(DefaultLikeRepository(), productStateRepository, productDetailStore))
    }

    override val productCacheRepository: ProductCacheRepository by lazy { InMemoryMaxDiscountPriceRepository(MaxDiscountPriceDataSourceImpl()) }

    /**
     * Needs the context for its shared-preferences store of recent product images.
     */
    override val productEventRepository: ProductEventRepository by lazy { ProductDataRepositoryImpl(SharedPrefRecentProductImageStore(context)) }

    override val productInfoRepository: ProductInfoRepository by lazy { InMemoryAdTopRepository(AdTopRemoteDataSourceImpl()) }

    /**
     * The page's own logger, with a DedupLogger built without a page path, unlike the ones from
     * provideTrackingLogger.
     */
    override val trackingLogger: TrackingLogger by lazy { DefaultProductDetailLogger(DedupLogger(), analyticsTracker, brazeHelper) }

    /**
     * Shares optionDataSource with productDataSource.
     */
    override val productGroupRepository: ProductGroupRepository by lazy { InMemoryProductGroupRepository(optionDataSource, ProductGroupRemoteDataSource()) }

    override val productDataSource: ProductDataSource by lazy { OptionRepositoryImpl(optionDataSource) }

    override val quantityStrategyUseCase: QuantityStrategyUseCase by lazy { QuantityStrategyUseCase() }

    override val updateQuantityUseCase: UpdateQuantityUseCase by lazy { UpdateQuantityUseCase(orderRepository) }

    override val clearCartUseCase: ClearCartUseCase by lazy { ClearCartUseCase(orderRepository) }

    override val purchaseAllUseCase: PurchaseAllUseCase by lazy {
        PurchaseAllUseCase(productStateRepository, orderRepository, callPurchaseUseCase, productDetailStore)
    }

    override val trackerPayloadBuilder: TrackerPayloadBuilder by lazy { TrackerPayloadBuilder(productStateRepository, orderRepository) }

    override val orderDrawerQueue: OrderDrawerQueue by lazy { OrderDrawerQueue() }

    override val addOptionUseCase: AddOptionUseCase by lazy { AddOptionUseCase(orderRepository) }

    override val updateOptionsUseCase: UpdateOptionsUseCase by lazy { UpdateOptionsUseCase(orderRepository) }

    /**
     * Reads option selections through productDataSource, as requestPurchaseUseCase does.
     */
    override val fetchOptionSelectionUseCase: FetchOptionSelectionUseCase by lazy { FetchOptionSelectionUseCase(productDataSource) }

    override val purchaseItemUseCase: PurchaseItemUseCase by lazy {
        PurchaseItemUseCase(orderRepository, orderQuantityUseCase, callPurchaseUseCase, productStateRepository, productDetailStore)
    }

    override val requestPurchaseUseCase: RequestPurchaseUseCase by lazy { RequestPurchaseUseCase(productDataSource) }

    override val authSession: AuthSession by lazy { LockScreenAuthAdapter() }

    override val productSaveRepository: ProductSaveRepository by lazy {
        // Built with the shared authSession plus a new parameters factory and remote data source
        // of its own.
        CartRepositoryImpl(authSession, CartParametersFactory(), CartRemoteDataSourceImpl())
    }

    override val cartRecommendationLikeRepository: CartRecommendationLikeRepository by lazy {
        CartRecommendationLikeRepositoryImpl(CartRecommendationLikeRemoteDataSourceImpl())
    }

    /**
     * Not cached. Every call builds a new DedupLogger tagged with pagePath, while the analytics
     * tracker and Braze helper stay shared with trackingLogger. For example, two sub pages that
     * each call this get two independent DedupLogger instances.
     */
    override fun provideTrackingLogger(pagePath: String): TrackingLogger =
        DefaultProductDetailLogger(DedupLogger(pagePath), analyticsTracker, brazeHelper)
}
