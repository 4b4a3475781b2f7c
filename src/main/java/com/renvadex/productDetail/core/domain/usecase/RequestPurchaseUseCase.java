package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.core.domain.repository.ProductDataSource;
import com.renvadex.productDetail.core.domain.model.Options2;

import kotlin.coroutines.Continuation;

public final class RequestPurchaseUseCase {
    public final ProductDataSource repository;

    public RequestPurchaseUseCase(ProductDataSource repository) {
        this.repository = repository;
    }

    /**
     * Passes address and contain to setFlag as they are; the Options2 result comes back through the
     * continuation.
     */
    public final Object requestPurchase(String address, boolean contain, Continuation<? super Options2> $completion) {
        return this.repository.setFlag(address, contain, $completion);
    }
}
