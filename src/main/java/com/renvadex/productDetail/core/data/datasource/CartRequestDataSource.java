package com.renvadex.productDetail.core.data.datasource;

import com.renvadex.productDetail.core.data.model.CartItemRequest;

import kotlin.coroutines.Continuation;

/**
 * Both calls suspend and take the same request; results come back as Object.
 */
public interface CartRequestDataSource {

    Object addToCart(CartItemRequest request, Continuation continuation);

    Object requestCartRecommendation(CartItemRequest request, Continuation continuation);
}
