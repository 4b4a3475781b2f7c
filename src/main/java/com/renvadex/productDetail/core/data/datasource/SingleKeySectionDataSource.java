package com.renvadex.productDetail.core.data.datasource;

import kotlin.coroutines.Continuation;

public interface SingleKeySectionDataSource {

    /**
     * Suspending fetch keyed by product number alone; its result is returned as Object.
     */
    Object fetchSection(String productNo, Continuation continuation);
}
