/*
 * Provides two distinct CreationExtras keys for passing values into ViewModel creation; each key
 * is its own anonymous instance, so lookups tell them apart by identity.
 */
package com.renvadex.productDetail;

import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ProductDetailViewModelKeys {
    public static final CreationExtras.Key productDetailKey = new CreationExtras.Key() {
    };
    public static final CreationExtras.Key productDetailEventKey = new CreationExtras.Key() {
    };

    public static final CreationExtras.Key getProductDetailKey() {
        return productDetailKey;
    }

    public static final CreationExtras.Key getProductDetailEventKey() {
        return productDetailEventKey;
    }
}
