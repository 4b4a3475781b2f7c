package com.renvadex.productDetail.core.data.datasource;

import kotlin.coroutines.Continuation;

public interface ProductLikeDataSource {

    /**
     * Reading and setting the like need the market type; the detail and count fetches need only
     * the product number.
     */
    Object fetchLike(String productNo, String marketType, Continuation continuation);

    Object setLike(String productNo, String marketType, Continuation continuation);

    Object fetchDetail(String productNo, Continuation continuation);

    Object fetchCount(String productNo, Continuation continuation);
}
