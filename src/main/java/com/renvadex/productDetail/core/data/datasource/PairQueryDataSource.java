package com.renvadex.productDetail.core.data.datasource;

import kotlin.coroutines.Continuation;

public interface PairQueryDataSource {

    /**
     * Suspending lookup keyed by two strings; its result is returned as Object.
     */
    Object fetchPair(String first, String second, Continuation continuation);
}
