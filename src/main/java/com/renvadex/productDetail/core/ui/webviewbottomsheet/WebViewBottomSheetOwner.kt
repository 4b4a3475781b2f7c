/*
 * Walks up from this fragment through its parents and returns the nearest one that implements
 * WebViewBottomSheetBridge, or null if none does.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet

import androidx.fragment.app.Fragment

fun Fragment.findWebViewBottomSheetOwner(): WebViewBottomSheetBridge? =
    generateSequence(this) { it.parentFragment }
        .filter { it is WebViewBottomSheetBridge }
        .firstOrNull() as? WebViewBottomSheetBridge
