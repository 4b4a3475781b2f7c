/*
 * Declares a session-state holder: get returns the current ProductDetailSessionState, setListener
 * takes a state-to-state function, getSellerStream exposes states as a Flow, and clear is offered.
 */
package com.renvadex.productDetail.core.domain.store;

import com.renvadex.productDetail.core.domain.model.ProductDetailSessionState;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

public interface ProductDetailStore {
    ProductDetailSessionState get();

    void setListener(Function1<? super ProductDetailSessionState, ? extends ProductDetailSessionState> listener);

    Flow<ProductDetailSessionState> getSellerStream();

    void clear();
}
