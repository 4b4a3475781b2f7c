/*
 * Declares one accessor, getUiEffect, that returns a ProductDetailComponent.
 */
package com.renvadex.productDetail;

public interface UiEffectProvider {
    ProductDetailComponent getUiEffect();
}
