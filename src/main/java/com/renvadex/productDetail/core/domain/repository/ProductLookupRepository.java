package com.renvadex.productDetail.core.domain.repository;

import kotlin.coroutines.Continuation;

public interface ProductLookupRepository {
    /**
     * Suspending call; the Continuation resumes the caller with the result.
     */
    Object lookupProduct(String str, Continuation continuation);
}
