package com.renvadex.productDetail.core.domain.repository;

import com.renvadex.productDetail.core.domain.model.LoadState;
import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo;

import kotlin.coroutines.Continuation;

public interface ProductCacheRepository {
    /**
     * load and store are synchronous, and storeSuspend is the suspending form of store.
     */
    LoadState load(MaxDiscountPriceInfo product);

    void store(MaxDiscountPriceInfo product);

    Object storeSuspend(MaxDiscountPriceInfo product,
                        Continuation
                                continuation);
}
