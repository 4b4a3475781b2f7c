/*
 * Converts a Link into bottom sheet arguments from its URL and title; the other arguments are
 * fixed values.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet;

import com.renvadex.productDetail.core.domain.model.Link;

public final class LinkToSheetArgsKt {
    public static final WebViewBottomSheetArgs toSheetArgs(Link link) {
        return new WebViewBottomSheetArgs(link.getUrl(), link.getTitle(), null, true, false, null);
    }
}
