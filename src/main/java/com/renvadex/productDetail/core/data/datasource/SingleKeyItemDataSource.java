package com.renvadex.productDetail.core.data.datasource;

import kotlin.coroutines.Continuation;

public interface SingleKeyItemDataSource {

    /**
     * Suspending call: returns either the result or the coroutine suspension marker.
     */
    Object fetchItem(String productNo, Continuation continuation);
}
