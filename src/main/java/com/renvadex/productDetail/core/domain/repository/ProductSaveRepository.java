package com.renvadex.productDetail.core.domain.repository;

import com.renvadex.productDetail.core.domain.model.ProductCartRequest;

import kotlin.coroutines.Continuation;

public interface ProductSaveRepository {
    /**
     * Suspending call; the Continuation resumes the caller with the result.
     */
    Object saveProduct(ProductCartRequest productCartRequest, Continuation continuation);
}
