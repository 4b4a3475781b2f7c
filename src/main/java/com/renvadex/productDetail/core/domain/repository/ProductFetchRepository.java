package com.renvadex.productDetail.core.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProductFetchRepository {
    /**
     * Suspending call; the Continuation resumes the caller with the result.
     */
    Object fetchProductText(String str, Continuation continuation);
}
