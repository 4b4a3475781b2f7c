package com.renvadex.productDetail.core.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProductRequestRepository {
    /**
     * Suspending call; the Continuation resumes the caller with the result.
     */
    Object requestProduct(String str, Continuation continuation);
}
