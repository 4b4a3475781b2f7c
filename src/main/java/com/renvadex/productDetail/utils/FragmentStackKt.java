/*
 * Clears the web view of the fragment that sits backDepth places before the last one in a list.
 */
package com.renvadex.productDetail.utils;

import com.renvadex.productDetail.ProductDetailFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** 마지막 인덱스에서 backDepth만큼 앞선 프래그먼트가 있으면 clearWebView 를 호출한다. */
public abstract class FragmentStackKt {
    public static final void refreshFromLast(List fragments, int backDepth) {
        // Five fragments with backDepth 1 give index 3; an out-of-range or negative index makes
        // getOrNull return null, so nothing is cleared.
        int targetIndex = CollectionsKt.getLastIndex(fragments) - backDepth;
        ProductDetailFragment prevFragment = (ProductDetailFragment) CollectionsKt.getOrNull(fragments, targetIndex);
        if (prevFragment != null) {
            prevFragment.clearWebView();
        }
    }
}
