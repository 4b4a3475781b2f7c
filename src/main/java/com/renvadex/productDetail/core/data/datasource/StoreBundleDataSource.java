package com.renvadex.productDetail.core.data.datasource;

import kotlin.coroutines.Continuation;

public interface StoreBundleDataSource {

    Object fetchStoreBundle(String productNo, Continuation continuation);
}
