/*
 * Hand-wired dependency container for the product detail screen: each repository, data source,
 * mediator and use case is a lazy property, created on first read and reused for the life of the
 * container. Use cases get their collaborators by reading other properties, so reading one
 * property builds the chain it depends on in dependency order, whatever the declaration order. Use
 * cases that take the same repository get the same instance and so see the same state. Default
 * lazy delegates synchronize initialization, so concurrent first reads still produce a single
 * instance.
 */
package com.renvadex.productDetail

import com.renvadex.productDetail.core.data.repository.DefaultLikeRepository
import com.renvadex.productDetail.core.data.repository.InMemoryOrderDrawerRepository
import com.renvadex.productDetail.core.data.repository.InMemoryProductGroupRepository
import com.renvadex.productDetail.core.data.repository.LikeRepository
import com.renvadex.productDetail.core.data.repository.OptionRepository
import com.renvadex.productDetail.core.data.repository.OptionRepositoryImpl
import com.renvadex.productDetail.core.data.repository.OrderDrawerRepository
import com.renvadex.productDetail.core.data.repository.ProductDetailRepository
import com.renvadex.productDetail.core.data.repository.ProductDetailRepositoryImpl
import com.renvadex.productDetail.core.data.repository.ProductGroupRepository
import com.renvadex.productDetail.core.domain.AddOrderAddOnUseCase
import com.renvadex.productDetail.core.domain.AddOrderUseCase
import com.renvadex.productDetail.core.domain.CallPurchaseUseCase
import com.renvadex.productDetail.core.domain.ChangeOrderQuantityUseCase
import com.renvadex.productDetail.core.domain.CheckOrderQuantityUseCase
import com.renvadex.productDetail.core.domain.DefaultQuantityUseCase
import com.renvadex.productDetail.core.domain.FetchMaxDiscountPriceUseCase
import com.renvadex.productDetail.core.domain.FetchOptionListUseCase
import com.renvadex.productDetail.core.domain.FetchOptionSelectionUseCase
import com.renvadex.productDetail.core.domain.GetCouponPriceUseCase
import com.renvadex.productDetail.core.domain.ImmediatePurchaseUseCase
import com.renvadex.productDetail.core.domain.Log20UseCase
import com.renvadex.productDetail.core.domain.PurchaseUseCase
import com.renvadex.productDetail.core.domain.SetOrderInputOptionUseCase
import com.renvadex.productDetail.core.domain.StartQuaviFenUseCase
import com.renvadex.productDetail.core.domain.ToggleLikeUseCase
import com.renvadex.productDetail.core.domain.UpdateCouponPriceUseCase
import com.renvadex.productDetail.core.domain.GetCartUseCase as CartUseCase
import com.renvadex.productDetail.core.network.datasource.OptionDataSource
import com.renvadex.productDetail.core.network.datasource.OptionDataSourceImpl
import com.renvadex.productDetail.core.network.datasource.ProductGroupRemoteDataSource
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerUiEffectMediator

/**
 * Constructing a container builds nothing yet. Separate containers hold separate object graphs, so
 * they never share order drawer state.
 */
class FragmentContainer {
    val productDetailRepository: ProductDetailRepository by lazy {
        ProductDetailRepositoryImpl()
    }

    /**
     * One in-memory instance backs the cart, purchase, ordering, quantity, coupon and input option
     * use cases, so a change made through one of them is what the others later read.
     */
    val orderDrawerRepository: OrderDrawerRepository by lazy {
        InMemoryOrderDrawerRepository()
    }

    /**
     * Only addOrderUseCase receives this mediator, so whatever it emits reaches any code that
     * reads this same property.
     */
    val orderDrawerUiEffectMediator: OrderDrawerUiEffectMediator by lazy {
        OrderDrawerUiEffectMediator()
    }

    /**
     * likeRepository is declared further down. The lazy block runs only on first read, after
     * construction has finished, so the forward reference is valid.
     */
    val toggleLikeUseCase: ToggleLikeUseCase by lazy { ToggleLikeUseCase(likeRepository) }

    val startQuaviFenUseCase: StartQuaviFenUseCase by lazy {
        StartQuaviFenUseCase(productDetailRepository)
    }

    val cartUseCase: CartUseCase by lazy {
        CartUseCase(productDetailRepository, orderDrawerRepository)
    }

    /**
     * purchaseUseCase and immediatePurchaseUseCase both receive this same instance.
     */
    val callPurchaseUseCase: CallPurchaseUseCase by lazy {
        CallPurchaseUseCase(orderDrawerRepository, productDetailRepository)
    }

    val purchaseUseCase: PurchaseUseCase by lazy {
        PurchaseUseCase(productDetailRepository, orderDrawerRepository,
            callPurchaseUseCase
        )
    }

    val log20UseCase: Log20UseCase by lazy {
        Log20UseCase(productDetailRepository, orderDrawerRepository)
    }

    val checkOrderQuantityUseCase: CheckOrderQuantityUseCase by lazy {
        CheckOrderQuantityUseCase()
    }

    val defaultQuantityUseCase: DefaultQuantityUseCase by lazy {
        DefaultQuantityUseCase()
    }

    val updateCouponPriceUseCase: UpdateCouponPriceUseCase by lazy {
        UpdateCouponPriceUseCase(orderDrawerRepository)
    }

    /**
     * The first read also builds updateCouponPriceUseCase. The resulting instance is shared by
     * addOrderUseCase and changeOrderQuantityUseCase.
     */
    val couponPriceUseCase: GetCouponPriceUseCase by lazy {
        GetCouponPriceUseCase(orderDrawerRepository, updateCouponPriceUseCase)
    }

    /**
     * The first read constructs any of these not yet built: both repositories,
     * defaultQuantityUseCase, couponPriceUseCase with its update use case, and the mediator.
     */
    val addOrderUseCase: AddOrderUseCase by lazy {
        AddOrderUseCase(
            productDetailRepository,
            orderDrawerRepository,
            defaultQuantityUseCase,
            couponPriceUseCase,
            orderDrawerUiEffectMediator
        )
    }

    val changeOrderQuantityUseCase: ChangeOrderQuantityUseCase by lazy {
        ChangeOrderQuantityUseCase(orderDrawerRepository, couponPriceUseCase)
    }

    val addOrderAddOnUseCase: AddOrderAddOnUseCase by lazy {
        AddOrderAddOnUseCase(orderDrawerRepository)
    }

    val immediatePurchaseUseCase: ImmediatePurchaseUseCase by lazy {
        ImmediatePurchaseUseCase(
            orderDrawerRepository,
            defaultQuantityUseCase,
            callPurchaseUseCase,
            productDetailRepository
        )
    }

    val setOrderInputOptionUseCase: SetOrderInputOptionUseCase by lazy {
        SetOrderInputOptionUseCase(orderDrawerRepository)
    }

    /**
     * Private, yet one instance feeds both optionRepository and productGroupRepository.
     */
    private val optionDataSource: OptionDataSource by lazy {
        OptionDataSourceImpl()
    }

    val optionRepository: OptionRepository by lazy {
        OptionRepositoryImpl(optionDataSource)
    }

    val fetchOptionListUseCase: FetchOptionListUseCase by lazy {
        FetchOptionListUseCase(optionRepository)
    }

    val fetchOptionSelectionUseCase: FetchOptionSelectionUseCase by lazy {
        FetchOptionSelectionUseCase(optionRepository)
    }

    val fetchMaxDiscountPriceUseCase: FetchMaxDiscountPriceUseCase by lazy {
        FetchMaxDiscountPriceUseCase(optionRepository)
    }

    /**
     * Reads productGroupRemoteDataSource, declared below. This works for the same lazy-ordering
     * reason as the likeRepository reference.
     */
    val productGroupRepository: ProductGroupRepository by lazy {
        InMemoryProductGroupRepository(optionDataSource, productGroupRemoteDataSource)
    }

    val likeRepository: LikeRepository by lazy { DefaultLikeRepository() }

    val productGroupRemoteDataSource:  ProductGroupRemoteDataSource by lazy {
        ProductGroupRemoteDataSource()
    }

}
