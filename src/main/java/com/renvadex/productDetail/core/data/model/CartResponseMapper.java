/*
 * Builds a domain Cart from a cart response, copying URL and height and turning the toast into a
 * string only when it is non-null.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Cart;

public abstract class CartResponseMapper {
    public static final Cart toCartModel(CartResponse cartResponse) {
        return new Cart(cartResponse.getWebViewUrl(), cartResponse.getWebViewHeight(), cartResponse.getToast() == null ? null : cartResponse.getToast().toString());
    }
}
