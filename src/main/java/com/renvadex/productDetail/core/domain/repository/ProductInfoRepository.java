package com.renvadex.productDetail.core.domain.repository;

import com.renvadex.productDetail.core.domain.model.AdTopData;

import kotlin.coroutines.Continuation;

public interface ProductInfoRepository {
    /**
     * Suspending call; the Continuation resumes the caller with the result.
     */
    Object fetchProduct(String str, Continuation continuation);

    AdTopData getCachedProduct(String str);
}
